/*
 * Declares two Retrofit GET calls. getOrders sends a distributor id and a delivery boy id as query
 * parameters and returns NdCustomerInfoModelList. stockTransferPost sends transfer details and
 * items as query strings.
 */
package com.nd.hp.nd_interface;

import com.nd.hp.nd_model.NdCustomerInfoModelList;
import com.nd.hp.nd_model.NdDeliveryBoyStockTransferModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("OrderDetails")
    Call<NdCustomerInfoModelList> getOrders(@Query("DistId") int distId,@Query("DeliveryBoyId") int deliveryBoyId);

    @GET("AddStockTrans/")
    Call<NdDeliveryBoyStockTransferModel> stockTransferPost(@Query("StockTransDetails") String stockTransDetails,
                                                        @Query("TransItems") String transItems);
}
