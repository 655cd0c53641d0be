/*
 * Describes one item in a return as four Strings: a return id, short description, and empty and
 * defective quantities. They are set through setters on the implicit no-argument constructor. No
 * toString, equals or hashCode is defined, so Object's versions apply.
 */
package com.nd.hp.nd_model;

public class NdItemReturnItemDetailsModel {
    private String returnId;
    private String shortDescription;
    private String emptyQuantity;
    private String defectiveQuantity;

    public String getReturnId() {
        return returnId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getEmptyQuantity() {
        return emptyQuantity;
    }

    public void setEmptyQuantity(String emptyQuantity) {
        this.emptyQuantity = emptyQuantity;
    }

    public String getDefectiveQuantity() {
        return defectiveQuantity;
    }

    public void setDefectiveQuantity(String defectiveQuantity) {
        this.defectiveQuantity = defectiveQuantity;
    }
}
