package com.solvilix.biz.plan.holder;

import android.app.Activity;
import android.view.View;

import com.solvilix.biz.plan.sdk.PlanInfo;

/**
 * The periods of a paid plan (reading, listening): joined with the price in shells.
 */
public class NormalPlanHolder extends PlanHolder {

    public NormalPlanHolder(Activity activity, View container) {
        super(activity, container);
    }

    @Override
    protected String getPriceText(PlanInfo plan) {
        return plan.price + "贝壳";
    }
}
