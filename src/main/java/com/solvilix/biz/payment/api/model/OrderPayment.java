package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

/**
 * A payment created for an order; paymentData is what the channel's SDK is handed.
 */
@Keep
public class OrderPayment {

    public String id;

    public String channel;

    public JsonElement paymentData;
}
