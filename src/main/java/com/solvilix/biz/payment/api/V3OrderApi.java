package com.solvilix.biz.payment.api;

import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * v3 orders: a payment of an order through one channel.
 */
public interface V3OrderApi {

    @POST("/order/orders/{order_id}/payments")
    Observable<OrderPayment> createOrderPayment(@Path("order_id") String orderId, @Body RequestCreateOrderPayment params);
}
