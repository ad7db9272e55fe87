/*
 * Response model for one user's public profile: ids, nickname, username and avatar.
 */
package com.solvilix.api.common.model;

import com.solvilix.base.http.Model;

public class UserInfo extends Model {

    public String id;
    public String userIdStr;
    public String nickname;
    public String username;
    public String avatar;
}
