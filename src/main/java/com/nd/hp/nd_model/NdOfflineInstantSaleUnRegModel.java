/*
 * Pairs an id with one order details string, both set through setters; the string is kept as a
 * single value and nothing here splits or parses it.
 */
package com.nd.hp.nd_model;

public class NdOfflineInstantSaleUnRegModel {
    private String stringId;
    private String orderDetailsString;

    public String getStringId() {
        return stringId;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public String getOrderDetailsString() {
        return orderDetailsString;
    }

    public void setOrderDetailsString(String orderDetailsString) {
        this.orderDetailsString = orderDetailsString;
    }
}
