package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

/**
 * Request body of an order payment: the channel and its own body.
 */
@Keep
public class RequestCreateOrderPayment {

    public String channel;

    public Object body;

    @Keep
    public static class AliPayBody {
        public int hbFqNum;
    }

    @Keep
    public static class WechatPayBody {
        public String appName;
    }

    @Keep
    public static class UmsPayAliPayMiniProgramBody {
        public String schemeUrl;
    }
}
