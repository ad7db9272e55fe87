package com.solvilix.api.coins;

import com.google.renamedgson.JsonElement;
import com.google.renamedgson.JsonObject;
import com.solvilix.api.coins.model.ChargeCoins;
import com.solvilix.api.coins.model.CoinsBillPage;
import com.solvilix.api.coins.model.SolvilixCoinsOrder;
import com.solvilix.api.coins.model.UserAccount;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.c_2;

/**
 * Retrofit service for coin balance, bill, recharge tiers and orders; every call returns an
 * unsubscribed c_2 so nothing is sent until it is subscribed. Paths are relative, so they resolve
 * against the client's base URL.
 */
public interface CoinsApi {

    /**
     * 获取我的扇贝币账单
     */
    @GET("api/v1/coins/bill/")
    c_2<SBResponse<CoinsBillPage>> fetchCoinsPurchaseRecords(
            @Query("page") int page
    );

    /**
     * 获取用户的Coins数量
     */
    @GET("api/v1/coins/useraccount/")
    c_2<SBResponse<UserAccount>> fetchUserCoins();

    /**
     * 获取扇贝币充值档位
     */
    @GET("api/v1/coins/coins_policy/")
    c_2<SBResponse<ChargeCoins>> fetchCoinsPolicy();


    /**
     * 创建扇贝币充值订单
     *
     * @param solvilixCoinsOrder 支付信息
     */
    @POST("api/v1/coins/orders/")
    c_2<SBResponse<JsonObject>> createCoinsOrder(
            @Body SolvilixCoinsOrder solvilixCoinsOrder
    );

    /**
     * 触发coins推广优惠政策的调用
     */
    @POST("api/v1/coins/promotion/callback/")
    c_2<SBResponse<JsonElement>> postCoinsPromotionCallback();
}
