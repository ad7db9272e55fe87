package com.solvilix.biz.account.user.sdk.v3bay;

import com.solvilix.base.http.Model;

/**
 * 用户绑定的一个社交账号 (手机也是一种, providerName 为 "phone")
 */
public class UserSocial extends Model {

    public String providerName;
}
