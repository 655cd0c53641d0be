/*
 * Describes one stock allotment history entry: distributor id, allotment id and number, allotment
 * and accepted dates, delivery boy, vehicle number and an accepted flag, all kept as Strings. The
 * class declares no constructor, so Java supplies a no-argument one, every value must be filled
 * through setters, and any field left unset stays null. No toString is defined, so printing an
 * instance shows Object's class name and hash code rather than field values.
 */
package com.nd.hp.nd_model;

public class NdGodownStockAllotmentHistoryModel {

    private String distributorId;
    private String allotmentDate;
    private String deliveryBoyName;
    private String acceptedDate;
    /**
     * A text flag, not a boolean; its possible values depend entirely on whoever sets it.
     */
    private String isAccepted;

    public String getStockAllotmentId() {
        return stockAllotmentId;
    }

    public void setStockAllotmentId(String stockAllotmentId) {
        this.stockAllotmentId = stockAllotmentId;
    }

    private String stockAllotmentId;

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    private String vehicleNo;

    public String getAcceptedDate() {
        return acceptedDate;
    }

    public void setAcceptedDate(String acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public String getAllotmentDate() {
        return allotmentDate;
    }

    public void setAllotmentDate(String allotmentDate) {
        this.allotmentDate = allotmentDate;
    }

    public String getDeliveryBoyName() {
        return deliveryBoyName;
    }

    public void setDeliveryBoyName(String deliveryBoyName) {
        this.deliveryBoyName = deliveryBoyName;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(String isAccepted) {
        this.isAccepted = isAccepted;
    }

    public String getAllotmentNo() {
        return allotmentNo;
    }

    public void setAllotmentNo(String allotmentNo) {
        this.allotmentNo = allotmentNo;
    }

    private String allotmentNo;

}
