/*
 * One image's width and height with a list of URLs for it.
 */
package com.solvilix.biz.studyroom.sdk;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StudyRoomPostImageUrl {

    public int width;
    public int height;
    public List<String> urls;
}
