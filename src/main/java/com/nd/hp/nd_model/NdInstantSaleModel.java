/*
 * Gathers one instant sale entry as seven Strings: consumer name, mobile number, address, filled
 * and empty quantities, cylinder type and amount. Each is set through its setter after the
 * implicit no-argument constructor. Nothing here ties the amount to the quantities; each value is
 * stored exactly as given.
 */
package com.nd.hp.nd_model;

public class NdInstantSaleModel
{
    private String consumerName;
    private String mobileNumber;
    /**
     * The field and its accessors use the spelling adddress, so callers must call getAdddress and
     * setAdddress.
     */
    private String adddress;
    private String filledQuantity;
    private String emptyQuantity;
    private String cylinderType;
    private String amount;

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAdddress() {
        return adddress;
    }

    public void setAdddress(String adddress) {
        this.adddress = adddress;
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

    public String getCylinderType() {
        return cylinderType;
    }

    public void setCylinderType(String cylinderType) {
        this.cylinderType = cylinderType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
