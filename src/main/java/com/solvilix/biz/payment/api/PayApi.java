package com.solvilix.biz.payment.api;

import com.google.gson.JsonObject;
import com.solvilix.api.pay.model.AlipayOrder;
import com.solvilix.api.pay.model.WechatOrder;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * v1 payment: the server creates the Alipay or WeChat order for the app named by client.
 */
public interface PayApi {

    @POST("api/v1/pay/alipay/order/")
    Observable<SBResponse<AlipayOrder>> chargeAlipay(@Query("client") String client, @Body JsonObject params);

    @POST("api/v1/pay/wechat/order/")
    Observable<SBResponse<WechatOrder>> chargeWechat(@Query("client") String client, @Body JsonObject params);
}
