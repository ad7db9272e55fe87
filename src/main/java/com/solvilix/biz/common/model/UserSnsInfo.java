/*
 * Gathers a third-party binding profile, whether a phone is bound, and the avatar and username
 * into one object; the constructor sets all four public fields.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 解绑页用到的第三方帐号信息: 绑定状态, 是否绑了手机, 帐号的头像与用户名
 */
public class UserSnsInfo extends Model {

    public SnsProfile sns;
    public boolean isMobileBound;
    public String avatar;
    public String username;

    public UserSnsInfo(SnsProfile sns, boolean isMobileBound, String avatar, String username) {
        this.sns = sns;
        this.isMobileBound = isMobileBound;
        this.avatar = avatar;
        this.username = username;
    }
}
