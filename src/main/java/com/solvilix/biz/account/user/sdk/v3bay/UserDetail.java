/*
 * Carries the same user fields as UserV3, plus socials, the bound accounts, each named by its
 * provider.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * v3 账号接口返回的用户详情
 */
public class UserDetail extends Model {

    public String id;
    public long idInt;
    public String username;
    public String nickname;
    public String avatarUrl;
    public boolean isStaff;
    public String createdAt;
    public List<UserSocial> socials;
}
