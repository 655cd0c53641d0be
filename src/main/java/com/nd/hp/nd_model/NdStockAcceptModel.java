/*
 * Plain data holder for one line of a stock transfer as seen on the accept/reject side. It carries
 * the transfer and item ids, the acceptance flag and its time, the delivery person's name, empty
 * and filled quantities, item description, transfer date and vehicle number. Every value,
 * quantities and dates included, is kept as a String with no parsing or validation. Any arithmetic
 * or date comparison must parse them first and decide what to do with null or malformed text.
 */
package com.nd.hp.nd_model;

/**
 * Class used with stock accept/reject for storing transfer data
 */
public class NdStockAcceptModel {

    private String stockAcceptTransferId;
    private String stockAcceptItemId;
    /**
     * Acceptance flag held as text rather than a boolean. This class attaches no meaning to any
     * value, so readers must compare against whatever the writer stored.
     */
    private String stockisAccepted;
    private String stockAcceptedDateTime;
    private String stockAcceptDeliveryBoyName;
    /**
     * Quantities are Strings, so "10" plus "5" concatenates to "105" unless both are parsed to
     * numbers first; the same holds for the filled quantity below.
     */
    private String stockAcceptEmptyqty;
    private String stockAcceptFilledqty;
    private String stockAcceptItemDescription;
    private String stockAcceptTransferDate;
    private String stockAcceptVehicleNo;


    /**
     * Leaves all ten fields null, for callers that fill the object through setters.
     */
    public NdStockAcceptModel(){

    }

    /**
     * Ten String parameters in a row, so the compiler accepts any permutation. Swapping, say, the
     * empty and filled quantities silently stores them in the wrong fields; keep the argument
     * order exactly as declared.
     */
    public NdStockAcceptModel(String stockAcceptTransferId, String stockAcceptItemId, String stockisAccepted, String stockAcceptedDateTime,
                              String stockAcceptDeliveryBoyName, String stockAcceptEmptyqty, String stockAcceptFilledqty,
                              String stockAcceptItemDescription, String stockAcceptTransferDate, String stockAcceptVehicleNo) {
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

    public String getStockAcceptItemDescription() {
        return stockAcceptItemDescription;
    }

    public void setStockAcceptItemDescription(String stockAcceptItemDescription) {
        this.stockAcceptItemDescription = stockAcceptItemDescription;
    }

    public String getStockAcceptTransferDate() {
        return stockAcceptTransferDate;
    }

    public void setStockAcceptTransferDate(String stockAcceptTransferDate) {
        this.stockAcceptTransferDate = stockAcceptTransferDate;
    }

    public String getStockAcceptVehicleNo() {
        return stockAcceptVehicleNo;
    }

    public void setStockAcceptVehicleNo(String stockAcceptVehicleNo) {
        this.stockAcceptVehicleNo = stockAcceptVehicleNo;
    }

    @Override
    public String toString() {
        // Quotes every field in single quotes and prints nulls as 'null'. An object from the
        // no-argument constructor shows stockAcceptTransferId='null' and likewise for all ten
        // fields.
        return "NdStockAcceptModel{" +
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
