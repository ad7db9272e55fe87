/*
 * Lets a user pick a plan period again from a list of plans passed as JSON in the plan_info extra.
 * One of two holders is shown, depending on the current plan type, and both report the chosen
 * period through onPeriodSelected, which opens JoinPlanConfirmActivity for the matching plan. The
 * screen stays registered on the event bus while it is alive and closes itself when a PLAN_JOINED
 * event arrives, so it leaves the back stack once a join completes further along.
 */
package com.solvilix.biz.plan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.PlanJoinedEvent;
import com.solvilix.biz.plan.PlanInfoProvider;
import com.solvilix.biz.plan.PlanSelectListener;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.holder.NormalPlanHolder;
import com.solvilix.biz.plan.holder.SentencePlanHolder;
import com.solvilix.biz.common.model.JoinPlanInfo;
import com.solvilix.biz.plan.sdk.PlanInfo;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 重新加入计划
 */
public class JoinPlanActivity extends BizActivity implements PlanSelectListener {

    /**
     * This is filled once in onCreate. It stays empty when the extra is missing or blank, and then
     * no period selection leads anywhere.
     */
    private List<PlanInfo> plans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(PlanInfoProvider.getPlanInfo(PlanInfoProvider.sContext).title);
        }
        setContentView(R.layout.biz_plan_activity_rejoin_plan);
        String plansJson = getIntent().getStringExtra("plan_info");
        // isBlank treats null, empty and whitespace-only text alike, so parsing runs only on real
        // content.
        if (!StringUtils.isBlank(plansJson)) {
            plans.addAll(Model.fromJsonToList(plansJson, PlanInfo.class));
        }

        View normalPlanContainer = findViewById(R.id.container_normal_plan);
        NormalPlanHolder normalPlanHolder = new NormalPlanHolder(this, normalPlanContainer);
        normalPlanHolder.setPlanSelectListener(this);

        View sentencePlanContainer = findViewById(R.id.container_sentence_plan);
        SentencePlanHolder sentencePlanHolder = new SentencePlanHolder(this, sentencePlanContainer);
        sentencePlanHolder.setPlanSelectListener(this);

        TextView historyView = findViewById(R.id.tv_plan_history);
        // The history link is optional in the layout; without it, no listener is set.
        if (historyView != null) {
            historyView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = PlanInfoProvider.getHistoryUrl(PlanInfoProvider.sContext);
                    Intent intent = new WebIntentBuilder(JoinPlanActivity.this)
                            .withListener(DefaultWebViewListener.class).withUrl(url).build();
                    JoinPlanActivity.this.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Type 1 shows the sentence holder; any other type shows the normal one.
        if (PlanInfoProvider.getPlanInfo(PlanInfoProvider.sContext).planType == 1) {
            normalPlanHolder.hide();
            sentencePlanHolder.show();
        } else {
            normalPlanHolder.show();
            sentencePlanHolder.hide();
        }

        // This is paired with unregister in onDestroy, so the bus keeps no reference once the
        // activity is destroyed.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onPeriodSelected(int period) {
        // Only the first plan whose period matches is used, and if none matches, nothing is
        // started. Example: with periods 7, 30, 30 and a selection of 30, the second entry is
        // picked.
        for (PlanInfo plan : plans) {
            if (plan.period == period) {
                JoinPlanInfo joinPlanInfo = new JoinPlanInfo();
                joinPlanInfo.id = plan.id;
                joinPlanInfo.period = period;
                joinPlanInfo.coins = plan.coins;
                joinPlanInfo.price = plan.price;
                startActivity(JoinPlanConfirmActivity.createIntent(this, joinPlanInfo));
                break;
            }
        }
    }

    /**
     * The event bus calls this on the main thread; other event types are ignored.
     */
    public void onEventMainThread(PlanJoinedEvent event) {
        if (event.getType() == PlanJoinedEvent.PLAN_JOINED) {
            finish();
        }
    }
}
