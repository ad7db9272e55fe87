/*
 * Sends one BadgeShare analytics event, with no properties, each time trackShare is called.
 */
package com.solvilix.biz.account.user.stats.badge;

import android.content.Context;

import com.solvilix.listen.analytics.EventTracker;

/**
 * 徽章分享统计
 */
public class BadgeStats {

    public BadgeStats(Context context) {
    }

    public void trackShare() {
        EventTracker.getInstance().event("BadgeShare").send();
    }
}
