/*
 * Bundles an id, a stock detail string, an item detail string, a date and an internet value for
 * one stock allotment. The values are set through the five-argument constructor or through setters
 * after the empty one, with no parsing or checks.
 */
package com.nd.hp.nd_model;

public class NdGodownStockAllotModel
{
    public NdGodownStockAllotModel() {
    }

    /**
     * All parameters are Strings, so the order id, stockDtl, itemDtl, date, internet must match at
     * each call site; a swap compiles unnoticed.
     */
    public NdGodownStockAllotModel(String id, String stockDtl, String itemDtl, String date, String internet) {

        this.id = id;
        this.stockDtl = stockDtl;
        this.itemDtl = itemDtl;
        this.date = date;
        this.internet = internet;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStockDtl() {
        return stockDtl;
    }

    public void setStockDtl(String stockDtl) {
        this.stockDtl = stockDtl;
    }

    public String getItemDtl() {
        return itemDtl;
    }

    public void setItemDtl(String itemDtl) {
        this.itemDtl = itemDtl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    /**
     * All five fields share one declaration at the end of the class; the constructor and accessors
     * above use them regardless of that position.
     */
    private String id,stockDtl,itemDtl, date, internet;

    @Override
    public String toString() {
        return "NdGodownStockAllotModel{" +
                "id='" + id + '\'' +
                ", stockDtl='" + stockDtl + '\'' +
                ", itemDtl='" + itemDtl + '\'' +
                ", date='" + date + '\'' +
                ", internet='" + internet + '\'' +
                '}';
    }
}
