/*
 * Account fields, plus a method that copies them onto a User, creating the User when none is
 * given.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.model.User;

public class Account extends Model {

    public long id;
    public String username;
    public String avatar;
    public String nickname;

    public boolean isStaff;

    public Account() {
        isStaff = false;
    }

    /**
     * Overwrites userId, avatar, nickname and username. isStaff is copied only onto a newly
     * created User, so a passed-in user keeps its own isStaff.
     */
    public User updateUser(User user) {
        if (user == null) {
            user = new User();
            user.isStaff = isStaff;
        }
        user.userId = id;
        user.avatar = avatar;
        user.nickname = nickname;
        user.username = username;
        return user;
    }
}
