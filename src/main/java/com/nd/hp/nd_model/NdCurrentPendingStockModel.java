/*
 * Plain holder: each of the seven String fields has a getter and setter that pass the value
 * through unchanged.
 */
package com.nd.hp.nd_model;

/**
 * Holds the filled, empty, ordered and delivered counts of one item for a delivery boy. The counts
 * are Strings, so callers parse them.
 */
public class NdCurrentPendingStockModel {

    /**
     * itemId is the only identifier here; the full and short descriptions are separate fields that
     * are set independently.
     */
    private String itemId;
    private String itemDescription;
    private String itemShortDescription;
    /**
     * The four quantities are independent: nothing here derives delivered from ordered or empty
     * from filled, and an unset quantity reads as null, not zero.
     */
    private String filledQuantity;
    private String emptyQuantity;
    private String orderQuantity;
    private String deliveredQuantity;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getItemShortDescription() {
        return itemShortDescription;
    }

    public void setItemShortDescription(String itemShortDescription) {
        this.itemShortDescription = itemShortDescription;
    }

    public String getFilledQuantity() {
        return filledQuantity;
    }

    public void setFilledQuantity(String filledQuantity) {
        this.filledQuantity = filledQuantity;
    }

    public String getEmptyQuantity() {
        return emptyQuantity;
    }

    public void setEmptyQuantity(String emptyQuantity) {
        this.emptyQuantity = emptyQuantity;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(String orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getDeliveredQuantity() {
        return deliveredQuantity;
    }

    public void setDeliveredQuantity(String deliveredQuantity) {
        this.deliveredQuantity = deliveredQuantity;
    }
}
