/*
 * Carries one item line of a stock transfer together with its acceptance state. That covers
 * transfer and item ids, an accepted flag and time, a delivery boy name, empty and filled
 * quantities, an item description, the transfer date and a vehicle number. All ten values are
 * Strings stored exactly as passed, so whoever reads the quantities and dates must parse them, and
 * the accepted flag has no fixed set of values here. Objects are built with the ten-argument
 * constructor, or empty and then filled through setters; toString prints all ten values.
 */
package com.nd.hp.nd_model;

public class NdGodownStockAcceptModel {


    /**
     * Every field starts null, so a getter called before its setter returns null.
     */
    public NdGodownStockAcceptModel() {

    }

    private String stockAcceptTransferId;
    private String stockAcceptItemId;
    private String stockisAccepted;
    private String stockAcceptedDateTime;
    private String stockAcceptDeliveryBoyName;
    private String stockAcceptEmptyqty;
    private String stockAcceptFilledqty;
    private String stockAcceptItemDescription;

    /**
     * These accessors come before the field they use; Java allows this because methods can refer
     * to instance fields regardless of declaration order.
     */
    public String getStockAcceptTransferDate() {
        return stockAcceptTransferDate;
    }

    public void setStockAcceptTransferDate(String stockAcceptTransferDate) {
        this.stockAcceptTransferDate = stockAcceptTransferDate;
    }

    /**
     * Declared after its accessors but still set by the ten-argument constructor, as its ninth
     * argument.
     */
    private String stockAcceptTransferDate;

    public String getStockAcceptVehicleNo() {
        return stockAcceptVehicleNo;
    }

    public void setStockAcceptVehicleNo(String stockAcceptVehicleNo) {
        this.stockAcceptVehicleNo = stockAcceptVehicleNo;
    }

    /**
     * Set from the tenth and last constructor argument.
     */
    private String stockAcceptVehicleNo;

    public String getStockAcceptItemDescription() {
        return stockAcceptItemDescription;
    }

    public void setStockAcceptItemDescription(String stockAcceptItemDescription) {
        this.stockAcceptItemDescription = stockAcceptItemDescription;
    }

    /**
     * Ten String parameters cannot be told apart at compile time, so argument order is the only
     * guard. For example, passing filled before empty would silently store the filled count in
     * stockAcceptEmptyqty. The order is transfer id, item id, accepted flag, accepted time,
     * delivery boy, empty, filled, description, transfer date, vehicle number.
     */
    public NdGodownStockAcceptModel(String stockAcceptTransferId, String stockAcceptItemId, String stockisAccepted, String stockAcceptedDateTime, String stockAcceptDeliveryBoyName, String stockAcceptEmptyqty, String stockAcceptFilledqty,String stockAcceptItemDescription,String stockAcceptTransferDate,String stockAcceptVehicleNo)
    {
        this.stockAcceptTransferId = stockAcceptTransferId;
        this.stockAcceptItemId = stockAcceptItemId;
        this.stockisAccepted = stockisAccepted;
        this.stockAcceptedDateTime = stockAcceptedDateTime;
        this.stockAcceptDeliveryBoyName = stockAcceptDeliveryBoyName;
        this.stockAcceptEmptyqty = stockAcceptEmptyqty;
        this.stockAcceptFilledqty = stockAcceptFilledqty;
        this.stockAcceptItemDescription = stockAcceptItemDescription;
        this.stockAcceptTransferDate = stockAcceptTransferDate;
        this.stockAcceptVehicleNo = stockAcceptVehicleNo;
    }

    public String getStockAcceptTransferId() {
        return stockAcceptTransferId;
    }

    public void setStockAcceptTransferId(String stockAcceptTransferId) {
        this.stockAcceptTransferId = stockAcceptTransferId;
    }

    public String getStockAcceptItemId() {
        return stockAcceptItemId;
    }

    public void setStockAcceptItemId(String stockAcceptItemId) {
        this.stockAcceptItemId = stockAcceptItemId;
    }

    /**
     * Returns the flag as text, so callers compare strings instead of testing a boolean.
     */
    public String getStockisAccepted() {
        return stockisAccepted;
    }

    public void setStockisAccepted(String stockisAccepted) {
        this.stockisAccepted = stockisAccepted;
    }

    public String getStockAcceptedDateTime() {
        return stockAcceptedDateTime;
    }

    public void setStockAcceptedDateTime(String stockAcceptedDateTime) {
        this.stockAcceptedDateTime = stockAcceptedDateTime;
    }

    public String getStockAcceptDeliveryBoyName() {
        return stockAcceptDeliveryBoyName;
    }

    public void setStockAcceptDeliveryBoyName(String stockAcceptDeliveryBoyName) {
        this.stockAcceptDeliveryBoyName = stockAcceptDeliveryBoyName;
    }

    public String getStockAcceptEmptyqty() {
        return stockAcceptEmptyqty;
    }

    public void setStockAcceptEmptyqty(String stockAcceptEmptyqty) {
        this.stockAcceptEmptyqty = stockAcceptEmptyqty;
    }

    public String getStockAcceptFilledqty() {
        return stockAcceptFilledqty;
    }

    public void setStockAcceptFilledqty(String stockAcceptFilledqty) {
        this.stockAcceptFilledqty = stockAcceptFilledqty;
    }

    /**
     * Lists fields in constructor order, each in single quotes; a null field appears as 'null'
     * because string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "NdGodownStockAcceptModel{" +
                "stockAcceptTransferId='" + stockAcceptTransferId + '\'' +
                ", stockAcceptItemId='" + stockAcceptItemId + '\'' +
                ", stockisAccepted='" + stockisAccepted + '\'' +
                ", stockAcceptedDateTime='" + stockAcceptedDateTime + '\'' +
                ", stockAcceptDeliveryBoyName='" + stockAcceptDeliveryBoyName + '\'' +
                ", stockAcceptEmptyqty='" + stockAcceptEmptyqty + '\'' +
                ", stockAcceptFilledqty='" + stockAcceptFilledqty + '\'' +
                ", stockAcceptItemDescription='" + stockAcceptItemDescription + '\'' +
                ", stockAcceptTransferDate='" + stockAcceptTransferDate + '\'' +
                ", stockAcceptVehicleNo='" + stockAcceptVehicleNo + '\'' +
                '}';
    }
}
