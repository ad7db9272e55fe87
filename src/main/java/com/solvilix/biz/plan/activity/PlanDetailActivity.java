/*
 * Shows one user plan's details: a ring with its progress, a sentence with its date range and
 * outcome, and a month calendar that marks each plan day. onCreate reads the plan from the
 * "user_plan" intent extra as JSON and feeds the arc view. refreshPlanStatus then writes the
 * outcome text and opens the calendar on the month the plan was joined. The arrow buttons page the
 * calendar, and after each page buildPlanDays rebuilds the marks for the shown year and month from
 * the plan's join date, period and validDates.
 */
package com.solvilix.biz.plan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.CheckinRecord;
import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.common.BusinessPlanInfo;
import com.solvilix.biz.plan.cview.PlanDetailArcView;
import com.solvilix.biz.plan.cview.calendar.CalendarView;
import com.solvilix.biz.plan.PlanInfoProvider;
import com.solvilix.biz.plan.sdk.UserPlan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 计划详情页
 */
public class PlanDetailActivity extends BizActivity implements View.OnClickListener {

    private PlanDetailArcView arcView;
    private TextView yearText;
    private TextView monthText;
    private ImageView arrowLeft;
    private ImageView arrowRight;
    private CalendarView calendarView;

    /**
     * Parsed once in onCreate; every later method reads it and expects it to be set.
     */
    private UserPlan userPlan;
    /**
     * Reused across months: buildPlanDays clears and refills this same list before handing it to
     * calendarView.
     */
    private List<CheckinRecord> planDayList = new ArrayList<>();
    /**
     * Shared by parseDate; plan dates are expected as dash-separated year, month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Must be loaded before refreshPlanStatus, which colors the date range and the day number with
     * it.
     */
    private int greenColor;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the provider's current plan, not from the user_plan extra.
        getSupportActionBar().setTitle(PlanInfoProvider.getPlanInfo(PlanInfoProvider.currentPlan).title);
        setContentView(R.layout.biz_plan_activity_detail_plan);

        BusinessPlanInfo planInfo = PlanInfoProvider.getPlanInfo(PlanInfoProvider.currentPlan);
        String userPlanJson = getIntent().getStringExtra("user_plan");
        if (!StringUtils.isBlank(userPlanJson)) {
            userPlan = Model.fromJson(userPlanJson, UserPlan.class);
        }
        TextView planTitle = (TextView) findViewById(R.id.plan_title);
        // Example: a period of 21 gives "21天" followed by the plan title.
        planTitle.setText(String.format("%d天%s", userPlan.plan.period, planInfo.title));
        calendarView = (CalendarView) findViewById(R.id.calendar);

        yearText = (TextView) findViewById(R.id.year_center);
        monthText = (TextView) findViewById(R.id.month_center);
        arrowLeft = (ImageView) findViewById(R.id.arrow_left);
        arrowRight = (ImageView) findViewById(R.id.arrow_right);
        arcView = (PlanDetailArcView) findViewById(R.id.arc_view);

        // Total days and checked days must both be set before playProgressAnimation, which reads
        // checkedDays once as the animation's end value.
        arcView.setAllDays(userPlan.plan.period);
        arcView.setCheckedDays(userPlan.validDays);
        arcView.playProgressAnimation();
        arrowLeft.setOnClickListener(this);
        arrowRight.setOnClickListener(this);

        greenColor = getResources().getColor(R.color.color_298_green_186_green);

        // Runs last because it needs greenColor and every view looked up above.
        refreshPlanStatus(userPlan.isFailed());
    }


    private void refreshPlanStatus(boolean isFail) {
        if (isFail) {
            arcView.setPlanStatus(false);
            TextView tv = (TextView) findViewById(R.id.tv_plan_detail_info);
            // In the failure text the failing day is one past the valid days: with validDays 4 it
            // reads day 5.
            tv.setText(new ColorTextBuilder("抱歉，")
                    .append(formatDate(userPlan.dateJoined) + " - " + formatDate(userPlan.dateExpired)).color(greenColor)
                    .append(" 计划在第 ").append(String.valueOf(userPlan.validDays + 1)).color(greenColor)
                    .append(" 天失效")
                    .build());
        } else {
            arcView.setPlanStatus(true);
            TextView tv = (TextView) findViewById(R.id.tv_plan_detail_info);
            tv.setText(new ColorTextBuilder("恭喜，")
                    .append(formatDate(userPlan.dateJoined) + " - " + formatDate(userPlan.dateExpired)).color(greenColor)
                    .append(" 计划已完成")
                    .build());
        }

        // Calendar.MONTH is zero-based, so one is added for the labels, buildPlanDays and
        // setYearMonth, which all take 1-based months.
        Calendar calendar = createCalendar();
        calendar.setTime(parseDate(userPlan.dateJoined));
        buildPlanDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        yearText.setText(String.format("%s.", calendar.get(Calendar.YEAR)));
        monthText.setText(String.format("%02d", calendar.get(Calendar.MONTH) + 1));
        calendarView.setYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Views are compared by identity; both arrows share this activity as their listener.
        if (v == arrowLeft) {
            showPreviousMonth();
        } else if (v == arrowRight) {
            showNextMonth();
        }
        // Reported after the page turn, whether or not the view matched an arrow.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPreviousMonth() {
        calendarView.previousMonth();
        // One is added to getMonth() to match the 1-based month that refreshPlanStatus passes.
        // Year and month are read back after paging, so the labels show what the calendar view now
        // holds.
        buildPlanDays(calendarView.getYear(), calendarView.getMonth() + 1);
        yearText.setText(String.format("%s.", calendarView.getYear()));
        monthText.setText(String.format("%02d", calendarView.getMonth() + 1));
    }

    private void showNextMonth() {
        calendarView.nextMonth();
        buildPlanDays(calendarView.getYear(), calendarView.getMonth() + 1);
        yearText.setText(String.format("%s.", calendarView.getYear()));
        monthText.setText(String.format("%02d", calendarView.getMonth() + 1));
    }

    /**
     * Walks the plan day by day from its join date and keeps only the days inside the given year
     * and month. A day whose position is below the number of validDates gets status 2. On a failed
     * plan the first day after them gets 4, and every other later day gets 3. Example: period 7,
     * three valid dates, failed plan: days 0 to 2 get 2, day 3 gets 4, days 4 to 6 get 3.
     */
    private void buildPlanDays(int year, int month) {
        planDayList.clear();
        String beginDate = userPlan.dateJoined;
        Calendar calendar = createCalendar();
        calendar.setTime(parseDate(beginDate));
        // Starts one day early so the first loop pass advances onto the join date itself.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        long index = 0;
        for (int i = 0; i < userPlan.plan.period; i++) {
            // A fresh Calendar per day, because each kept record stores its own instance; one
            // shared object would leave every record on the last date.
            calendar = createCalendar();
            calendar.setTime(parseDate(startDate));
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            // The next pass resumes from this string, so each step moves exactly one day, with
            // month and year ends handled by Calendar's field normalization. Example: joined on
            // the 30th of a 31-day month with period 5, days 1 and 2 land in that month and days 3
            // to 5 in the next.
            startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
            if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month) {
                CheckinRecord planDay = new CheckinRecord();
                // Counts only the kept days, so it restarts at 0 for every month shown.
                planDay.index = index++;
                if (i < userPlan.validDates.size()) {
                    planDay.status = 2;
                } else {
                    if (userPlan.isFailed()) {
                        if (i == userPlan.validDates.size()) {
                            planDay.status = 4;
                        } else {
                            planDay.status = 3;
                        }
                    } else {
                        planDay.status = 3;
                    }
                }
                planDay.calendar = calendar;
                planDayList.add(planDay);
            }
        }
        // Passed even when empty, so a month outside the plan gets no marks.
        calendarView.setPlanDayList(planDayList);
    }

    /**
     * Three dash-separated fields are rejoined with dots; any other input is returned trimmed, and
     * null becomes an empty string.
     */
    private String formatDate(String yyyyMMdd) {
        StringBuilder dateStr = new StringBuilder();
        String[] dates = StringUtils.split(yyyyMMdd, "-");
        if (dates != null && dates.length == 3) {
            dateStr.append(StringUtils.join(dates, "."));
        } else {
            dateStr.append(StringUtils.trimToEmpty(yyyyMMdd));
        }
        return dateStr.toString();
    }

    /**
     * On a null or unparsable string the current date is returned, so the date arithmetic above
     * then starts from now.
     */
    private Date parseDate(String yyyyMMdd) {
        try {
            return dateFormat.parse(yyyyMMdd);
        } catch (Exception e) {
            return new Date();
        }
    }

    /**
     * Sunday as the first day only affects week-based fields; the day and month steps here do not
     * depend on it.
     */
    private Calendar createCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        return calendar;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the arc animation so its update listener no longer redraws the view once the
        // activity is gone.
        arcView.cancelAnimation();
    }
}
