/*
 * A process-wide singleton holding one PageTracker, so every page reports its views through the
 * same tracker.
 */
package com.solvilix.listen.analytics;

/**
 * 听力页面的统计入口
 */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    private final PageTracker pageTracker = new PageTracker();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public PageTracker getPageTracker() {
        return pageTracker;
    }
}
