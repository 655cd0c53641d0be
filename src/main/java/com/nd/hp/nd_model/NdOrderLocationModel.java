/*
 * A mutable bean with eleven String fields for one order: area, consumer, contact, coordinates,
 * order number and status. Each field is read and written through its own getter and setter, with
 * nothing converted, checked or derived, so a field is null until set.
 */
package com.nd.hp.nd_model;

/**
 * Holds one order with its consumer and the location to deliver to, all as text.
 */
public class NdOrderLocationModel {

    private String areaName;
    private String areaRefNo;
    private String consumerAddress;
    private String consumerName;
    private String consumerNo;
    private String contactNo;
    /**
     * Latitude and longitude are text. Using them as coordinates needs both parsed to numbers by
     * the caller, and either may be null or unparsable.
     */
    private String latitude;
    private String longitude;
    private String orderNo;
    /**
     * The status is free text. This class defines no set of allowed values, so comparisons depend
     * on the exact string supplied.
     */
    private String orderStatus;
    /**
     * Held apart from consumerNo, and nothing here keeps the two consumer identifiers consistent.
     */
    private String uniqueConsumerId;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaRefNo() {
        return areaRefNo;
    }

    public void setAreaRefNo(String areaRefNo) {
        this.areaRefNo = areaRefNo;
    }

    public String getConsumerAddress() {
        return consumerAddress;
    }

    public void setConsumerAddress(String consumerAddress) {
        this.consumerAddress = consumerAddress;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getConsumerNo() {
        return consumerNo;
    }

    public void setConsumerNo(String consumerNo) {
        this.consumerNo = consumerNo;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUniqueConsumerId() {
        return uniqueConsumerId;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        this.uniqueConsumerId = uniqueConsumerId;
    }
}
