package com.solvilix.biz.common.api;

import com.google.renamedgson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.AlipayOrder;
import com.solvilix.biz.common.model.ChargeCoins;
import com.solvilix.biz.common.model.CoinsBillPage;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.f_2;

/**
 * Retrofit interface for coins and payment calls.
 */
public interface CoinsApi {

    @GET("api/v1/coins/coins_policy/")
    f_2<SBResponse<ChargeCoins>> fetchCoinsPolicy();

    /**
     * Posts ct_id, o_id and price as form fields; price is an int, so any unit conversion belongs
     * to the caller.
     */
    @FormUrlEncoded
    @POST("api/v1/pay/alipay/order/")
    f_2<SBResponse<AlipayOrder>> chargeAlipay(@Field("ct_id") long id,
                                                           @Field("o_id") long orderId,
                                                           @Field("price") int price);

    @GET("api/v1/coins/bill/")
    f_2<SBResponse<CoinsBillPage>> fetchCoinsPurchaseRecords(@Query("page") int page);

    /**
     * POST with no body and no FormUrlEncoded, so no form fields are sent.
     */
    @POST("api/v1/coins/promotion/callback/")
    f_2<SBResponse<JsonElement>> postCoinsPromotionCallback();
}
