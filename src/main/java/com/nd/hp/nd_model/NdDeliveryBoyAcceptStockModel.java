/*
 * Plain holder of twelve String fields, each with a getter and setter that store and return the
 * value unchanged.
 */
package com.nd.hp.nd_model;

/**
 * Holds one stock allotment offered to a delivery boy and his answer to it, all as text.
 */
public class NdDeliveryBoyAcceptStockModel {

    private String allotmentId;
    private String allotmentDateTime;
    private String godownKeeperName;
    private String vehicleNumber;
    /**
     * isAccepted and status are separate text fields; nothing here keeps them consistent with each
     * other.
     */
    private String isAccepted;
    /**
     * acceptedDate is kept apart from allotmentDateTime and is not set when isAccepted is set;
     * each needs its own setter call.
     */
    private String acceptedDate;
    /**
     * quantity is text, so callers must parse it, and it is null until set.
     */
    private String quantity;
    /**
     * reason and remark are separate free-text fields, and this class requires neither.
     */
    private String reason;
    /**
     * deliveryBoyId and distId are set only through their setters; the class has only the default
     * constructor, so a new instance has every field null.
     */
    private String deliveryBoyId;
    private String distId;
    private String remark;
    private String status;

    public String getAllotmentId() {
        return allotmentId;
    }

    public void setAllotmentId(String allotmentId) {
        this.allotmentId = allotmentId;
    }

    public String getAllotmentDateTime() {
        return allotmentDateTime;
    }

    public void setAllotmentDateTime(String allotmentDateTime) {
        this.allotmentDateTime = allotmentDateTime;
    }

    public String getGodownKeeperName() {
        return godownKeeperName;
    }

    public void setGodownKeeperName(String godownKeeperName) {
        this.godownKeeperName = godownKeeperName;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(String isAccepted) {
        this.isAccepted = isAccepted;
    }

    public String getAcceptedDate() {
        return acceptedDate;
    }

    public void setAcceptedDate(String acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDeliveryBoyId() {
        return deliveryBoyId;
    }

    public void setDeliveryBoyId(String deliveryBoyId) {
        this.deliveryBoyId = deliveryBoyId;
    }

    public String getDistId() {
        return distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
