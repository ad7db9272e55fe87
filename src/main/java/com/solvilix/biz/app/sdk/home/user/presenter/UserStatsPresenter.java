/*
 * Sends a CampaignsEntry analytics event tagged with the app's package name each time
 * trackCampaignsEntry runs.
 */
package com.solvilix.biz.app.sdk.home.user.presenter;

import android.content.Context;

import com.solvilix.listen.analytics.EventTracker;

/**
 * 我的页的统计: 进入活动列表页
 */
public class UserStatsPresenter {

    private static final String EVENT_CAMPAIGNS_ENTRY = "CampaignsEntry";

    private final Context context;

    public UserStatsPresenter(Context context) {
        // The application context gives the same package name without keeping an activity alive.
        this.context = context.getApplicationContext();
    }

    public void trackCampaignsEntry() {
        EventTracker.getInstance().newEvent(EVENT_CAMPAIGNS_ENTRY)
                .put("package", context.getPackageName())
                .send();
    }
}
