/*
 * Connects SentencePlanHolder's period rows to a PeriodSelectListener. The given listener is
 * wrapped in a PlanSelectListener, so a tapped row's period reaches selectPeriod unchanged. The
 * rows themselves are built by the holder's constructor.
 */
package com.solvilix.biz.plan.ui;

import android.app.Activity;
import android.view.View;

import com.solvilix.biz.plan.PeriodSelectListener;
import com.solvilix.biz.plan.PlanSelectListener;
import com.solvilix.biz.plan.holder.SentencePlanHolder;

/**
 * The rejoin screen's panel of periods: the join screen's SentencePlanHolder, telling a
 * PeriodSelectListener.
 */
public class SentencePlanPanel extends SentencePlanHolder {

    public SentencePlanPanel(Activity activity, View container) {
        super(activity, container);
    }

    /**
     * Each call replaces the holder's single listener, so only the latest PeriodSelectListener
     * hears taps.
     */
    public void setPeriodSelectListener(final PeriodSelectListener listener) {
        setPlanSelectListener(new PlanSelectListener() {
            @Override
            public void onPeriodSelected(int period) {
                listener.selectPeriod(period);
            }
        });
    }
}
