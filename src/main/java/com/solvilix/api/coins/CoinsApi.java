package com.solvilix.api.coins;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.biz.account.user.sdk.coins.ChargeCoins;
import com.solvilix.biz.account.user.sdk.coins.CoinsBillPage;
import com.solvilix.biz.account.user.sdk.coins.SolvilixCoinsOrder;
import com.solvilix.biz.common.model.UserAccount;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for coin balance, bill, recharge tiers and orders; every call returns an
 * unsubscribed Observable so nothing is sent until it is subscribed. Paths are relative, so they resolve
 * against the client's base URL.
 */
public interface CoinsApi {

    /**
     * 获取我的扇贝币账单
     */
    @GET("api/v1/coins/bill/")
    Observable<SBResponse<CoinsBillPage>> fetchCoinsPurchaseRecords(
            @Query("page") int page
    );

    /**
     * 获取用户的Coins数量
     */
    @GET("api/v1/coins/useraccount/")
    Observable<SBResponse<UserAccount>> fetchUserCoins();

    /**
     * 获取扇贝币充值档位
     */
    @GET("api/v1/coins/coins_policy/")
    Observable<SBResponse<ChargeCoins>> fetchCoinsPolicy();


    /**
     * 创建扇贝币充值订单
     *
     * @param solvilixCoinsOrder 支付信息
     */
    @POST("api/v1/coins/orders/")
    Observable<SBResponse<JsonObject>> createCoinsOrder(
            @Body SolvilixCoinsOrder solvilixCoinsOrder
    );

    /**
     * 触发coins推广优惠政策的调用
     */
    @POST("api/v1/coins/promotion/callback/")
    Observable<SBResponse<JsonElement>> postCoinsPromotionCallback();
}
