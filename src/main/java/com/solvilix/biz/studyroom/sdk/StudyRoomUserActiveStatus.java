/*
 * Carries one flag, created, which is false unless set.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomUserActiveStatus {

    public boolean created;
}
