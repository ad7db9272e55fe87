/*
 * Alipay order payload: the string given to PayTask.pay and a redirect target.
 */
package com.solvilix.api.pay.model;

import com.solvilix.base.http.Model;

public class AlipayOrder extends Model {

    public String orderInfo;
    public String redirectTo;
}
