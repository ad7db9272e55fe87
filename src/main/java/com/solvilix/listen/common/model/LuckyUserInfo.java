/*
 * User entry with ids, nickname, avatar URL and a count of check-in days.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class LuckyUserInfo {
    public String id;
    public String userId;

    public String nickname;
    public int checkinDays;
    public String avatarUrl;
}
