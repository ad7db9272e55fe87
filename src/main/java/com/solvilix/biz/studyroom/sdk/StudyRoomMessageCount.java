/*
 * Carries a single message count as an int.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomMessageCount {

    public int count;
}
