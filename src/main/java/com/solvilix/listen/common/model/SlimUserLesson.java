/*
 * Holds a short lesson summary; duration and the four progress flags are boxed, so each can be
 * null.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class SlimUserLesson {
    public String courseId;
    public String id;
    public String tagId;
    public String title;
    public Integer duration;
    public Boolean hasFinished;
    public Boolean hasLearned;
    public Boolean hasListened;
    public Boolean hasSpoken;
}
