/*
 * Structured content attached to a post: an int objectType and objectId, plus title, text,
 * redirect URL and image.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomStructure {

    public int objectType;
    public String objectId;
    public String title;
    public String content;
    public String redirectUrl;
    public String imageUrl;
}
