/*
 * Holds one stock transfer saved while offline so it can be uploaded later.
 * NDOfflineStockTransferService sends the two strings unchanged as request parameters and, on a
 * successful reply, deletes the stored row by this id.
 */
package com.nd.hp.nd_model;

/**
 * Used to store offline stock details
 */
public class NdStockTransferOfflineModel {
    /**
     * NDOfflineStockTransferService passes this through Integer.parseInt, so it must hold a
     * decimal integer.
     */
    private String offlineStockTransId;                     // used as key
    private String offlineStockTransItemString;
    private String offlineStockTransDetailsString;

    public String getOfflineStockTransId() {
        return offlineStockTransId;
    }

    public void setOfflineStockTransId(String offlineStockTransId) {
        this.offlineStockTransId = offlineStockTransId;
    }

    public String getOfflineStockTransItemString() {
        return offlineStockTransItemString;
    }

    public void setOfflineStockTransItemString(String offlineStockTransItemString) {
        this.offlineStockTransItemString = offlineStockTransItemString;
    }

    public String getOfflineStockTransDetailsString() {
        return offlineStockTransDetailsString;
    }

    public void setOfflineStockTransDetailsString(String offlineStockTransDetailsString) {
        this.offlineStockTransDetailsString = offlineStockTransDetailsString;
    }
}
