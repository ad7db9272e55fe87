/*
 * Moves between insurance pages from the Activity it is built with; that Activity is also what
 * getContext returns.
 */
package com.solvilix.community.insurance.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.insurance.InsuranceListActivity;

/**
 * 保险页面之间的跳转
 */
public class InsuranceNavigator {

    private final Activity activity;

    public InsuranceNavigator(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Back to the user's insurances (an open list is reused), closing this page.
     */
    public void toInsuranceList() {
        Intent intent = new Intent(activity, InsuranceListActivity.class);
        // With CLEAR_TOP, a list already in the task is brought forward and the activities above
        // it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Finishing after the start removes this page even when no list was open beneath it.
        activity.finish();
    }
}
