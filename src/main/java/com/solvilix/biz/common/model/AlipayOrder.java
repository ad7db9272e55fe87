/*
 * Carries a single orderInfo string for an order.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class AlipayOrder extends Model {
    public String orderInfo;
}
