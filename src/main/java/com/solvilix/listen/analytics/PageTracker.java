/*
 * Each trackPage() call sends one PageView event whose page parameter is the given name.
 */
package com.solvilix.listen.analytics;

/**
 * 页面展示统计: 每次展示一个 PageView 事件
 */
public class PageTracker {

    public void trackPage(String pageName) {
        EventTracker.getInstance().newEvent("PageView").put("page", pageName).send();
    }
}
