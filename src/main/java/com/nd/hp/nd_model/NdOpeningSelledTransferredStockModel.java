/*
 * Holds an item short description with its filled and empty quantities as three Strings, set
 * through setters on the implicit no-argument constructor. Because the quantities are text, totals
 * require the caller to parse them first.
 */
package com.nd.hp.nd_model;

public class NdOpeningSelledTransferredStockModel
{
    private String itemShortDescription;

    public String getItemShortDescription() {
        return itemShortDescription;
    }

    public void setItemShortDescription(String itemShortDescription) {
        this.itemShortDescription = itemShortDescription;
    }

    public String getFilledQuantity() {
        return filledQuantity;
    }

    public void setFilledQuantity(String filledQuantity) {
        this.filledQuantity = filledQuantity;
    }

    public String getEmptyQuantity() {
        return emptyQuantity;
    }

    public void setEmptyQuantity(String emptyQuantity) {
        this.emptyQuantity = emptyQuantity;
    }

    private String filledQuantity;
    private String emptyQuantity;
}
