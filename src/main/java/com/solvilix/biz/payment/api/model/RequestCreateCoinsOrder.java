/*
 * Body sent to create a coins order, naming one recharge item.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

@Keep
public class RequestCreateCoinsOrder {

    public String coinsItemId;
}
