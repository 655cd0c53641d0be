/*
 * Bean with one private String per order attribute, each with a getter and setter that store and
 * return the value unchanged; no setter checks or converts anything.
 */
package com.nd.hp.nd_model;

import java.io.Serializable;

/**
 * Holds one consumer order with its delivery and payment details, all as text. It is Serializable
 * because lists of it are passed between screens in a Bundle.
 */
public class NdConsumerOrderInfoModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's members; adding,
     * removing or retyping a field changes the id that serialized copies are checked against.
     */
    private String orderId;
    private String consumerName;
    private String deliveryAddress;
    /**
     * Quantities and amounts are text, so callers must parse them; an unset one is null, not zero.
     */
    private String orderQuantity;
    private String itemDescrition;
    private String totalPrice;
    /**
     * Delivery date and time are separate strings, and no date or time format is enforced here.
     */
    private String deliveryDate;
    private String deliveryTime;
    private String orderStatus;
    /**
     * isAccepted is a String rather than a boolean, so its values are whatever the setter
     * receives.
     */
    private String isAccepted;
    /**
     * orderNo is stored apart from orderId; neither is derived from the other.
     */
    private String orderNo;
    private String orderDate;
    private String delBoyExpDelDate;
    /**
     * cylinderImbalance and orderCylinderImbalance are independent fields; neither one is computed
     * from the other.
     */
    private String cylinderImbalance;
    private String orderCylinderImbalance;
    private String amountImbalance;
    private String consumerExpDelDate;
    /**
     * paidAmount is stored independently of totalPrice; nothing here checks one against the other
     * or computes amountImbalance.
     */
    private String paidAmount;
    private String paymentType;
    /**
     * emptyReceived and filledDelivered are counts kept as text, set independently of
     * orderQuantity.
     */
    private String emptyReceived;
    private String filledDelivered;
    /**
     * offlineOrderId and offlineOrderString are plain fields like the rest; this class never fills
     * them from the other fields.
     */
    private String offlineOrderId;
    private String offlineOrderString;

    /**
     * Each getter returns its field as stored, which is null until the matching setter has run.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getItemDescrition() {
        return itemDescrition;
    }

    public void setItemDescrition(String itemDescrition) {
        this.itemDescrition = itemDescrition;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(String isAccepted) {
        this.isAccepted = isAccepted;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getDelBoyExpDelDate() {
        return delBoyExpDelDate;
    }

    public void setDelBoyExpDelDate(String delBoyExpDelDate) {
        this.delBoyExpDelDate = delBoyExpDelDate;
    }

    public String getCylinderImbalance() {
        return cylinderImbalance;
    }

    public void setCylinderImbalance(String cylinderImbalance) {
        this.cylinderImbalance = cylinderImbalance;
    }

    public String getOrderCylinderImbalance() {
        return orderCylinderImbalance;
    }

    public void setOrderCylinderImbalance(String orderCylinderImbalance) {
        this.orderCylinderImbalance = orderCylinderImbalance;
    }

    public String getAmountImbalance() {
        return amountImbalance;
    }

    public void setAmountImbalance(String amountImbalance) {
        this.amountImbalance = amountImbalance;
    }

    public String getConsumerExpDelDate() {
        return consumerExpDelDate;
    }

    public void setConsumerExpDelDate(String consumerExpDelDate) {
        this.consumerExpDelDate = consumerExpDelDate;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getEmptyReceived() {
        return emptyReceived;
    }

    public void setEmptyReceived(String emptyReceived) {
        this.emptyReceived = emptyReceived;
    }

    public String getFilledDelivered() {
        return filledDelivered;
    }

    public void setFilledDelivered(String filledDelivered) {
        this.filledDelivered = filledDelivered;
    }

    public String getOfflineOrderId() {
        return offlineOrderId;
    }

    public void setOfflineOrderId(String offlineOrderId) {
        this.offlineOrderId = offlineOrderId;
    }

    public String getOfflineOrderString() {
        return offlineOrderString;
    }

    public void setOfflineOrderString(String offlineOrderString) {
        this.offlineOrderString = offlineOrderString;
    }
}
