package com.solvilix.biz.plan.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.Model;
import com.solvilix.biz.plan.PlanInfoProvider;
import com.solvilix.biz.plan.PlanSelectListener;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.sdk.PlanInfo;

import org.apache.commons.lang.StringUtils;

/**
 * The periods a plan can be joined for, one row each, in the holder's container: the plans come
 * from the screen's "plan_info" extra (a JSON array of PlanInfo, as the screen reads it); a tapped
 * row tells the listener its period.
 */
public abstract class PlanHolder {

    protected final Activity activity;
    protected final ViewGroup container;
    private PlanSelectListener planSelectListener;

    public PlanHolder(Activity activity, View container) {
        this.activity = activity;
        this.container = (ViewGroup) container;
        String plansJson = activity.getIntent().getStringExtra("plan_info");
        if (StringUtils.isBlank(plansJson)) {
            return;
        }
        String name = PlanInfoProvider.getPlanInfo(PlanInfoProvider.sContext).name;
        for (final PlanInfo plan : Model.fromJsonToList(plansJson, PlanInfo.class)) {
            View row = LayoutInflater.from(activity).inflate(R.layout.biz_plan_item_plan_period, this.container, false);
            ((TextView) row.findViewById(R.id.plan_period)).setText(String.format("连续%s %s 天", name, plan.period));
            ((TextView) row.findViewById(R.id.plan_price)).setText(getPriceText(plan));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (planSelectListener != null) {
                        planSelectListener.onPeriodSelected(plan.period);
                    }
                }
            });
            this.container.addView(row);
        }
    }

    /**
     * What joining for this period costs or earns, on the row's right.
     */
    protected abstract String getPriceText(PlanInfo plan);

    public void setPlanSelectListener(PlanSelectListener listener) {
        this.planSelectListener = listener;
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }
}
