/*
 * Lets the user join a plan again after an earlier attempt. The user plans and plan infos come in
 * as JSON extras written by createIntent. One record row is drawn for each user plan, showing its
 * joined and expiry dates and a success or failure icon. Either the normal or the sentence plan
 * panel is shown, chosen by planType. When a panel reports a chosen period, the matching PlanInfo
 * is copied into a JoinPlanInfo and the join confirmation screen opens. A TYPE_PLAN_CHANGED event
 * finishes this screen.
 */
package com.solvilix.biz.plan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.model.AppPlanInfo;
import com.solvilix.biz.common.model.JoinPlanInfo;
import com.solvilix.biz.common.model.PlanInfo;
import com.solvilix.biz.common.model.UserPlan;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.PlanEvent;
import com.solvilix.biz.plan.PeriodSelectListener;
import com.solvilix.biz.plan.PlanHelper;
import com.solvilix.biz.plan.ui.NormalPlanPanel;
import com.solvilix.biz.plan.ui.SentencePlanPanel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RejoinPlanActivity extends BaseActivity implements PeriodSelectListener{

    /**
     * These lists are filled once in onCreate from the intent extras and are only read after that.
     */
    private List<UserPlan> userPlans = new ArrayList<>();
    private List<PlanInfo> planInfos = new ArrayList<>();

    private LinearLayout recordsBar;

    /**
     * The keys "user_plan" and "plan_info" must match the ones onCreate reads; both lists are
     * stored as JSON strings.
     */
    public static Intent createIntent(Context context, List<UserPlan> plans, List<PlanInfo> infos) {
        Intent intent = new Intent(context, RejoinPlanActivity.class);
        intent.putExtra("user_plan", Model.toJson(plans));
        intent.putExtra("plan_info", Model.toJson(infos));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(PlanHelper.getAppPlanInfo(this).title);

        setContentView(R.layout.biz_activity_rejoin_plan);

        // A blank or missing extra leaves the list empty. An empty userPlans means no record rows,
        // and an empty planInfos means selectPeriod never finds a match.
        String plan = getIntent().getStringExtra("user_plan");
        if (!StringUtils.isBlank(plan)) {
            userPlans.addAll(Model.fromJsonToList(plan, UserPlan.class));
        }

        String planInfo = getIntent().getStringExtra("plan_info");
        if (!StringUtils.isBlank(planInfo)) {
            planInfos.addAll(Model.fromJsonToList(planInfo, PlanInfo.class));
        }

        this.recordsBar = (LinearLayout) this.findViewById(R.id.container_records_bar);

        // 设置不同类型计划面板
        View panel = this.findViewById(R.id.container_normal_plan);
        // Both panels are built and given this activity as their period listener, even though only
        // one of them is shown below.
        NormalPlanPanel normalPlanPanel = new NormalPlanPanel(this, panel);
        normalPlanPanel.setPeriodSelectListener(this);

        panel = this.findViewById(R.id.container_sentence_plan);
        SentencePlanPanel sentencePlanPanel = new SentencePlanPanel(this, panel);
        sentencePlanPanel.setPeriodSelectListener(this);

        // 设置切换可见性
        AppPlanInfo appPlanInfo = PlanHelper.getAppPlanInfo(this);
        // Only planType 1 shows the sentence panel; any other value, including 0, shows the normal
        // panel.
        if (appPlanInfo.planType == 1) {
            normalPlanPanel.hide();
            sentencePlanPanel.show();
        } else{
            normalPlanPanel.show();
            sentencePlanPanel.hide();
        }
        // Record rows are added after the panels are set up. They read userPlans, which must
        // already be filled from the extras above.
        addPlanRecordViews();

        // Registered only for PlanEvent handling and unregistered in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    private void addPlanRecordViews() {
        // Each user plan gets its own inflated row, added to recordsBar in list order.
        for (UserPlan userPlan: this.userPlans) {
            View item = LayoutInflater.from(this).inflate(R.layout.biz_item_plan_record, null);
            TextView joinedDate = (TextView) item.findViewById(R.id.joined_date);
            TextView expiredDate = (TextView) item.findViewById(R.id.expired_date);
            ImageView stats = (ImageView) item.findViewById(R.id.stats);
            joinedDate.setText(PlanHelper.formatDate(userPlan.dateJoined));
            expiredDate.setText(PlanHelper.formatDate(userPlan.dateExpired));
            // A finished plan gets the success icon and a failed plan gets the failure icon. A
            // plan that is neither keeps whatever image the item layout sets.
            if (userPlan.isFinished()) {
                stats.setImageResource(R.drawable.biz_icon_plan_succeed);
            } else if (userPlan.isFailed()) {
                stats.setImageResource(R.drawable.biz_icon_plan_failured);
            }
            this.recordsBar.addView(item);
        }
    }

    @Override
    public void selectPeriod(int period) {
        for (PlanInfo info: this.planInfos) {
            if (info.period != period) continue;
            JoinPlanInfo joinPlanInfo = new JoinPlanInfo();
            joinPlanInfo.id = info.id;
            joinPlanInfo.period = period;
            joinPlanInfo.coins = info.coins;
            joinPlanInfo.price = info.price;
            startActivity(JoinPlanConfirmActivity.createIntent(this, joinPlanInfo));
            break;
        }
    }

    /**
     * Any plan change closes this screen; other event types are ignored.
     */
    public void onEventMainThread(PlanEvent event) {
        if (event.getType() == PlanEvent.TYPE_PLAN_CHANGED) {
            this.finish();
        }
    }

}
