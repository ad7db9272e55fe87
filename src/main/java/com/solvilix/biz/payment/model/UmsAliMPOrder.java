package com.solvilix.biz.payment.model;

import com.solvilix.base.http.Model;

/**
 * What the UMS Alipay mini program is handed, and where to go once paid.
 */
public class UmsAliMPOrder extends Model {

    public String orderInfo;

    public String redirectTo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getRedirectTo() {
        return redirectTo;
    }
}
