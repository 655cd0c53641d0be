/*
 * A plain mutable bean with five String fields for one return record, each behind a getter and
 * setter, with no validation or conversion.
 */
package com.nd.hp.nd_model;

/**
 * Holds one item return made at the godown, all as text.
 */
public class NdItemReturnModel {

    private String returnId;
    /**
     * The date is kept as text, so sorting returns by it compares strings unless the caller parses
     * it first.
     */
    private String returnDate;
    private String driverName;
    private String vehicleNo;
    /**
     * Stored as given. Nothing here checks it against any distributor.
     */
    private String distributorId;

    public String getReturnId() {
        return returnId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }
}
