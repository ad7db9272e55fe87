/*
 * Same user fields as UserDetail, without the list of bound social accounts.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import com.solvilix.base.http.Model;

/**
 * v3 账号接口登录返回的用户
 */
public class UserV3 extends Model {

    public String id;
    public long idInt;
    public String username;
    public String nickname;
    public String avatarUrl;
    public boolean isStaff;
    public String createdAt;
}
