/*
 * Describes one pending order: order number, distributor, delivery boy, order date, cylinder type,
 * quantity, unit price, total price, contact number and two expected delivery dates, one for the
 * delivery boy and one for the consumer. Every value is a String stored as passed, so the total
 * price is not derived from quantity and price. It matches them only if the caller supplied a
 * matching value, for instance quantity 2 and price 900 with total 1800. Instances come from the
 * eleven-argument constructor or from the empty one plus setters, and toString lists all eleven
 * values.
 */
package com.nd.hp.nd_model;

public class NdPendingOrderModel {

    private String orderNo;
    private String distributorName;
    private String deliveryBoy;
    private String date;
    private String cylinderType;
    private String quantity;
    private String price;
    private String totalPrice;
    private String contactNo;
    /**
     * The delivery boy's expected date is the tenth constructor argument and the consumer's is the
     * eleventh; both are Strings, so swapping them compiles.
     */
    private String deliveryBoyExpDelDate;

    /**
     * Eleven String parameters in declaration order, ending with the consumer date; any two can be
     * swapped without a compile error, so call sites must keep this order.
     */
    public NdPendingOrderModel(String orderNo,String distributorName,String deliveryBoy,String date,String cylinderType,String quantity,String price,String totalPrice,String contactNo,String deliveryBoyExpDelDate,String consumerExpDelDate){
        this.orderNo=orderNo;
        this.distributorName=distributorName;
        this.deliveryBoy=deliveryBoy;
        this.date=date;
        this.cylinderType=cylinderType;
        this.quantity=quantity;
        this.price=price;
        this.totalPrice=totalPrice;
        this.contactNo=contactNo;
        this.deliveryBoyExpDelDate=deliveryBoyExpDelDate;
        this.consumerExpDelDate=consumerExpDelDate;
    }

    public NdPendingOrderModel()
    {

    }
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public String getDeliveryBoy() {
        return deliveryBoy;
    }

    public void setDeliveryBoy(String deliveryBoy) {
        this.deliveryBoy = deliveryBoy;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCylinderType() {
        return cylinderType;
    }

    public void setCylinderType(String cylinderType) {
        this.cylinderType = cylinderType;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getDeliveryBoyExpDelDate() {
        return deliveryBoyExpDelDate;
    }

    public void setDeliveryBoyExpDelDate(String deliveryBoyExpDelDate) {
        this.deliveryBoyExpDelDate = deliveryBoyExpDelDate;
    }

    public String getConsumerExpDelDate() {
        return consumerExpDelDate;
    }

    public void setConsumerExpDelDate(String consumerExpDelDate) {
        this.consumerExpDelDate = consumerExpDelDate;
    }

    /**
     * Declared last but assigned by the constructor like the other fields.
     */
    private String consumerExpDelDate;

    /**
     * Prints fields in constructor order with values in single quotes; a null field shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "NdPendingOrderModel{" +
                "orderNo='" + orderNo + '\'' +
                ", distributorName='" + distributorName + '\'' +
                ", deliveryBoy='" + deliveryBoy + '\'' +
                ", date='" + date + '\'' +
                ", cylinderType='" + cylinderType + '\'' +
                ", quantity='" + quantity + '\'' +
                ", price='" + price + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", contactNo='" + contactNo + '\'' +
                ", deliveryBoyExpDelDate='" + deliveryBoyExpDelDate + '\'' +
                ", consumerExpDelDate='" + consumerExpDelDate + '\'' +
                '}';
    }
}
