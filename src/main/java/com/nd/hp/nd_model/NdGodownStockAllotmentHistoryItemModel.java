/*
 * A plain mutable bean for one allotted item line, holding an allotment id, an item id, two
 * descriptions and a quantity as Strings behind getters and setters, with no checks or conversion.
 */
package com.nd.hp.nd_model;

/**
 * Holds one item line of a godown stock allotment. The quantity is a String, so callers parse it.
 */
public class NdGodownStockAllotmentHistoryItemModel {

    /**
     * This id is only stored. No grouping or lookup by allotment happens in this class.
     */
    private String stockAllotmentId;
    private String itemId;
    private String itemDescription;
    /**
     * Held beside the full description, and neither is derived from the other.
     */
    private String itemShortDescription;
    private String quantity;

    public String getStockAllotmentId() {
        return stockAllotmentId;
    }

    public void setStockAllotmentId(String stockAllotmentId) {
        this.stockAllotmentId = stockAllotmentId;
    }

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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
