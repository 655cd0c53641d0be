/*
 * Holds five text values for one record (an id, two detail strings, a date and an internet value).
 * They are set all at once through the five-argument constructor, or one by one through setters
 * after the no-argument constructor. No value is parsed, checked or converted, so callers must
 * read the date and detail strings in the format they wrote them.
 */
package com.nd.hp.nd_model;

public class NdGodownInvoiceModel
{


    /**
     * Leaves every field null until a setter runs, and toString then shows each one as 'null'.
     */
    public NdGodownInvoiceModel() {

    }

    private String id;
    private String invoiceDtl;
    private String invoiceItemDtl;
    private String invoiceDate;
    private String internet;

    /**
     * Every parameter is a String, so swapped arguments still compile; callers must keep the order
     * id, invoiceDtl, invoiceItemDtl, invoiceDate, internet.
     */
    public NdGodownInvoiceModel(String id, String invoiceDtl, String invoiceItemDtl, String invoiceDate, String internet) {
        this.id = id;
        this.invoiceDtl = invoiceDtl;
        this.invoiceItemDtl = invoiceItemDtl;
        this.invoiceDate = invoiceDate;
        this.internet = internet;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceDtl() {
        return invoiceDtl;
    }

    public void setInvoiceDtl(String invoiceDtl) {
        this.invoiceDtl = invoiceDtl;
    }

    public String getInvoiceItemDtl() {
        return invoiceItemDtl;
    }

    public void setInvoiceItemDtl(String invoiceItemDtl) {
        this.invoiceItemDtl = invoiceItemDtl;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInternet() {
        return internet;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    @Override
    public String toString() {
        return "NdGodownInvoiceModel{" +
                "id='" + id + '\'' +
                ", invoiceDtl='" + invoiceDtl + '\'' +
                ", invoiceItemDtl='" + invoiceItemDtl + '\'' +
                ", invoiceDate='" + invoiceDate + '\'' +
                ", internet='" + internet + '\'' +
                '}';
    }
}
