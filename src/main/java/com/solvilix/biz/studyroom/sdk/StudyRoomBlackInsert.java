/*
 * Holds the id of one user to block, under the field blocked_id.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomBlackInsert {

    public String blocked_id; // user id

    public StudyRoomBlackInsert(String blockedId) {
        blocked_id = blockedId;
    }

}
