package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

/**
 * An order for one coins recharge item, paid through an order payment.
 */
@Keep
public class CoinsOrder {

    public String id;
}
