/*
 * Names a post source by a codeName and a name.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomPostSource {

    public String codeName;
    public String name;
}
