/*
 * Data holder for one part, with a nested Progress that pairs two ProgressInfo records named last
 * and next; every field is public, and any nested reference stays null until assigned.
 */
package com.solvilix.biz.elevator.sdk;

import android.support.annotation.Keep;

import java.util.List;

/**
 * basic info
 */
@Keep
public class PartInfo {
    public String id;
    public String title;
    public String logoName;
    public List<String> logoUrls;
    public Progress progress;



    @Keep
    public static class Progress {
        public ProgressInfo last;
        public ProgressInfo next;
    }

    @Keep
    public static class ProgressInfo {
        public String objectId;
        public int stageType;
        public int taskType;
        public int stars;
        public String title;
    }
}
