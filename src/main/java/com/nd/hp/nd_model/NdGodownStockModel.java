/*
 * Holds the stock for one item: its id, empty and filled quantities and description, all as
 * Strings. Instances are built through the four-argument constructor, or empty and then filled
 * through setters.
 */
package com.nd.hp.nd_model;

public class NdGodownStockModel {

    /**
     * Arguments run item id, empty, filled, description, with empty before filled. Swapping the
     * two quantity arguments compiles yet stores each count in the other field.
     */
    public NdGodownStockModel(String itemId,String emptyQuantity,String filledQuantity,String itemDescription){
        this.itemId=itemId;
        this.emptyQuantity=emptyQuantity;
        this.filledQuantity=filledQuantity;
        this.itemDescription=itemDescription;

    }

    public NdGodownStockModel(){}
    private String itemId;
    private String emptyQuantity;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getEmptyQuantity() {
        return emptyQuantity;
    }

    public void setEmptyQuantity(String emptyQuantity) {
        this.emptyQuantity = emptyQuantity;
    }

    public String getFilledQuantity() {
        return filledQuantity;
    }

    public void setFilledQuantity(String filledQuantity) {
        this.filledQuantity = filledQuantity;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    /**
     * Declared after the accessors that use them, which Java permits for instance fields.
     */
    private String filledQuantity;
    private String itemDescription;

    @Override
    public String toString() {
        return "NdGodownStockModel{" +
                "itemId='" + itemId + '\'' +
                ", emptyQuantity='" + emptyQuantity + '\'' +
                ", filledQuantity='" + filledQuantity + '\'' +
                ", itemDescription='" + itemDescription + '\'' +
                '}';
    }
}
