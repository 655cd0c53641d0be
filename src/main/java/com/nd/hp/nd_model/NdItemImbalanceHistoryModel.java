/*
 * A mutable bean holding twelve String fields for one delivered order line: who and when, which
 * item, and the ordered, filled and empty quantities with their imbalances. Each field has its own
 * getter and setter, and nothing ties the fields together. In particular the imbalances are stored
 * as given and are never computed here from the quantities.
 */
package com.nd.hp.nd_model;

/**
 * Holds one delivered order line with its filled and empty imbalance, all as text.
 */
public class NdItemImbalanceHistoryModel {

    private String consumerName;
    private String consumerNumber;
    /**
     * deliveredDate and deliveryDate are separate fields with no link or check between them, so
     * callers must pick the one they mean.
     */
    private String deliveredDate;
    private String deliveryDate;
    /**
     * Imbalance values are plain text as supplied. This class neither derives them from the
     * quantities nor parses them, so their number format is whatever the source sent.
     */
    private String emptyImbalance;
    private String emptyQuantity;
    private String filledImbalance;
    private String filledQuantity;
    /**
     * The item id and the item name are stored independently, and nothing keeps them consistent.
     */
    private String itemId;
    private String itemName;
    /**
     * The order, filled and empty quantities are Strings. Totals or comparisons need the caller to
     * parse them and to handle null for any field never set.
     */
    private String orderQuantity;
    private String staffName;

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public void setConsumerNumber(String consumerNumber) {
        this.consumerNumber = consumerNumber;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public void setDeliveredDate(String deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getEmptyImbalance() {
        return emptyImbalance;
    }

    public void setEmptyImbalance(String emptyImbalance) {
        this.emptyImbalance = emptyImbalance;
    }

    public String getEmptyQuantity() {
        return emptyQuantity;
    }

    public void setEmptyQuantity(String emptyQuantity) {
        this.emptyQuantity = emptyQuantity;
    }

    public String getFilledImbalance() {
        return filledImbalance;
    }

    public void setFilledImbalance(String filledImbalance) {
        this.filledImbalance = filledImbalance;
    }

    public String getFilledQuantity() {
        return filledQuantity;
    }

    public void setFilledQuantity(String filledQuantity) {
        this.filledQuantity = filledQuantity;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
