/*
 * Controls the VIP reminder strip. The home view passes in the reminder, summary and profile with
 * setData, and setVisible(true) then shows the strip only when the reminder and summary are both
 * present and the user has not closed it. Tapping the strip opens a fixed link and logs a click
 * with the remaining VIP days, while the close button hides the strip for the rest of this
 * helper's life.
 */
package com.solvilix.listen.home.main.thiz.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.analytics.ListenEventTracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.model.UserProfile;
import com.solvilix.listen.common.model.UserSummary;
import com.solvilix.listen.common.model.VipRemindResp;
import com.solvilix.listen.common.web.UrlRouter;

public class VipReminderHelper implements View.OnClickListener {
    private final Context context;
    private final View reminderView;
    private final TextView titleView;
    /**
     * Set by the close button and never cleared here, so later setVisible(true) calls keep the
     * strip hidden.
     */
    private boolean dismissed = false;
    private VipRemindResp vipRemind;
    private UserSummary userSummary;
    private UserProfile userProfile;

    public VipReminderHelper(Context context, View reminderView) {
        this.context = context;
        this.reminderView = reminderView;
        // The strip and its close button share this listener, and onClick tells them apart by id.
        reminderView.setOnClickListener(this);
        titleView = reminderView.findViewById(R.id.remind_title);
        reminderView.findViewById(R.id.remind_close).setOnClickListener(this);
    }

    private void refresh() {
        if (vipRemind == null || userSummary == null) {
            reminderView.setVisibility(View.GONE);
            return;
        }
        if (dismissed) {
            reminderView.setVisibility(View.GONE);
            return;
        }
        // Logs a page view each time the strip is refreshed into view. It reads the remaining days
        // from userProfile, so the page view is only logged when a profile has been set.
        if (userProfile != null) {
            ListenEventTracker.getInstance().logMembershipExpiringPv(((userProfile)).getVipRemainDays());
        }
        // The title is parsed as HTML, so markup in the reminder text is rendered rather than
        // shown literally.
        titleView.setText(Html.fromHtml(vipRemind.title));
        reminderView.setVisibility(View.VISIBLE);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            refresh();
        } else {
            reminderView.setVisibility(View.GONE);
        }
    }

    public void setData(VipRemindResp remindResp,
                        UserSummary summary,
                        UserProfile userProfile) {
        // Only stores the values; nothing is redrawn until setVisible(true) is called.
        this.vipRemind = remindResp;
        this.userSummary = summary;
        this.userProfile = userProfile;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Closing sets dismissed, so later refreshes keep the strip hidden.
        if (id == R.id.remind_close) {
            dismissed = true;
            reminderView.setVisibility(View.GONE);
        } else if (id == R.id.vip_reminder) {
            UrlRouter.openUrl(context, "https://short-links.example/t/fsa");
            if (userProfile != null) {
                ListenEventTracker.getInstance().logMembershipExpiringClick(((userProfile)).getVipRemainDays());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
