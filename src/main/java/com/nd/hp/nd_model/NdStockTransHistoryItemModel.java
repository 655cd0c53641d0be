/*
 * Plain data holder for one item row in a stock transfer's history: item id and short description,
 * filled and empty quantities as text, and the transfer id the row belongs to. With no explicit
 * constructor, the default one leaves every field null until a setter runs. Nothing parses or
 * checks the quantity strings.
 */
package com.nd.hp.nd_model;

public class NdStockTransHistoryItemModel {

    private String itemShortDescription;
    private String itemId;
    private String filledQuantity;
    private String emptyQuantity;
    private String stockTransferId;

    public String getStockTransferId() {
        return stockTransferId;
    }

    public void setStockTransferId(String stockTransferId) {
        this.stockTransferId = stockTransferId;
    }

    public String getItemShortDescription() {
        return itemShortDescription;
    }

    public void setItemShortDescription(String itemShortDescription) {
        this.itemShortDescription = itemShortDescription;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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
}
