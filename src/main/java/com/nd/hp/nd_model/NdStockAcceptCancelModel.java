/*
 * Plain data holder for one accept-or-cancel decision on a stock transfer. It links the transfer,
 * distributor and godown keeper ids with a status and a remark. Every value is a String and
 * nothing is checked or converted, so callers own any format rules.
 */
package com.nd.hp.nd_model;

/**
 * Holds the accept/cancel status and remark of a stock transfer
 */
public class NdStockAcceptCancelModel {

    private String id;
    private String stockTransferId;
    private String distributorId;
    private String godownKeeperId;
    private String status;
    private String remark;

    /**
     * Leaves every field null until the setters fill it, for code that builds the object step by
     * step.
     */
    public NdStockAcceptCancelModel() {

    }

    /**
     * All six arguments are Strings, so the compiler can't catch two swapped ids. Pass them in the
     * declared order: id, stock transfer, distributor, godown keeper, status, remark.
     */
    public NdStockAcceptCancelModel(String id, String stockTransferId, String distributorId, String godownKeeperId, String status, String remark) {
        this.id = id;
        this.stockTransferId = stockTransferId;
        this.distributorId = distributorId;
        this.godownKeeperId = godownKeeperId;
        this.status = status;
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStockTransferId() {
        return stockTransferId;
    }

    public void setStockTransferId(String stockTransferId) {
        this.stockTransferId = stockTransferId;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getGodownKeeperId() {
        return godownKeeperId;
    }

    public void setGodownKeeperId(String godownKeeperId) {
        this.godownKeeperId = godownKeeperId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes and prints unset fields as 'null'. For example, status
        // "Y" with no remark gives status='Y', remark='null'.
        return "NdStockAcceptCancelModel{" +
                "id='" + id + '\'' +
                ", stockTransferId='" + stockTransferId + '\'' +
                ", distributorId='" + distributorId + '\'' +
                ", godownKeeperId='" + godownKeeperId + '\'' +
                ", status='" + status + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
