/*
 * Draws the plan detail page into the activity's views. Loading, failure and content states go
 * through the IndicatorWrapper. showPlan fills in the date, status, check-in counts and claim
 * state, and sets a progress bar. The bar's total comes from daysBetween, counting from the join
 * date to the exam date. The constructor looks up the wrapper at once, so the activity's layout
 * must already be set when this object is built.
 */
package com.solvilix.biz.insurance.plan.view.impl;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.common.model.UserInsurance;
import com.solvilix.biz.insurance.plan.InsurancePlanView;
import com.solvilix.community.view.IndicatorWrapper;

import org.apache.commons.lang.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 计划详情页面: 考试日期、计划状态、打卡进度 (漏打卡天数即已用的补卡天数) 与赔付状态
 */
public class PlanViewCallback {

    private final Activity activity;
    private final IndicatorWrapper indicatorWrapper;

    public PlanViewCallback(Activity activity) {
        this.activity = activity;
        indicatorWrapper = activity.findViewById(R.id.insurance_plan_indicator_wrapper);
    }

    public Activity getActivity() {
        return activity;
    }

    public void showLoading() {
        indicatorWrapper.showIndicator();
    }

    public void showFailure() {
        indicatorWrapper.showFailure();
    }

    public void showPlan(UserInsurance.UserInsurancePlan plan) {
        // With no exam, examDate is null. StringUtils.replace then returns null, which clears the
        // date text, and daysBetween returns 0.
        String examDate = plan.exam != null ? plan.exam.date : null;
        ((TextView) activity.findViewById(R.id.insurance_plan_date)).setText(StringUtils.replace(examDate, "-", "."));
        ((TextView) activity.findViewById(R.id.insurance_plan_status)).setText(plan.statusDisplay);
        ((TextView) activity.findViewById(R.id.insurance_plan_days)).setText(
                activity.getString(R.string.biz_insurance_plan_days, plan.checkinDays, plan.leftDays));
        TextView compensation = activity.findViewById(R.id.insurance_plan_compensation);
        // Visibility is set both ways, so calling showPlan again with another plan leaves no stale
        // claim line.
        compensation.setVisibility(plan.compensationStatus != UserInsurance.COMPENSATION_STATUS_NULL ? View.VISIBLE : View.GONE);
        compensation.setText(plan.compensationStatusDisplay);
        // 计划天数: 投保日到考试日; 至少打卡天数: 计划天数减去可漏打卡 (已用与剩余的补卡) 天数
        int totalDays = Math.max(1, daysBetween(plan.dateJoined, examDate));
        ((InsurancePlanView) activity.findViewById(R.id.insurance_plan_progress)).setProgress(plan.wastedDays,
                plan.checkinDays, totalDays - plan.wastedDays - plan.leftDays, totalDays,
                plan.status == UserInsurance.STATUS_PLAN_GAVE_UP);
        indicatorWrapper.showContent();
    }

    /**
     * Counts whole days from one yyyy-MM-dd string to another, truncated toward zero. For a join
     * date 30 days before the exam, totalDays is 30. With wastedDays 2 and leftDays 3, the
     * progress bar is told that 30 - 2 - 3 = 25 check-ins are required. A null, unparsable or
     * reversed pair gives 0 or less, which Math.max raises to 1.
     */
    private static int daysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            return (int) TimeUnit.MILLISECONDS.toDays(format.parse(to).getTime() - format.parse(from).getTime());
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
