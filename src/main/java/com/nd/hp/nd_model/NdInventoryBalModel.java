/*
 * Represents one order row of an inventory balance: order number and date, ordered quantity,
 * quantity received, empties returned, an imbalance and a type. The imbalance is stored as passed,
 * not computed from the other quantities, so it agrees with them only if the caller supplied a
 * matching value. Instances come from the seven-argument constructor or from the empty one plus
 * setters, and toString lists all seven values.
 */
package com.nd.hp.nd_model;

public class NdInventoryBalModel {

    public NdInventoryBalModel()
    {

    }
    private String orderNo;

    /**
     * Arguments run order number, date, received, returned, imbalance, ordered quantity, type.
     * With seven Strings, a misplaced argument still compiles and lands in the wrong field.
     */
    public NdInventoryBalModel(String orderNo, String orderDate, String qtyReceived, String emptyReturned, String imbalance,String orderQty,String type)
    {
        this.orderNo=orderNo;
        this.orderDate=orderDate;
        this.qtyReceived=qtyReceived;
        this.emptyReturned=emptyReturned;
        this.imbalance=imbalance;
        this.orderQty=orderQty;
        this.type=type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getQtyReceived() {
        return qtyReceived;
    }

    public void setQtyReceived(String qtyReceived) {
        this.qtyReceived = qtyReceived;
    }

    public String getEmptyReturned() {
        return emptyReturned;
    }

    public void setEmptyReturned(String emptyReturned) {
        this.emptyReturned = emptyReturned;
    }

    public String getImbalance() {
        return imbalance;
    }

    public void setImbalance(String imbalance) {
        this.imbalance = imbalance;
    }


    public String getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The remaining six fields share this one declaration at the end of the class, apart from
     * orderNo above.
     */
    private String orderDate,qtyReceived,emptyReturned,imbalance,orderQty,type;

    @Override
    public String toString() {
        return "NdInventoryBalModel{" +
                "orderNo='" + orderNo + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", qtyReceived='" + qtyReceived + '\'' +
                ", emptyReturned='" + emptyReturned + '\'' +
                ", imbalance='" + imbalance + '\'' +
                ", orderQty='" + orderQty + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
