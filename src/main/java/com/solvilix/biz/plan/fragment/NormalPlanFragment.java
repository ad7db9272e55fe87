/*
 * Draws the plan screen in one of three states, chosen from the first of the provider's user
 * plans: a plan in progress (title, check-in count, calendar and a quit action), an earlier plan
 * that has ended (a rejoin action), or no plan at all (a join action). The host hands over the
 * provider through setPlanDataProvider, and refresh draws only once both the provider and the
 * views exist. The quit and rejoin actions only post a PlanEvent on the event bus. The join action
 * opens JoinPlanActivity directly. Subclasses change only the join and rejoin wording.
 */
package com.solvilix.biz.plan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.ContentFragment;
import com.solvilix.biz.common.model.PlanModel;
import com.solvilix.biz.common.model.UserPlan;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.PlanEvent;
import com.solvilix.biz.plan.PlanDataProvider;
import com.solvilix.biz.plan.PlanHelper;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.activity.JoinPlanActivity;
import com.solvilix.biz.plan.cview.PlanCalendarView;
import com.solvilix.biz.plan.ui.CalendarMonthHelper;

import java.util.Calendar;
import java.util.List;

/**
 * The user's plan on the plan screen: the current plan (its days checked in on the month's
 * calendar, quitting it); after a plan ended, joining again (the rejoin screen); with no plan yet,
 * joining (the join screen, given the plans on offer as its "plan_info").
 */
public class NormalPlanFragment extends ContentFragment implements PlanDataReceiver {

    /**
     * Stays null until the host calls setPlanDataProvider; until then refresh draws nothing.
     */
    private PlanDataProvider provider;
    private TextView titleView;
    private TextView checkinDaysView;
    private PlanCalendarView calendarView;
    /**
     * Non-null only after onViewCreated, so refresh also uses it to tell whether the views are
     * bound.
     */
    private TextView actionView;

    @Override
    public void setPlanDataProvider(PlanDataProvider provider) {
        this.provider = provider;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.biz_plan_fragment_plan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.plan_title);
        checkinDaysView = view.findViewById(R.id.plan_checkin_days);
        calendarView = view.findViewById(R.id.plan_calendar);
        actionView = view.findViewById(R.id.plan_action);
        // Draws at once in case the provider was set before the view existed.
        refresh();
    }

    @Override
    public void refresh() {
        // Returns until both the provider and the views are there. setPlanDataProvider does not
        // redraw, so a provider set after onViewCreated needs another refresh call.
        if (provider == null || actionView == null) {
            return;
        }
        String name = PlanHelper.getAppPlanInfo(getContext()).name;
        List<UserPlan> userPlans = provider.getUserPlans();
        // Only the first user plan is looked at. It must be in process for this branch; an empty
        // list falls through to the join state.
        if (!userPlans.isEmpty() && userPlans.get(0).isInProcess()) {
            UserPlan userPlan = userPlans.get(0);
            PlanModel model = new PlanModel(userPlan);
            // E.g. a period of 21 gives "连续<name> 21 天", where name comes from the app's plan
            // info.
            titleView.setText(String.format("连续%s %s 天", name, userPlan.plan.period));
            checkinDaysView.setText(String.format("已打卡 %s 天", model.checkinDays));
            checkinDaysView.setVisibility(View.VISIBLE);
            // The calendar is limited by the join date. It shows the model's plan month, with
            // weeks starting on Sunday.
            calendarView.setLimits(model.getJoinYear(), model.getJoinMonth(), model.getJoinDayOfMonth());
            calendarView.setMonthDisplayHelper(new CalendarMonthHelper(model.getPlanYear(), model.getPlanMonth(), Calendar.SUNDAY));
            calendarView.setCheckinStatsMap(model.checkinStatsMap);
            calendarView.setVisibility(View.VISIBLE);
            showAction("退出计划", new PlanEvent(PlanEvent.TYPE_QUIT));
        } else if (!userPlans.isEmpty()) {
            UserPlan last = userPlans.get(0);
            // Both a finished and an unfinished last plan lead to the same rejoin action; only the
            // title differs.
            titleView.setText(last.isFinished() ? "上次计划已完成" : "上次计划未完成");
            checkinDaysView.setVisibility(View.GONE);
            calendarView.setVisibility(View.GONE);
            showAction(getRejoinText(), new PlanEvent(PlanEvent.TYPE_REJOIN));
        } else {
            titleView.setText(String.format("还没有加入%s计划", name));
            checkinDaysView.setVisibility(View.GONE);
            calendarView.setVisibility(View.GONE);
            actionView.setText(getJoinText());
            // Each refresh replaces the action's click listener, so a tap always follows the
            // latest state.
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), JoinPlanActivity.class);
                    // The plans on offer are read at tap time, not at draw time. They are passed
                    // as JSON under the same plan_info key that PlanHolder reads.
                    intent.putExtra("plan_info", Model.toJson(provider.getPlanInfos()));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Each call captures its own event, and every tap posts that same PlanEvent instance.
     */
    private void showAction(String text, final PlanEvent event) {
        actionView.setText(text);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(event);
            }
        });
    }

    protected String getJoinText() {
        return "加入计划";
    }

    protected String getRejoinText() {
        return "重新加入";
    }
}
