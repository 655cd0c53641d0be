/*
 * A plain mutable bean holding one stock transfer record in eight String fields, each read and
 * written only through its own getter and setter. Nothing here validates, converts or links the
 * fields, so each one stays null until its setter is called.
 */
package com.nd.hp.nd_model;

/**
 * Holds one stock transfer made by a delivery boy, all as text.
 */
public class NdDeliveryBoyStockTransferModel {

    private String stockTransferId;
    private String stockTransferNo;
    private String stockTransferDate;
    private String vehicleNo;
    private String transferTo;
    private String name;
    /**
     * The total is text, not a number, so summing or comparing it needs a parse by the caller, and
     * it is null if never set.
     */
    private String totalQuantity;
    /**
     * Stored exactly as set. This class gives the flag no true or false meaning, so callers must
     * agree on the text it holds.
     */
    private String isAccepted;

    public String getStockTransferId() {
        return stockTransferId;
    }

    public void setStockTransferId(String stockTransferId) {
        this.stockTransferId = stockTransferId;
    }

    public String getStockTransferNo() {
        return stockTransferNo;
    }

    public void setStockTransferNo(String stockTransferNo) {
        this.stockTransferNo = stockTransferNo;
    }

    public String getStockTransferDate() {
        return stockTransferDate;
    }

    public void setStockTransferDate(String stockTransferDate) {
        this.stockTransferDate = stockTransferDate;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getTransferTo() {
        return transferTo;
    }

    public void setTransferTo(String transferTo) {
        this.transferTo = transferTo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getIsAccepted() {
        return isAccepted;
    }

    public void setIsAccepted(String isAccepted) {
        this.isAccepted = isAccepted;
    }
}
