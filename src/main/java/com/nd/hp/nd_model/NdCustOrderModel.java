/*
 * Carries one customer order as eighteen String values: consumer, address, item, quantity,
 * cylinder holding and imbalance figures, prices, dates, status flags and an internet value.
 * Values come in through the full constructor or one setter per field, and leave through matching
 * getters or toString. Nothing is parsed, checked or derived, so numbers and dates keep whatever
 * text the caller supplied, and every conversion belongs to the code that reads them.
 */
package com.nd.hp.nd_model;

public class NdCustOrderModel {

    /**
     * Every field is a String, including quantities, prices, dates and the isAccepted flag. An
     * order quantity of 2 is held as "2" and must be parsed before arithmetic, and values should
     * be compared with equals, not ==.
     */
    private String uniqueConsumerId, consumerName, deliveryAddress, orderQty, itemDescription, cylinderHolding, stockImbalance, outstandingImbalance,
            price, totalPrice, deliveryDate, orderStatus, isAccepted, isOrderDate, deliveryBoyExpDate, consExpDelDate, dateTime, internet;

    /**
     * Leaves all eighteen fields null, so getters return null and toString prints 'null' inside
     * the quotes until each setter is called.
     */
    public NdCustOrderModel() {
    }

    /**
     * Assigns the eighteen arguments in their declared order with no checks. Because every
     * parameter is a String, swapped arguments such as consumerName and deliveryAddress still
     * compile and each value lands in the other's field. Call sites must keep this exact order.
     */
    public NdCustOrderModel(String uniqueConsumerId, String consumerName, String deliveryAddress, String orderQty, String itemDescription, String cylinderHolding, String stockImbalance, String outstandingImbalance, String price, String totalPrice, String deliveryDate, String orderStatus, String isAccepted, String isOrderDate, String deliveryBoyExpDate, String consExpDelDate, String dateTime, String internet) {
        this.uniqueConsumerId = uniqueConsumerId;
        this.consumerName = consumerName;
        this.deliveryAddress = deliveryAddress;
        this.orderQty = orderQty;
        this.itemDescription = itemDescription;
        this.cylinderHolding = cylinderHolding;
        this.stockImbalance = stockImbalance;
        this.outstandingImbalance = outstandingImbalance;
        this.price = price;
        // totalPrice is stored as given, not worked out from price and orderQty. With a price of
        // "500" and a quantity of "2", the object keeps whatever total the caller passed.
        this.totalPrice = totalPrice;
        this.deliveryDate = deliveryDate;
        this.orderStatus = orderStatus;
        this.isAccepted = isAccepted;
        this.isOrderDate = isOrderDate;
        this.deliveryBoyExpDate = deliveryBoyExpDate;
        this.consExpDelDate = consExpDelDate;
        this.dateTime = dateTime;
        this.internet = internet;
    }

    public String getUniqueConsumerId() {
        return uniqueConsumerId;
    }

    public void setUniqueConsumerId(String uniqueConsumerId) {
        this.uniqueConsumerId = uniqueConsumerId;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getCylinderHolding() {
        return cylinderHolding;
    }

    public void setCylinderHolding(String cylinderHolding) {
        this.cylinderHolding = cylinderHolding;
    }

    public String getStockImbalance() {
        return stockImbalance;
    }

    public void setStockImbalance(String stockImbalance) {
        this.stockImbalance = stockImbalance;
    }

    public String getOutstandingImbalance() {
        return outstandingImbalance;
    }

    public void setOutstandingImbalance(String outstandingImbalance) {
        this.outstandingImbalance = outstandingImbalance;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Changing price leaves totalPrice untouched, so callers must update both if the two have to
     * agree.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns the raw text with no boolean conversion. Callers decide which strings count as
     * accepted, and null means the value was never set.
     */
    public String getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(String isAccepted) {
        this.isAccepted = isAccepted;
    }

    public String getIsOrderDate() {
        return isOrderDate;
    }

    public void setIsOrderDate(String isOrderDate) {
        this.isOrderDate = isOrderDate;
    }

    public String getDeliveryBoyExpDate() {
        return deliveryBoyExpDate;
    }

    public void setDeliveryBoyExpDate(String deliveryBoyExpDate) {
        this.deliveryBoyExpDate = deliveryBoyExpDate;
    }

    public String getConsExpDelDate() {
        return consExpDelDate;
    }

    public void setConsExpDelDate(String consExpDelDate) {
        this.consExpDelDate = consExpDelDate;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    /**
     * Builds a debug string listing all eighteen fields in declaration order, each wrapped in
     * single quotes. A null field shows as, for example, orderQty='null'.
     */
    @Override
    public String toString() {
        return "NdCustOrderModel{" +
                "uniqueConsumerId='" + uniqueConsumerId + '\'' +
                ", consumerName='" + consumerName + '\'' +
                ", deliveryAddress='" + deliveryAddress + '\'' +
                ", orderQty='" + orderQty + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                ", cylinderHolding='" + cylinderHolding + '\'' +
                ", stockImbalance='" + stockImbalance + '\'' +
                ", outstandingImbalance='" + outstandingImbalance + '\'' +
                ", price='" + price + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", deliveryDate='" + deliveryDate + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", isAccepted='" + isAccepted + '\'' +
                ", isOrderDate='" + isOrderDate + '\'' +
                ", deliveryBoyExpDate='" + deliveryBoyExpDate + '\'' +
                ", consExpDelDate='" + consExpDelDate + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", internet='" + internet + '\'' +
                '}';
    }
}
