/*
 * Fields of a WeChat payment request, copied one to one into a PayReq by WXPaymentActivity, plus
 * redirectTo for use after success.
 */
package com.solvilix.api.pay.model;

import com.google.gson.annotations.SerializedName;
import com.solvilix.base.http.Model;

public class WechatOrder extends Model {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * The JSON key is set through the annotation because package is a Java keyword.
     */
    @SerializedName("package")
    public String packageName;
    public String sign;
    public String redirectTo;
}
