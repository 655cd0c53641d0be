/*
 * Plain holder whose five String fields pass through their setters and getters unchanged; toString
 * prints all five for logging.
 */
package com.nd.hp.nd_model;

/**
 * Holds one order placed by a consumer and queued for upload: the order and item details as JSON
 * text, the date and the internet flag.
 */
public class NdCustPlaceOrderModel {

    private String id;
    /**
     * orderDetail and itemDetail are stored as text; this class neither builds nor parses the JSON
     * inside them.
     */
    private String orderDetail;
    private String itemDetail;
    private String date;
    /**
     * internet is a String flag whose values are whatever the caller sets.
     */
    private String internet;

    /**
     * Prints each field in single quotes in declaration order, with null for a field that was
     * never set.
     */
    @Override
    public String toString() {
        return "NdCustPlaceOrderModel{" +
                "id='" + id + '\'' +
                ", orderDetail='" + orderDetail + '\'' +
                ", itemDetail='" + itemDetail + '\'' +
                ", date='" + date + '\'' +
                ", internet='" + internet + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(String itemDetail) {
        this.itemDetail = itemDetail;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }
}
