/*
 * Holds an area's name and reference number, a delivery boy's name and reference number, and two
 * mapping values. All are Strings accessed through getters and setters.
 */
package com.nd.hp.nd_model;

/**
 * No constructor is declared, so Java supplies a no-argument one and every field starts null.
 */
public class NdDistributorAreaModel {

    /**
     * Fields carry no access modifier, so any class in com.nd.hp.nd_model can read or write them
     * directly, bypassing the setters.
     */
    String areaName;
    String areaRefNo;
    String deliveryBoyName;
    String deliveryBoyRefNo;
    String mappingList;
    String mappingList2;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaRefNo() {
        return areaRefNo;
    }

    public void setAreaRefNo(String areaRefNo) {
        this.areaRefNo = areaRefNo;
    }

    public String getDeliveryBoyName() {
        return deliveryBoyName;
    }

    public void setDeliveryBoyName(String deliveryBoyName) {
        this.deliveryBoyName = deliveryBoyName;
    }

    public String getDeliveryBoyRefNo() {
        return deliveryBoyRefNo;
    }

    public void setDeliveryBoyRefNo(String deliveryBoyRefNo) {
        this.deliveryBoyRefNo = deliveryBoyRefNo;
    }

    public String getMappingList() {
        return mappingList;
    }

    public void setMappingList(String mappingList) {
        this.mappingList = mappingList;
    }

    public String getMappingList2() {
        return mappingList2;
    }

    public void setMappingList2(String mappingList2) {
        this.mappingList2 = mappingList2;
    }
}
