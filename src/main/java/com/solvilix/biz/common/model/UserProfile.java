/*
 * Holds a user's profile: ids and names, avatar, whether the username can be changed, and the
 * bound email, mobile, weibo and wechat profiles.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * Simple user profile class
 */
public class UserProfile extends Model {
    public String id;
    public String username;
    public String nickname;
    public String avatar;
    public boolean usernameCanModified;
    public EmailProfile email;
    public TelephoneProfile mobile;
    public SnsProfile weibo;
    public SnsProfile wechat;
}
