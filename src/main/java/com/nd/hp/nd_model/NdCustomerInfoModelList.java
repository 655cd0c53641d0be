/*
 * Wraps the list that Gson fills from the JSON key OrderDetails. getOrders in ApiInterface returns
 * this type.
 */
package com.nd.hp.nd_model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NdCustomerInfoModelList {

    /**
     * Starts as an empty list, so when Gson finds no OrderDetails key the getter returns an empty
     * list, not null.
     */
    @SerializedName("OrderDetails")
    private ArrayList<NdConsumerOrderInfoModel> customerInfoList=new ArrayList<NdConsumerOrderInfoModel>();

    @SerializedName("ItemDetails")
    public ArrayList<NdConsumerOrderInfoModel> getCustomerInfoList() {
        return customerInfoList;
    }

    public void setCustomerInfoList(ArrayList<NdConsumerOrderInfoModel> customerInfoList) {
        this.customerInfoList = customerInfoList;
    }
}
