/*
 * Pairs a flag for whether a third-party account is bound with that account's profile, whose name
 * getName returns.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 账号绑定的第三方 (微博/微信) 信息
 */
public class SnsProfile extends Model {

    public boolean isBound;
    public Info info;

    /**
     * 第三方帐号的资料
     */
    public static class Info extends Model {

        public String name;

        public String getName() {
            return name;
        }
    }
}
