package com.solvilix.biz.plan.holder;

import android.app.Activity;
import android.view.View;

import com.solvilix.biz.plan.sdk.PlanInfo;

/**
 * The periods of the sentence plan: joined free, finishing it earns the plan's coins.
 */
public class SentencePlanHolder extends PlanHolder {

    public SentencePlanHolder(Activity activity, View container) {
        super(activity, container);
    }

    @Override
    protected String getPriceText(PlanInfo plan) {
        return "完成得" + plan.coins + "贝壳";
    }
}
