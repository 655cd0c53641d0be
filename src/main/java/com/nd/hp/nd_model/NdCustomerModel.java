/*
 * Carries one customer order as twenty-three String values: consumer, order id and number,
 * delivery address, delivery boy name and phone, several dates, empty and filled quantities,
 * acceptance and cancel flags, item details, paid amount, payment type, prices and an internet
 * value. Values are filled by the full constructor or by per-field setters, and read back through
 * getters or toString. No parsing, checking or derivation happens, so every number, date and flag
 * stays raw text.
 */
package com.nd.hp.nd_model;

public class NdCustomerModel {
    /**
     * Field names mix camelCase and snake_case, such as delivered_date, empty_quantity and
     * total_price. Each getter and setter copies its field name exactly, so getDelivered_date and
     * setTotal_price are the accessors. Renaming a field means renaming its accessors and every
     * caller.
     */
    private String uniqueConsumerId, orderId, orderNo, deliveryAddress, deliveryBoyName, deliveryBoyMobileNo, custExpectedDateTime, delivered_date,
            del_boy_exp_delivery_date, empty_quantity, filled_quantity, isAccepted, itemId, itemDescription, orderDate, orderQty, orderStatus,
            cancelOrderFlag, paidAmount, payment_type, price, total_price, internet;

    /**
     * Leaves all twenty-three fields null, so a getter returns null until its setter has run.
     */
    public NdCustomerModel() {
    }

    /**
     * Copies the twenty-three arguments in order with no checks. Since all are Strings, a swapped
     * pair such as orderId and orderNo, or empty_quantity and filled_quantity, compiles and is
     * stored in the wrong fields without any error. Call sites must match this order exactly.
     */
    public NdCustomerModel(String uniqueConsumerId, String orderId, String orderNo, String deliveryAddress, String deliveryBoyName, String deliveryBoyMobileNo, String custExpectedDateTime, String delivered_date, String del_boy_exp_delivery_date, String empty_quantity, String filled_quantity, String isAccepted, String itemId, String itemDescription, String orderDate, String orderQty, String orderStatus, String cancelOrderFlag, String paidAmount, String payment_type, String price, String total_price, String internet) {
        this.uniqueConsumerId = uniqueConsumerId;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.deliveryAddress = deliveryAddress;
        this.deliveryBoyName = deliveryBoyName;
        this.deliveryBoyMobileNo = deliveryBoyMobileNo;
        this.custExpectedDateTime = custExpectedDateTime;
        this.delivered_date = delivered_date;
        this.del_boy_exp_delivery_date = del_boy_exp_delivery_date;
        // Empty and filled quantities are held apart, and neither is compared with orderQty here.
        this.empty_quantity = empty_quantity;
        this.filled_quantity = filled_quantity;
        this.isAccepted = isAccepted;
        this.itemId = itemId;
        this.itemDescription = itemDescription;
        this.orderDate = orderDate;
        this.orderQty = orderQty;
        this.orderStatus = orderStatus;
        this.cancelOrderFlag = cancelOrderFlag;
        // paidAmount is kept independent of price and total_price. A paid amount of "300" against
        // a total of "500" is stored as is, and any balance must be computed by the caller after
        // parsing both.
        this.paidAmount = paidAmount;
        this.payment_type = payment_type;
        this.price = price;
        this.total_price = total_price;
        this.internet = internet;
    }

    public String getUniqueConsumerId() {
        return uniqueConsumerId;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        this.uniqueConsumerId = uniqueConsumerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryBoyName() {
        return deliveryBoyName;
    }

    public void setDeliveryBoyName(String deliveryBoyName) {
        this.deliveryBoyName = deliveryBoyName;
    }

    /**
     * Returns the number as text, so leading zeros or a plus sign are kept unchanged.
     */
    public String getDeliveryBoyMobileNo() {
        return deliveryBoyMobileNo;
    }

    public void setDeliveryBoyMobileNo(String deliveryBoyMobileNo) {
        this.deliveryBoyMobileNo = deliveryBoyMobileNo;
    }

    public String getCustExpectedDateTime() {
        return custExpectedDateTime;
    }

    public void setCustExpectedDateTime(String custExpectedDateTime) {
        this.custExpectedDateTime = custExpectedDateTime;
    }

    public String getDelivered_date() {
        return delivered_date;
    }

    public void setDelivered_date(String delivered_date) {
        this.delivered_date = delivered_date;
    }

    public String getDel_boy_exp_delivery_date() {
        return del_boy_exp_delivery_date;
    }

    public void setDel_boy_exp_delivery_date(String del_boy_exp_delivery_date) {
        this.del_boy_exp_delivery_date = del_boy_exp_delivery_date;
    }

    public String getEmpty_quantity() {
        return empty_quantity;
    }

    public void setEmpty_quantity(String empty_quantity) {
        this.empty_quantity = empty_quantity;
    }

    public String getFilled_quantity() {
        return filled_quantity;
    }

    public void setFilled_quantity(String filled_quantity) {
        this.filled_quantity = filled_quantity;
    }

    public String getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(String isAccepted) {
        this.isAccepted = isAccepted;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns the flag text untouched and never maps it to a boolean. Null means unset, and
     * callers choose which strings mean cancelled.
     */
    public String getCancelOrderFlag() {
        return cancelOrderFlag;
    }

    public void setCancelOrderFlag(String cancelOrderFlag) {
        this.cancelOrderFlag = cancelOrderFlag;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal_price() {
        return total_price;
    }

    /**
     * Replaces the total only. price and orderQty are not consulted, and setting one does not
     * change the others.
     */
    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    /**
     * Lists all twenty-three fields for logging, each in single quotes and in the same order as
     * the constructor parameters. A null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "NdCustomerModel{" +
                "uniqueConsumerId='" + uniqueConsumerId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", deliveryAddress='" + deliveryAddress + '\'' +
                ", deliveryBoyName='" + deliveryBoyName + '\'' +
                ", deliveryBoyMobileNo='" + deliveryBoyMobileNo + '\'' +
                ", custExpectedDateTime='" + custExpectedDateTime + '\'' +
                ", delivered_date='" + delivered_date + '\'' +
                ", del_boy_exp_delivery_date='" + del_boy_exp_delivery_date + '\'' +
                ", empty_quantity='" + empty_quantity + '\'' +
                ", filled_quantity='" + filled_quantity + '\'' +
                ", isAccepted='" + isAccepted + '\'' +
                ", itemId='" + itemId + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", orderQty='" + orderQty + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", cancelOrderFlag='" + cancelOrderFlag + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", payment_type='" + payment_type + '\'' +
                ", price='" + price + '\'' +
                ", total_price='" + total_price + '\'' +
                ", internet='" + internet + '\'' +
                '}';
    }
}
