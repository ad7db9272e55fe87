/*
 * Both methods send the same BadgeWall event and differ only in its action value, enter or
 * badge_click, so reports must split on action.
 */
package com.solvilix.biz.account.user.track.badge;

import android.content.Context;

import com.solvilix.listen.analytics.EventTracker;

/**
 * 徽章墙的进入和徽章点击统计
 */
public class BadgeTracker {

    public BadgeTracker(Context context) {
    }

    public void trackEnter() {
        EventTracker.getInstance().event("BadgeWall").put("action", "enter").send();
    }

    public void trackBadgeClick() {
        EventTracker.getInstance().event("BadgeWall").put("action", "badge_click").send();
    }
}
