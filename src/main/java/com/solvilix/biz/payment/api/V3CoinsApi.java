package com.solvilix.biz.payment.api;

import com.solvilix.biz.payment.api.model.CoinsItems;
import com.solvilix.biz.payment.api.model.CoinsOrder;
import com.solvilix.biz.payment.api.model.RequestCreateCoinsOrder;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * v3 coins: the recharge items on sale and the order that buys one.
 */
public interface V3CoinsApi {

    @GET("/order/coins_items")
    Observable<CoinsItems> fetchCoinsItems();

    @POST("/order/coins_orders")
    Observable<CoinsOrder> createCoinsOrder(@Body RequestCreateCoinsOrder params);
}
