/*
 * Retrofit requests for coins: reading the charge policy, creating an Alipay order, paging through
 * the coin bill and posting a promotion callback.
 */
package com.solvilix.biz.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.AlipayOrder;
import com.solvilix.biz.common.model.ChargeCoins;
import com.solvilix.biz.common.model.CoinsBillPage;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CoinsApi {

    @GET("api/v1/coins/coins_policy/")
    Observable<SBResponse<ChargeCoins>> fetchCoinsPolicy();

    /**
     * Sends both ids and an int price as form fields and returns the created order as AlipayOrder.
     */
    @FormUrlEncoded
    @POST("api/v1/pay/alipay/order/")
    Observable<SBResponse<AlipayOrder>> chargeAlipay(@Field("ct_id") long id,
                                                           @Field("o_id") long orderId,
                                                           @Field("price") int price);

    @GET("api/v1/coins/bill/")
    Observable<SBResponse<CoinsBillPage>> fetchCoinsPurchaseRecords(@Query("page") int page);

    /**
     * Has no fields, so Retrofit sends this POST with an empty request body.
     */
    @POST("api/v1/coins/promotion/callback/")
    Observable<SBResponse<JsonElement>> postCoinsPromotionCallback();
}
