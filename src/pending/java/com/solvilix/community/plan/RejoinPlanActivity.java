/*
 * Lets a user restart a plan. It shows past plan records and two period pickers, and opens the
 * join confirmation for the offer whose period is chosen. Callers build the intent with
 * createIntent, which passes user plans and offers as JSON extras that onCreate parses back. A
 * purchase-success event from the event bus closes the screen.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.res.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.util.EventBusHelper;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.model.JoinPlanInfo;
import com.solvilix.community.model.PlanInfo;
import com.solvilix.community.model.UserPlan;
import com.solvilix.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *
 * 重新开始计划
 */
public class RejoinPlanActivity extends BaseActivity implements PeriodSelectListener {

    /**
     * Filled once in onCreate from the "user_plan" extra; addPlanRecords renders one row per
     * entry.
     */
    private List<UserPlan> userPlans = new ArrayList<>();

    private LinearLayout recordsContainer;
    private NormalPlanHolder normalPlanHolder;
    private SentencePlanHolder sentencePlanHolder;

    /**
     * Filled from the "plan_info" extra; onPeriodChosen searches it by period.
     */
    private List<PlanInfo> planInfos = new ArrayList<>();

    /**
     * The extra keys written here must match those onCreate reads.
     */
    public static Intent createIntent(Context context, List<UserPlan> userPlans, List<PlanInfo> planInfos) {
        Intent intent = new Intent(context, RejoinPlanActivity.class);
        intent.putExtra("user_plan", Model.toJson(userPlans));
        intent.putExtra("plan_info", Model.toJson(planInfos));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle(PlanHelper.getPlan(this).title);
        setContentView(R.layout.biz_activity_rejoin_plan);
        String userPlanJson = getIntent().getStringExtra("user_plan");
        // A missing or blank extra leaves the list empty, so no rows appear and no period matches.
        if (!StringUtils.isBlank(userPlanJson)) {
            userPlans.addAll(Model.fromJsonToList(userPlanJson, UserPlan.class));
        }
        String planInfoJson = getIntent().getStringExtra("plan_info");
        if (!StringUtils.isBlank(planInfoJson)) {
            planInfos.addAll(Model.fromJsonToList(planInfoJson, PlanInfo.class));
        }
        recordsContainer = (LinearLayout) findViewById(R.id.container_records_bar);
        View normalView = findViewById(R.id.container_normal_plan);
        normalPlanHolder = new NormalPlanHolder(this, normalView);
        normalPlanHolder.setPeriodSelectListener(this);

        View sentenceView = findViewById(R.id.container_sentence_plan);
        sentencePlanHolder = new SentencePlanHolder(this, sentenceView);
        sentencePlanHolder.setPeriodSelectListener(this);

        // planType 1 enables only the sentence holder; any other value enables only the normal
        // one. Both holders report choices to onPeriodChosen.
        if (PlanHelper.getPlan(this).planType == 1) {
            normalPlanHolder.disable();
            sentencePlanHolder.enable();
        } else {
            normalPlanHolder.enable();
            sentencePlanHolder.disable();
        }
        addPlanRecords();
        // Registration comes last in onCreate and is undone in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    // 添加学习记录
    private void addPlanRecords() {
        for (UserPlan userPlan : userPlans) {
            // Inflating with a null parent drops the root's XML layout parameters; addView then
            // gives the row the container's defaults.
            ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.biz_item_plan_record, null);
            TextView joinDate = (TextView) view.findViewById(R.id.joined_date);
            TextView expiredDate = (TextView) view.findViewById(R.id.expired_date);
            ImageView stat = (ImageView) view.findViewById(R.id.stats);

            joinDate.setText(PlanHelper.formatDate(userPlan.dateJoined));
            expiredDate.setText(PlanHelper.formatDate(userPlan.dateExpired));
            // A plan neither finished nor failed keeps the icon the layout defines.
            if (userPlan.isFinished()) {
                stat.setImageResource(R.drawable.biz_icon_plan_succeed);
            } else if (userPlan.isFailed()) {
                stat.setImageResource(R.drawable.biz_icon_plan_failured);
            }

            recordsContainer.addView(view);
        }
    }

    @Override
    public void onPeriodChosen(int period) {
        // 查找对应计划
        for (PlanInfo planInfo : planInfos) {
            // Only the first offer with this period is used. If none matches, nothing happens.
            if (planInfo.period == period) {
                // 构造参数
                JoinPlanInfo joinPlanInfo = new JoinPlanInfo();
                joinPlanInfo.id = planInfo.id;
                joinPlanInfo.period = period;
                joinPlanInfo.coins = planInfo.coins;
                joinPlanInfo.price = planInfo.price;
                startActivity(JoinPlanConfirmActivity.createIntent(this, joinPlanInfo));
                return;
            }
        }
    }

    public void onEventMainThread(PlanEvent event) {
        // Other event types are ignored.
        if (event.getPlanType() == PlanEvent.PLAN_TYPE_BUY_SUCCESS) {
            finish();
        }
    }
}
