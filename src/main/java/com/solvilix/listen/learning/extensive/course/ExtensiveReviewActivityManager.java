/*
 * Lazy singleton that keeps the review activities that register, so that all of them can be
 * finished in one call. The list is static and shared by every caller.
 */
package com.solvilix.listen.learning.extensive.course;

import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 精听评测用的ExtensiveReviewActivity, 用来管理所有的activity引用
 */
public class ExtensiveReviewActivityManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile ExtensiveReviewActivityManager instance = null;
    private static final List<ExtensiveReviewActivity> activities = new ArrayList<>();

    public static ExtensiveReviewActivityManager getInstance() {
        if (instance == null) {
            synchronized (ExtensiveReviewActivityManager.class) {
                if (instance == null) {
                    instance = new ExtensiveReviewActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are kept; unregister removes one entry per call.
     */
    public void register(ExtensiveReviewActivity activity) {
        activities.add(activity);
    }

    /**
     * Activities already destroyed are skipped rather than finished again. The list is then
     * emptied, so later unregister calls find nothing.
     */
    public void finishAll() {
        for (ExtensiveReviewActivity activity : activities) {
            if (!activity.isDestroyed()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public void unregister(ExtensiveReviewActivity activity) {
        activities.remove(activity);
    }
}
