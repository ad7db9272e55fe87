/*
 * Plain public fields for the current user: the id as a number and as text, the names, the avatar
 * and a staff flag.
 */
package com.solvilix.biz.model;

import com.solvilix.base.http.Model;

/**
 * 本地保存的当前用户
 */
public class User extends Model {

    public long userId;
    public String userIdStr;
    public String username;
    public String nickname;
    public String avatar;
    public boolean isStaff;
}
