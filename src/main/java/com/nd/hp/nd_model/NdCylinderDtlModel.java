/*
 * Holds one cylinder item's stock and money imbalance figures as Strings: holding quantity,
 * description, id, price, stock imbalance, amount imbalance and an imbalance date. The
 * six-argument constructor fills all but the date, which only setImbalanceDate assigns. Nothing is
 * parsed or validated.
 */
package com.nd.hp.nd_model;

public class NdCylinderDtlModel {

    private String imbalanceDate, CylinderHoldingQuantity, itemDescription, itemId,
            itemPrice, stockImbalance, amountImbalance;

    public NdCylinderDtlModel() {
    }

    public NdCylinderDtlModel(String cylinderHoldingQuantity, String itemDescription, String itemId, String itemPrice, String stockImbalance, String amountImbalance) {
        // CylinderHoldingQuantity begins with a capital letter and the parameter does not. Java
        // names are case-sensitive, so these are different identifiers and no this. prefix is
        // needed to tell them apart.
        CylinderHoldingQuantity = cylinderHoldingQuantity;
        this.itemDescription = itemDescription;
        this.itemId = itemId;
        this.itemPrice = itemPrice;
        this.stockImbalance = stockImbalance;
        this.amountImbalance = amountImbalance;
    }

    public String getCylinderHoldingQuantity() {
        return CylinderHoldingQuantity;
    }

    public void setCylinderHoldingQuantity(String cylinderHoldingQuantity) {
        CylinderHoldingQuantity = cylinderHoldingQuantity;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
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

    /**
     * Lists the six constructor fields, each in single quotes, and nulls print as 'null'.
     * imbalanceDate is not included, so a logged object does not show the date.
     */
    @Override
    public String toString() {
        return "NdCylinderDtlModel{" +
                "CylinderHoldingQuantity='" + CylinderHoldingQuantity + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemPrice='" + itemPrice + '\'' +
                ", stockImbalance='" + stockImbalance + '\'' +
                ", amountImbalance='" + amountImbalance + '\'' +
                '}';
    }

    /**
     * Although declared after toString, this is an ordinary accessor and the only way the private
     * date is read back.
     */
    public String getImbalanceDate() {
        return imbalanceDate;
    }

    public void setImbalanceDate(String imbalanceDate) {
        this.imbalanceDate = imbalanceDate;
    }
}
