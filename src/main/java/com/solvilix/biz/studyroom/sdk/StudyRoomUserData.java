/*
 * Basic user identity: id, username, nickname and avatar URL.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomUserData {

    public String avatar;
    public String nickname;
    public String id;
    public String username;
}
