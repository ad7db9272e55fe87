/*
 * User side of a Member: id, nickname, avatar and username.
 */
package com.solvilix.biz.group.sdk.group;

import androidx.annotation.Keep;

@Keep
public class TeamUser {
    public long id;
    public String nickname;
    public String avatar;
    public String username;
}
