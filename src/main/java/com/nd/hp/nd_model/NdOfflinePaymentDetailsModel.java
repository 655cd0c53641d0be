/*
 * Pairs a payment id with one payment details string, both set through setters and stored as given
 * without parsing; any field not set stays null.
 */
package com.nd.hp.nd_model;

public class NdOfflinePaymentDetailsModel {
    private String paymentDetailsString;

    public String getPaymentDetailsString() {
        return paymentDetailsString;
    }

    public void setPaymentDetailsString(String paymentDetailsString) {
        this.paymentDetailsString = paymentDetailsString;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    private String paymentId;
}
