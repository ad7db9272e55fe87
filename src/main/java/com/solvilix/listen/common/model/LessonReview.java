/*
 * Holds one collected lesson for review: id, titles, duration, collection time and cover.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class LessonReview {

    public String id;
    public String title;
    public String courseTitle;
    public int duration;
    public String collectedAt;
    public String shownCoverUrl;
}
