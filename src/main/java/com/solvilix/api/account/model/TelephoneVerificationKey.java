package com.solvilix.api.account.model;

import com.solvilix.base.http.Model;

/**
 * 手机验证接口的返回
 */
public class TelephoneVerificationKey extends Model {

    /**
     * 验证通过后的凭据, 重设密码与注册时带上
     */
    public String key;
}
