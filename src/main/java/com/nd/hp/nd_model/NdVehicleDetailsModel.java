/*
 * Plain data holder for one vehicle belonging to a distributor: its id, number, capacity and the
 * distributor id. All are kept as Strings, so capacity must be parsed before any numeric use.
 */
package com.nd.hp.nd_model;

/**
 * This is a model class used to store the details of each vehicle associated
 * with every distributor id in Non Domestic Module
 */

public class NdVehicleDetailsModel {

    private String vehicleId;
    private String vehicleNo;
    private String vehicleCapacity;
    private String distributorId;

    /**
     * Leaves all four fields null for setter-based filling.
     */
    public NdVehicleDetailsModel() {

    }

    /**
     * Four String parameters in the order vehicle id, number, capacity, distributor id; the
     * compiler can't catch a swap between them.
     */
    public NdVehicleDetailsModel(String vehicleId, String vehicleNo, String vehicleCapacity, String distributorId) {
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.vehicleCapacity = vehicleCapacity;
        this.distributorId = distributorId;
    }

    @Override
    public String toString() {
        // Single-quotes each value and prints unset fields as 'null', e.g. vehicleNo='null' after
        // the no-argument constructor.
        return "NdVehicleDetailsModel{" +
                "vehicleId='" + vehicleId + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", vehicleCapacity='" + vehicleCapacity + '\'' +
                ", distributorId='" + distributorId + '\'' +
                '}';
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        this.vehicleCapacity = vehicleCapacity;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }
}
