/*
 * A mutable value bean for one received invoice line. It can be built empty and filled through
 * setters, or built in one call with all six values. toString prints every field with its value in
 * quotes, and no field is checked or converted.
 */
package com.nd.hp.nd_model;

/**
 * Holds one invoice line received at the godown, all as text.
 */
public class NdGodownItemReceiptHistoryModel {

    /**
     * Both dates are kept as the text supplied, and nothing here parses or orders them.
     */
    private String invoiceDate;
    private String receiptDate;
    private String invoiceNo;
    /**
     * The quantity stays a String, so any arithmetic on it needs a parse by the caller.
     */
    private String invoiceQty;
    private String itemDescription;
    private String vehicleNo;

    /**
     * Leaves every field null until the setters are called.
     */
    public NdGodownItemReceiptHistoryModel() {

    }

    /**
     * The arguments are positional and all Strings, so swapping two of them still compiles. The
     * order is invoice date, receipt date, invoice number, quantity, description, vehicle number.
     */
    public NdGodownItemReceiptHistoryModel(String invoiceDate, String receiptDate, String invoiceNo, String invoiceQty, String itemDescription, String vehicleNo) {
        this.invoiceDate = invoiceDate;
        this.receiptDate = receiptDate;
        this.invoiceNo = invoiceNo;
        this.invoiceQty = invoiceQty;
        this.itemDescription = itemDescription;
        this.vehicleNo = vehicleNo;
    }

    /**
     * A null field prints as the word null inside the quotes, e.g. invoiceNo='null', so it looks
     * the same as the text null.
     */
    @Override
    public String toString() {
        return "NdGodownItemReceiptHistoryModel{" +
                "invoiceDate='" + invoiceDate + '\'' +
                ", receiptDate='" + receiptDate + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", invoiceQty='" + invoiceQty + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                '}';
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getInvoiceQty() {
        return invoiceQty;
    }

    public void setInvoiceQty(String invoiceQty) {
        this.invoiceQty = invoiceQty;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
