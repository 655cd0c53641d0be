package com.nd.hp.nd_model;

/**
 * Holds one item line of a stock allotment that a delivery boy accepts. The quantity is a String,
 * so callers parse it.
 */
public class NdAcceptStockItemDetailsModel {

    private String allotmentId;
    private String itemDescription;
    private String shortDescription;
    private String itemQuantity;

    public String getAllotmentId() {
        return allotmentId;
    }

    public void setAllotmentId(String allotmentId) {
        this.allotmentId = allotmentId;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }
}
