/*
 * Maps both v3 user models onto the app's User using the same six fields, so either source yields
 * an identical result.
 */
package com.solvilix.biz.account.user.http.v3bay;

import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.model.User;

public class UserConverter {

    public static User toUser(UserDetail userDetail) {
        User user = new User();
        // Both the numeric id and the string id are kept; no other field of the source is carried
        // over.
        user.userId = userDetail.idInt;
        user.userIdStr = userDetail.id;
        user.username = userDetail.username;
        user.nickname = userDetail.nickname;
        user.avatar = userDetail.avatarUrl;
        user.isStaff = userDetail.isStaff;
        return user;
    }

    public static User toUser(UserV3 userV3) {
        User user = new User();
        user.userId = userV3.idInt;
        user.userIdStr = userV3.id;
        user.username = userV3.username;
        user.nickname = userV3.nickname;
        user.avatar = userV3.avatarUrl;
        user.isStaff = userV3.isStaff;
        return user;
    }
}
