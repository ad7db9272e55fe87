/*
 * Public-field data holder for a guidance course, covering intro texts, video sources, scale,
 * flags and covers, and kept intact under shrinking by @Keep.
 */
package com.solvilix.biz.course.sdk.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class VModelGuidanceCourse {
    public String title;
    public String introTitle;
    public String introInfo;
    /**
     * Boxed types such as this and the Boolean flags can be null when unset.
     */
    public Double videoScale;
    public String[] videoUrls;
    public String videoId;
    public Boolean isAudioPlay;
    public Boolean isSecure;
    public String[] coverUrls;
    /**
     * Null when the course has no evaluation attached.
     */
    @Nullable
    public VModelEvaluation evaluation;
}
