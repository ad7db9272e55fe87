/*
 * Carries the users matched by an id lookup in objects.
 */
package com.solvilix.biz.account.user.sdk.v3bay;

import com.solvilix.base.http.Model;

import java.util.List;

/**
 * 按 id 查到的用户列表
 */
public class UserV3List extends Model {

    public List<UserV3> objects;
}
