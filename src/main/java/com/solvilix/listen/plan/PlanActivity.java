/*
 * Runs the listening-plan screen, which shows either a list of plans to join or the progress of
 * the plan the user holds. onCreate binds views and calls init, which fetches the user's plan and
 * picks either loadPlanList or showPlan. showPlan combines today's summary with the user stats,
 * marks the calendar and picks the waiting, today's-task or success panel by plan status. Choosing
 * a listed plan opens a purchase check screen for a result, and a plan returned from it goes to
 * showPlan. While a status-20 plan is shown, learning-status events update the stored progress and
 * redraw today's panel and the calendar.
 */
package com.solvilix.listen.plan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.SpanTextBuilder;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ExtensiveService;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.api.service.PlanService;
import com.solvilix.listen.common.model.Plan;
import com.solvilix.listen.common.model.UserDailySummary;
import com.solvilix.listen.common.model.UserPlan;
import com.solvilix.listen.common.model.UserStats;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.learning.extensive.event.ExtensiveLearnStatusEvent;
import com.solvilix.listen.plan.cview.CalendarView;
import com.solvilix.listen.plan.purchase.PlanPurchaseActivity;
import com.solvilix.listen.plan.purchase.PlanPurchaseCheckActivity;
import com.trello.rxlifecycle.ActivityEvent;

import app.eventbus.EventBusPoster;

import indicator.FailureListener;

import listen.list.BaseListAdapter;

import plan.PlanDetailAdapter;

import rx.Observable;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.functions.Func2;

import com.solvilix.listen.analytics.EventTracker;

import ui.ThemedDialogFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlanActivity extends ListenActivity implements View.OnClickListener {
    /**
     * onActivityResult matches this code to pick out results of the purchase check screen started
     * from the plan list.
     */
    private static final int REQUEST_ID_PLAN_PAYMENT = 1317;
    private static final String EXTRA_ENTRANCE = "extra_entrance";

    /**
     * onCreate overwrites this with the intent extra, which is null when no extra was passed.
     * trackEntrance sends it unchanged.
     */
    private String entrance = "";

    public static Intent createIntent(Context context, String entrance) {
        Intent intent = new Intent(context, PlanActivity.class);
        intent.putExtra(EXTRA_ENTRANCE, entrance);
        return intent;
    }
    private View processContainer;
    private View detailContainer;

    private View nextMonthButton;
    private View prevMonthButton;
    private TextView titleView;

    private View successContainer;
    private View waitingContainer;
    private CalendarView calendarView;
    private View taskCompletedContainer;
    private View taskPreviewContainer;

    private View detailHistoryButton;
    private View progressHistoryView;

    private IndicatorWrapper indicatorWrapper;
    private PlanDetailAdapter planAdapter;

    /**
     * plan and progress are set together only when showPlan succeeds. Until then onEventMainThread
     * ignores events.
     */
    private UserPlan plan;
    private PlanProgress progress;

    /**
     * zip waits for both requests and emits one PlanProgress holding both results. If either
     * request fails, the whole call fails.
     */
    private Observable<PlanProgress> fetchProgress() {
        return Observable.zip(ExtensiveService.getInstance(this).getUserDailySummary(), ListenService.getInstance(this).getUserStats(), new Func2<UserDailySummary, UserStats, PlanProgress>() {
            @Override
            public PlanProgress call(UserDailySummary summary, UserStats stats) {
                PlanProgress progress = new PlanProgress();
                progress.summary = summary;
                progress.stats = stats;
                return progress;
            }
        });
    }

    private void setupDescriptions() {
        String content_1 = getString(R.string.listen_plan_join_content);
        SpannableStringBuilder b1 = new SpannableStringBuilder(content_1);
        TextView tv = findViewById(R.id.desc_1);
        // The first span bolds four characters ending one before the last, e.g. for a 40-character
        // text, indices 35 to 38. The second uses fixed offsets, so the text must be at least 38
        // characters long for setSpan to accept them.
        b1.setSpan(new StyleSpan(Typeface.BOLD), content_1.length() - 5, content_1.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        b1.setSpan(new StyleSpan(Typeface.BOLD), 32, 38, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(b1);

        String content_2 = getString(R.string.listen_plan_description_1);
        SpannableStringBuilder b2 = new SpannableStringBuilder(content_2);
        tv = findViewById(R.id.desc_2);
        // This fixed range needs the second text to be at least 67 characters long.
        b2.setSpan(new StyleSpan(Typeface.BOLD), 50, 67, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(b2);
    }

    private static class PlanProgress {
        UserDailySummary summary;
        UserStats stats;

        // Today's task counts as done after 300 s of listening or 5 finished sentences
        boolean isTaskDone() {
            return (summary.listenUsedTime >= 300 || (stats.finishedSentences + stats.finishedArticleSentences >= 5));
        }
    }

    /**
     * Only the waiting panel is made visible here, because showPlan has already hidden the other
     * three.
     */
    private void showWaiting() {
        indicatorWrapper.showContent();
        waitingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The retry handler is replaced so that a failure here reloads the list rather than repeating
     * the earlier request. No loading state is shown for this request.
     */
    private void loadPlanList() {
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                loadPlanList();
            }
        });

        PlanService.getInstance(this)
                .getPlans()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<Plan>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<Plan>>() {
                    @Override
                    public void onSuccess(List<Plan> data) {
                        // The plan list replaces the progress view and the adapter's items are
                        // swapped for the fetched plans.
                        indicatorWrapper.showContent();
                        detailContainer.setVisibility(View.VISIBLE);
                        processContainer.setVisibility(View.GONE);
                        planAdapter.setItems(data);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicatorWrapper.showFailure();
                        if (!handleCommonError(e)) showMessage(e.getMessage());
                    }
                });
    }

    @SuppressLint("DefaultLocale")
    private void showPlan(final UserPlan plan) {
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                showPlan(plan);
            }
        });
        indicatorWrapper.showLoading();
        fetchProgress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PlanProgress>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<PlanProgress>() {
                    @Override
                    public void onSuccess(PlanProgress progress) {
                        PlanActivity.this.progress = progress;
                        PlanActivity.this.plan = plan;
                        indicatorWrapper.showContent();
                        // All four progress panels are hidden first, so only the panel chosen by
                        // status below ends up visible.
                        waitingContainer.setVisibility(View.GONE);
                        taskPreviewContainer.setVisibility(View.GONE);
                        taskCompletedContainer.setVisibility(View.GONE);
                        successContainer.setVisibility(View.GONE);
                        calendarView.setMarks(buildCalendarDays(plan, progress));
                        // The calendar month is 0-based, so index 2 shows as ".03" after the year.
                        titleView.setText(String.format("%d.%02d", calendarView.getYear(), calendarView.getMonth() + 1));
                        // Statuses 10, 20 and 40 each pick one panel. Any other value returns
                        // before the container swap, so the screen keeps its previous container
                        // visibility.
                        switch (plan.status) {
                            case 10:
                                showWaiting();
                                break;
                            case 20:
                                showTodayStatus(plan, progress);
                                break;
                            case 40:
                                showSuccess(plan);
                                break;
                            default:
                                return;
                        }
                        detailContainer.setVisibility(View.GONE);
                        processContainer.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicatorWrapper.showFailure();
                        if (!handleCommonError(e)) showMessage(e.getMessage());
                    }
                });
    }

    @SuppressLint("DefaultLocale")
    private void showTaskCompleted(UserPlan plan) {
        taskPreviewContainer.setVisibility(View.GONE);
        taskCompletedContainer.setVisibility(View.VISIBLE);
        ((TextView) taskCompletedContainer.findViewById(R.id.plan_day))
                .setText(String.format("%02d", plan.getHasStartedDays()));
        ((TextView) taskCompletedContainer.findViewById(R.id.description))
                .setText(plan.todayText);
    }

    @SuppressLint("DefaultLocale")
    private void showTaskPreview(UserPlan plan, PlanProgress progress) {
        taskCompletedContainer.setVisibility(View.GONE);
        taskPreviewContainer.setVisibility(View.VISIBLE);
        TextView desc = (TextView) taskPreviewContainer.findViewById(R.id.description);
        TextView planDayView = (TextView) taskPreviewContainer.findViewById(R.id.plan_day);
        TextView totalDayView = (TextView) taskPreviewContainer.findViewById(R.id.total_day);
        // "%2d" pads to width two with a space, e.g. day 7 shows as " 7", while the completed
        // panel uses "%02d" and shows "07".
        planDayView.setText(String.format("%2d", plan.getHasStartedDays()));
        totalDayView.setText(getString(R.string.listen_plan_total_day, plan.period));
        desc.setText(plan.todayText);
        // Listening seconds are rounded down to whole minutes (299 gives 4), and a negative value
        // is shown as 0.
        int progressInMinutes = (int) Math.floor(progress.summary.listenUsedTime / 60.0f);
        if (progressInMinutes < 0) progressInMinutes = 0;
        TextView listenProgress = (TextView) taskPreviewContainer.findViewById(R.id.task_progress);
        TextView totalTaskDayView = (TextView) taskPreviewContainer.findViewById(R.id.task_total);
        listenProgress.setText(String.valueOf(progressInMinutes));
        totalTaskDayView.setText(getString(R.string.listen_plan_total_task, 5));
    }

    private void showTodayStatus(UserPlan plan, PlanProgress progress) {
        // The task counts as done by listening time or finished sentences, so the preview can show
        // fewer than the listed minutes when sentences completed it.
        if (progress.isTaskDone()) {
            showTaskCompleted(plan);
        } else {
            showTaskPreview(plan, progress);
        }
    }

    /**
     * The click handler on next_plan is set again on every call. Confirming in the dialog switches
     * to the plan list, and the other button only closes the dialog.
     */
    private void showSuccess(UserPlan plan) {
        indicatorWrapper.showContent();
        successContainer.setVisibility(View.VISIBLE);
        TextView coinRewards = (TextView) findViewById(R.id.coin_rewards);
        coinRewards.setText(
                new SpanTextBuilder("奖励 ")
                        .text(String.valueOf(plan.rewardCoins))
                        .absoluteSize((int) getResources().getDimension(R.dimen.textsize14))
                        .text(" 贝壳")
                        .build()
        );
        findViewById(R.id.next_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ThemedDialogFactory.createBuilder(v.getContext())
                        .setTitle("提示")
                        .setMessage("计划从明天才正式开始哦～")
                        .setPositiveButton("确认报名", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                loadPlanList();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setNegativeButton("明天再来", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setCancelable(true).create().show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected Toolbar getToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from the purchase request is handled, and a plan that fails
        // to parse leaves the screen unchanged.
        if (requestCode == REQUEST_ID_PLAN_PAYMENT
                && resultCode == RESULT_OK && data != null) {
            UserPlan plan = PlanPurchaseActivity.parsePlan(data);
            if (plan == null) return;
            showPlan(plan);
        }
    }

    private void trackEntrance(boolean havePlan) {
        EventTracker builder = EventTracker.getInstance().newEvent("ExtListen_EnterPlanFront");
        builder.put("having_plan", havePlan);
        builder.put("entrance", entrance);
        builder.track();
    }

    /**
     * Walks one day at a time from the start date through the end date, inclusive. Today gets mark
     * 1 if the task is done and 2 if not. Other days get 1 when earlier than the current moment
     * and 3 otherwise. For example, a plan starting three days ago and ending in two days, with
     * today's task undone, gives 1, 1, 1, 2, 3, 3.
     */
    private List<CalendarView.DayMark> buildCalendarDays(UserPlan plan, PlanProgress progress) {
        List<CalendarView.DayMark> days = new ArrayList<>();
        // An end date before the start date yields no marks.
        if (plan.endDate.before(plan.startDate)) {
            return days;
        }
        Date start = plan.startDate;
        Calendar cal1 = Calendar.getInstance();
        // Today's fields are read before cal1 is moved to the plan start, because the loop reuses
        // the same Calendar.
        int year = cal1.get(Calendar.YEAR);
        int month = cal1.get(Calendar.MONTH);
        int day = cal1.get(Calendar.DAY_OF_MONTH);
        Date today = cal1.getTime();
        cal1.setTime(start);
        while (!start.after(plan.endDate)) {
            if (cal1.get(Calendar.YEAR) == year
                    && cal1.get(Calendar.MONTH) == month
                    && cal1.get(Calendar.DAY_OF_MONTH) == day) {
                days.add(new CalendarView.DayMark(progress.isTaskDone() ? 1 : 2, cal1));
            } else {
                if (start.before(today)) {
                    days.add(new CalendarView.DayMark(1, cal1));
                } else {
                    days.add(new CalendarView.DayMark(3, cal1));
                }
            }
            // Advancing cal1 and copying its time back into start moves both the loop bound check
            // and the next mark forward by one day.
            cal1.add(Calendar.DATE, 1);
            start = cal1.getTime();
        }
        return days;
    }

    /**
     * Retrying after a failure reruns this whole decision from the plan request onward.
     */
    private void init() {
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                init();
            }
        });
        indicatorWrapper.showLoading();
        PlanService
                .getInstance(this)
                .getUserPlan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserPlan>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserPlan>() {
                    @Override
                    public void onSuccess(UserPlan plan) {
                        // With no plan, or a plan in status 30, the user sees the list of plans to
                        // join.
                        if (plan == null || plan.status == 30) {
                            loadPlanList();
                            trackEntrance(false);
                        } else {
                            Calendar now = Calendar.getInstance();
                            int year = now.get(Calendar.YEAR);
                            int month = now.get(Calendar.MONTH);
                            int day = now.get(Calendar.DAY_OF_MONTH);
                            // The same Calendar is reused to read the plan's end date fields, so
                            // they can be compared with today's fields read just before.
                            now.setTime(plan.endDate);
                            int year1 = now.get(Calendar.YEAR);
                            int month1 = now.get(Calendar.MONTH);
                            int day1 = now.get(Calendar.DAY_OF_MONTH);
                            // A status-40 plan is still shown only on the day it ends; on any
                            // other day the plan list appears instead.
                            if (plan.status == 40
                                    && (year != year1 || month != month1 || day != day1)) {
                                loadPlanList();
                                trackEntrance(false);
                            } else {
                                trackEntrance(true);
                                showPlan(plan);
                            }
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        indicatorWrapper.showFailure();
                        if (!handleCommonError(e)) showMessage(e.getMessage());
                    }
                });
    }

    @Override
    @SuppressLint("DefaultLocale")
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == prevMonthButton) {
            calendarView.previousMonth();
            // Each month step rewrites the title in the same year.month form that showPlan uses.
            titleView.setText(String.format("%d.%02d", calendarView.getYear(), calendarView.getMonth() + 1));
        } else if (v == nextMonthButton) {
            calendarView.nextMonth();
            titleView.setText(String.format("%d.%02d", calendarView.getYear(), calendarView.getMonth() + 1));
        } else if (v == detailHistoryButton || v == progressHistoryView) {
            // Both history views open the same web page through the router.
            UrlRouter.openUrl(this, "https://web.planapp.example/grammy/listen-plans");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        detailContainer = findViewById(R.id.container_detail);
        processContainer = findViewById(R.id.container_process);
        waitingContainer = findViewById(R.id.container_process_waiting);
        taskPreviewContainer = findViewById(R.id.container_process_task_preview);
        taskCompletedContainer = findViewById(R.id.container_plan_progress_task_completed);
        successContainer = findViewById(R.id.container_plan_progress_success);
        planAdapter = new PlanDetailAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.plan_detail_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(planAdapter);
        planAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Out-of-range positions are ignored before an item is read from the adapter.
                if (position < 0 || position >= planAdapter.getItemCount()) return;
                Plan data = planAdapter.getItem(position);
                startActivityForResult(
                        PlanPurchaseCheckActivity.createIntent(PlanActivity.this, data),
                        REQUEST_ID_PLAN_PAYMENT
                );
            }
        });
        indicatorWrapper = findViewById(R.id.indicator_wrapper);
        calendarView = findViewById(R.id.calendar);
        nextMonthButton = findViewById(R.id.calender_next);
        prevMonthButton = findViewById(R.id.calender_prev);
        titleView = findViewById(R.id.calender_title);
        detailHistoryButton = findViewById(R.id.detail_history);
        progressHistoryView = findViewById(R.id.progress_history);
        prevMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);
        detailHistoryButton.setOnClickListener(this);
        progressHistoryView.setOnClickListener(this);
        entrance = getIntent().getStringExtra(EXTRA_ENTRANCE);
        setupDescriptions();
        // init runs after every view field is bound, because its callbacks use the indicator and
        // the containers.
        init();
        EventBusPoster.postDelayedEvent(this);
    }

    @Override
    protected void onDestroy() {
        EventBusPoster.postEventAsync(this);
        super.onDestroy();
    }


    /**
     * Applies only while a status-20 plan is shown. event.durationSec is treated as a running
     * total: the growth since the last stored total is added to listening time. For example, a
     * stored 100 and an event of 160 add 60 seconds. The updated progress then redraws today's
     * panel and the calendar marks.
     */
    public void onEventMainThread(ExtensiveLearnStatusEvent event) {
        if (plan == null || progress == null) return;
        if (plan.status != 20) return;
        // The difference must be taken before totalUsedTime is overwritten on the next line.
        long stayDuration = event.durationSec - progress.summary.totalUsedTime;
        progress.summary.totalUsedTime = event.durationSec;
        progress.summary.listenUsedTime += stayDuration;
        progress.summary.requiredTime = event.taskDurationSec;
        showTodayStatus(plan, progress);
        calendarView.setMarks(buildCalendarDays(plan, progress));
    }
}
