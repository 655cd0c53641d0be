/*
 * Holds one item line of a stock transfer: the transfer id it belongs to, the item id, a
 * description and filled and empty quantities, all as Strings. Lines are built with the
 * five-argument constructor or through setters after the empty one. toString prints the values in
 * constructor order.
 */
package com.nd.hp.nd_model;

public class NdItemModel {

    public NdItemModel() {
    }

    /**
     * Filled quantity comes before empty here, the reverse of NdGodownStockModel's constructor.
     * Copying arguments between the two without reordering would swap the counts.
     */
    public NdItemModel(String stockTransferId,String itemId,String description,String filledQuantity,String emptyQuantity){

        this.stockTransferId = stockTransferId;
        this.itemId = itemId;
        this.description = description;
        this.filledQuantity = filledQuantity;
        this.emptyQuantity = emptyQuantity;
    }

    public String getStockTransferId() {
        return stockTransferId;
    }

    public void setStockTransferId(String stockTransferId) {
        this.stockTransferId = stockTransferId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    /**
     * All five fields start null when the no-argument constructor is used.
     */
    private String stockTransferId;
    private String itemId;
    private String description;
    private String filledQuantity;
    private String emptyQuantity;

    @Override
    public String toString() {
        return "NdItemModel{" +
                "stockTransferId='" + stockTransferId + '\'' +
                ", itemId='" + itemId + '\'' +
                ", description='" + description + '\'' +
                ", filledQuantity='" + filledQuantity + '\'' +
                ", emptyQuantity='" + emptyQuantity + '\'' +
                '}';
    }
}
