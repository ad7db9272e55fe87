/*
 * Title, text, redirect URL and image URL of one share.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

@Keep
public class StudyRoomShareContent {

    public String title;
    public String content;
    public String redirectUrl;
    public String imageUrl;
}
