/*
 * Records one cylinder line for a consumer in an instant sale: consumer and item ids, short
 * description, holding quantity, dues and cylinder imbalances, item price and package code. Only
 * the implicit no-argument constructor exists, so each value arrives through its setter and unset
 * ones remain null. Price, quantity and the imbalances are Strings, so any arithmetic on them
 * requires the caller to parse them first.
 */
package com.nd.hp.nd_model;

public class NdInstantSaleCylinderDetailsModel {
    private String consumerId;
    private String itemId;
    private String shortDescription;
    private String holdingQuantity;
    private String duesImbalance;
    private String cylinderImbalance;
    /**
     * Kept as text, so formatting such as decimal places is exactly what the setter received.
     */
    private String itemPrice;
    private String packageCode;

    public String getHoldingQuantity() {
        return holdingQuantity;
    }

    public void setHoldingQuantity(String holdingQuantity) {
        this.holdingQuantity = holdingQuantity;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }



    public String getCylinderImbalance() {
        return cylinderImbalance;
    }

    public void setCylinderImbalance(String cylinderImbalance) {
        this.cylinderImbalance = cylinderImbalance;
    }

    public String getDuesImbalance() {
        return duesImbalance;
    }

    public void setDuesImbalance(String duesImbalance) {
        this.duesImbalance = duesImbalance;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
