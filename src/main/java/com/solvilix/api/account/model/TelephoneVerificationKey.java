package com.solvilix.api.account.model;

import com.solvilix.base.http.Model;

/**
 * 手机验证接口的返回
 */
public class TelephoneVerificationKey extends Model {
}
