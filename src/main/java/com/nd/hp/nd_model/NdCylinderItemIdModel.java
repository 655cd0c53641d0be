/*
 * Holds one cylinder item's figures as Strings: holding quantity, short and full descriptions, id,
 * price, stock imbalance and amount imbalance. The six-argument constructor fills every field
 * except itemDescription, which only setItemDescription assigns. Getters return the stored text
 * unchanged.
 */
package com.nd.hp.nd_model;

public class NdCylinderItemIdModel {

    /**
     * itemDescription and itemShortDescription are separate fields. The constructor takes only the
     * short one, so itemDescription is null after construction until it is set.
     */
    private String  itemDescription ,holdingQuantity, itemShortDescription, itemId,
            itemPrice, stockImbalance, amountImbalance;

    public NdCylinderItemIdModel() {
    }

    /**
     * Parameters follow the same slots as the NdCylinderDtlModel constructor, with holdingQuantity
     * first and itemShortDescription second. All are Strings, so a swap compiles silently.
     */
    public NdCylinderItemIdModel(String holdingQuantity, String itemShortDescription, String itemId, String itemPrice, String stockImbalance, String amountImbalance) {
        this.holdingQuantity = holdingQuantity;
        this.itemShortDescription = itemShortDescription;
        this.itemId = itemId;
        this.itemPrice = itemPrice;
        this.stockImbalance = stockImbalance;
        this.amountImbalance = amountImbalance;
    }

    public String getHoldingQuantity() {
        return holdingQuantity;
    }

    public void setHoldingQuantity(String holdingQuantity) {
        this.holdingQuantity = holdingQuantity;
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

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getStockImbalance() {
        return stockImbalance;
    }

    public void setStockImbalance(String stockImbalance) {
        this.stockImbalance = stockImbalance;
    }

    public String getAmountImbalance() {
        return amountImbalance;
    }

    public void setAmountImbalance(String amountImbalance) {
        this.amountImbalance = amountImbalance;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    /**
     * Prints all seven fields, with itemDescription last even though it is declared first. A null
     * value shows as 'null'.
     */
    @Override
    public String toString() {
        return "NdCylinderItemIdModel{" +
                "holdingQuantity='" + holdingQuantity + '\'' +
                ", itemShortDescription='" + itemShortDescription + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemPrice='" + itemPrice + '\'' +
                ", stockImbalance='" + stockImbalance + '\'' +
                ", amountImbalance='" + amountImbalance + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                '}';
    }
}
