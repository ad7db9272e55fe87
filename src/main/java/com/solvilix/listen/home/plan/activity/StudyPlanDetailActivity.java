/*
 * Shows one study plan passed in as the "extra_user_plan" extra, and lets the user open its items,
 * change its daily amount, set a reminder and delete it. onCreate binds the views and finishes at
 * once if the plan or its inner plan is missing. It then fills the page, loads the matching badge
 * when the plan names one, and loads the WeChat reminder setting, which onResume loads again on
 * each return. Every request goes through ListenService or ListenService2, is subscribed on io, is
 * observed on the main thread and is bound until DESTROY. A successful delete returns result 256
 * with the plan id, which CompletedStudyPlanActivity reads to drop the row.
 */
package com.solvilix.listen.home.plan.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.AccountHelper;

import app.studyplan.ui.PlanItemAdapter;
import app.util2.ColorUtils;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.SBResponse;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.Badge;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.common.model.UserBundle;
import com.solvilix.listen.common.model.UserStudyPlan;
import com.solvilix.listen.common.model.WeChatRemindSetting;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.learning.grammy.activity.GrammyExperienceActivity;
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity;
import com.solvilix.listen.misc.image.ImageLoader;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.List;

import listen.list.BaseListAdapter;

import rx.schedulers.Schedulers;

public class StudyPlanDetailActivity extends ListenActivity implements View.OnClickListener {

    /**
     * Shows progress only for the reminder load started from onCreate.
     */
    private IndicatorWrapper indicatorWrapper;
    private ImageView backgroundView;
    /**
     * Once a badge is found, loadBadge makes exactly one of badgeObtainView and badgeObtainedView
     * visible, depending on whether the badge is obtained.
     */
    private ImageView badgeView, badgeObtainView;
    private TextView badgeObtainedView, descView;
    private TextView titleView;
    private TextView timeLeftView;
    private ProgressBar progressBar;
    /**
     * Both progress texts get the same string; the horizontal one stays in use unless loadBadge
     * finds a badge, which swaps to the vertical one.
     */
    private TextView progressHorizonView;
    private TextView progressVerticalView;
    private ImageView deleteView;
    private TextView dailyPlanView;
    private TextView remindTimeView;
    private View modifyView;
    private TextView planTypeView;

    /**
     * Kept so onDestroy can dismiss it if it is still showing.
     */
    private AlertDialog deleteDialog;
    private ImageLoader imageLoader;

    /**
     * Set in onCreate; past that point it and its plan are non-null, otherwise the activity has
     * already finished.
     */
    private UserStudyPlan userPlan;
    private PlanItemAdapter planItemAdapter;

    /**
     * Created once in onCreate and reused for both the daily count and the reminder time
     * highlight.
     */
    private ForegroundColorSpan highlightSpan;

    /**
     * Keeps at most one decimal and drops a trailing zero, so 42.36 prints as 42.4 and 50.0 as 50.
     */
    private DecimalFormat progressFormat = new DecimalFormat("#.#");

    private void openWebUrl(String url) {
        UrlRouter.openUrl(this, url);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on a null Intent before checking the request code, so a settings screen closed
        // without data changes nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 16: {
                // Request 16 comes from the modify button. A missing extra defaults to 0, and only
                // a positive value redraws the daily count.
                int result = data.getIntExtra("extra_task_result", 0);
                if (result > 0) {
                    showDailyCount(result);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete: {
                showDeleteDialog();
                break;
            }
            case R.id.modify: {
                Intent intent = StudyPlanSettingActivity.createIntent(this, userPlan);
                startActivityForResult(intent, 16);
                break;
            }
            case R.id.remind: {
                // Opens a fixed web page through UrlRouter; when the user comes back, onResume
                // reloads the reminder setting.
                openWebUrl("https://web.learning-app.example/reading/app/wechat-ding?codename=wechat_listenspeak");
                break;
            }
            default: {
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study_plan_detail);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator);
        backgroundView = (ImageView) findViewById(R.id.background);
        badgeView = (ImageView) findViewById(R.id.badge);
        badgeObtainView = (ImageView) findViewById(R.id.badge_obtain);
        badgeObtainedView = (TextView) findViewById(R.id.badge_obtained);
        descView = (TextView) findViewById(R.id.desc);
        titleView = (TextView) findViewById(R.id.title);
        timeLeftView = (TextView) findViewById(R.id.time_left);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressHorizonView = (TextView) findViewById(R.id.progress_horizon);
        progressVerticalView = (TextView) findViewById(R.id.progress_vertical);
        deleteView = (ImageView) findViewById(R.id.delete);
        deleteView.setOnClickListener(this);
        planTypeView = (TextView) findViewById(R.id.tv_user_plan_type);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        final int leftMargin = (int) getResources().getDimension(R.dimen.margin10);
        final int rightMargin = (int) getResources().getDimension(R.dimen.margin6);
        // Only the item at adapter position 0 gets the left margin, while every item, the last
        // included, gets the right margin.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = leftMargin;
                }
                outRect.right = rightMargin;
            }
        });
        planItemAdapter = new PlanItemAdapter(this);
        planItemAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<StudyPlan.Item> data = planItemAdapter.getItems();
                // Guards against an out-of-range position before indexing the adapter's items.
                if (data == null || data.isEmpty() || position < 0 || position >= data.size()) {
                    return;
                }
                StudyPlan.Item item = data.get(position);
                // Type 1 opens the course screen for objectId, and type 2 passes objectId to
                // startStudy as a bundle id; any other type does nothing.
                switch (item.type) {
                    case 1: {
                        startActivity(ExtensiveCourseActivity.createIntent(StudyPlanDetailActivity.this, item.objectId));
                        break;
                    }
                    case 2: {
                        startStudy(item.objectId);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
        recyclerView.setAdapter(planItemAdapter);

        dailyPlanView = (TextView) findViewById(R.id.plan);
        modifyView = findViewById(R.id.modify);
        modifyView.setOnClickListener(this);
        remindTimeView = (TextView) findViewById(R.id.remind_time);
        findViewById(R.id.remind).setOnClickListener(this);

        userPlan = getIntent().getParcelableExtra("extra_user_plan");
        imageLoader = new ImageLoader(this);
        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_28bea0));

        // Finishing and returning here skips bindPlan and every request, all of which dereference
        // userPlan.plan.
        if (userPlan == null || userPlan.plan == null) {
            finish();
            return;
        }

        // The badge request runs only when the plan names a badge id; otherwise the horizontal
        // progress text stays.
        if (!TextUtils.isEmpty(userPlan.plan.badgeId)) {
            loadBadge();
        }

        bindPlan();
        // Loads with the indicator on first start. onResume, which follows onCreate, issues its
        // own silent load as well, so two reminder requests run at startup.
        loadRemindSetting(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away avoids a
        // leaked-window error.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRemindSetting(false);
    }

    /**
     * Fills the page from userPlan.plan. Only album plans show the modify button and the album
     * label; every other type gets the intensive-course label. The description is set only when
     * both difficulties and subGoals are non-empty, using the level and the first entry of each;
     * otherwise the layout's text stays.
     */
    private void bindPlan() {
        StudyPlan plan = userPlan.plan;
        planTypeView.setText(plan.type == StudyPlan.PLAN_TYPE_ALBUM ?
                R.string.home_plan_album : R.string.listen_intensive_course);
        modifyView.setVisibility(plan.type == StudyPlan.PLAN_TYPE_ALBUM ? View.VISIBLE : View.GONE);
        // customized plans show a plain color background instead of the cover image
        if (userPlan.isCustomized) {
            backgroundView.setImageDrawable(new ColorDrawable(ColorUtils.parseColor(plan.color)));
        } else {
            imageLoader.loadUrl(plan.cover).intoView(backgroundView);
        }
        titleView.setText(plan.title);
        if (plan.difficulties != null && !plan.difficulties.isEmpty() && plan.subGoals != null && !plan.subGoals.isEmpty()) {
            descView.setText(getString(R.string.home_plan_detail_desc, plan.level, plan.difficulties.get(0), plan.subGoals.get(0)));
        }

        // A positive remaining time is shown as a count; zero or less shows the finished text.
        if (userPlan.getScheduleTimeLeft() > 0) {
            timeLeftView.setText(getString(R.string.home_plan_schedule_left, userPlan.getScheduleTimeLeft()));
        } else {
            timeLeftView.setText(R.string.home_plan_schedule_finish);
        }

        // The bar gets the progress truncated to an int while the texts keep one decimal, so 42.9
        // gives a bar at 42 and the text 42.9.
        progressBar.setProgress((int) userPlan.getScheduleProgress());

        String progress = getString(R.string.home_plan_progress, progressFormat.format(userPlan.getScheduleProgress()));
        progressHorizonView.setText(progress);
        progressVerticalView.setText(progress);

        // Uses the plan's stored dailyAmount; onActivityResult calls showDailyCount directly with
        // the new value instead.
        showDailyCount(userPlan.dailyAmount);

        planItemAdapter.setItems(plan.items);
    }

    private void showDailyCount(int count) {
        String daily = getString(R.string.home_plan_daily_plan_count, count);
        SpannableStringBuilder ssbDaily = new SpannableStringBuilder(daily);
        // With a 10-character text and count 12 (two digits), the span runs from 10 - 2 - 2 = 6 to
        // 9, covering indices 6 to 8 and leaving the last character plain; flag 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        int length = ssbDaily.length();
        // highlight the count, which sits just before the last character of the text
        ssbDaily.setSpan(highlightSpan, length - 2 - String.valueOf(count).length(), length - 1, 17);
        dailyPlanView.setText(ssbDaily);
    }

    private void showDeleteDialog() {
        // The message includes the remaining time when it is positive, and uses the finished-plan
        // text otherwise.
        int timeLeft = userPlan.getScheduleTimeLeft();
        String text = timeLeft > 0 ? getString(R.string.home_plan_delete_tip, timeLeft) :
                getString(R.string.home_plan_finished_delete_tip);
        deleteDialog = new AlertDialog.Builder(this).setMessage(text).
                setPositiveButton(R.string.confirm_positive, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button deletes; the dialog is dismissed first, and
                        // deletePlan shows its own loading.
                        dialog.dismiss();
                        deletePlan();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton(R.string.confirm_negative, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();
    }


    private void startStudy(String bundleId) {
        // Loading is shown before the request and hidden in both the success and the failure
        // callback.
        showLoading();
        ListenService2.getInstance(StudyPlanDetailActivity.this).getUserBundle(bundleId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserBundle>() {
                    @Override
                    public void onSuccess(final UserBundle bundle) {
                        hideLoading();
                        // An available bundle opens ProgressDispatchActivity on tab 1 with
                        // "study"; otherwise GrammyExperienceActivity is opened with the whole
                        // bundle.
                        if (bundle.available) {
                            startActivity(ProgressDispatchActivity.newIntentWithTab(StudyPlanDetailActivity.this, bundle.id, 1, "study"));
                        } else {
                            startActivity(GrammyExperienceActivity.createIntent(StudyPlanDetailActivity.this, bundle));
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        hideLoading();
                        // handleRespException gets the first chance, and the raw message is shown
                        // only when it does not handle the error.
                        if (!handleRespException(e)) {
                            showMessage(e.getMessage());
                        }
                    }
                });
    }

    /**
     * withIndicator drives the indicator: it is shown on start, hidden on success and switched to
     * the failure state on error. A silent load leaves the indicator alone and ignores failures.
     */
    private void loadRemindSetting(final boolean withIndicator) {
        // Bound until destroy, like the other requests, so the handler does not run after the
        // activity is torn down.
        ListenService2.getInstance(StudyPlanDetailActivity.this).getWeChatRemindSetting("wechat_listenspeak")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<WeChatRemindSetting>() {
                    @Override
                    public void onSuccess(WeChatRemindSetting remindSetting) {
                        if (withIndicator) {
                            indicatorWrapper.hideIndicator();
                        }
                        // A null setting returns after the indicator is hidden, leaving the
                        // previous reminder text in place.
                        if (remindSetting == null) {
                            return;
                        }
                        // Status 0 shows the not-open text; any other status shows the remind
                        // time.
                        if (remindSetting.status == 0) {
                            remindTimeView.setText(R.string.home_plan_remind_not_open);
                        } else {
                            String text = getString(R.string.home_plan_remind_time, remindSetting.remindTime);
                            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                            int length = ssb.length();
                            // The span covers the last remindTime.length() characters, so a
                            // 5-character time in a 20-character text is highlighted from 15 to
                            // 20; flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                            ssb.setSpan(highlightSpan, length - remindSetting.remindTime.length(), length, 18);
                            remindTimeView.setText(ssb);
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (withIndicator) {
                            indicatorWrapper.showFailureIndicator();
                        }
                    }

                    @Override
                    public void onStart() {
                        if (withIndicator) {
                            indicatorWrapper.showIndicator();
                        }
                    }
                });
    }


    private void deletePlan() {
        // Loading is shown in onStart and hidden in both outcomes; a null error hides the loading
        // but shows no message.
        ListenService2.getInstance(this).deleteUserPlan(userPlan.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onFailure(RespException error) {
                        hideLoading();
                        if (error != null) {
                            showMessage(error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(JsonElement response) {
                        hideLoading();
                        showToast(R.string.home_plan_remove_tip);
                        Intent intent = new Intent();
                        intent.putExtra("extra_is_delete", true);
                        intent.putExtra("extra_user_plan_id", userPlan.id);
                        // Result code 256 with extra_is_delete and extra_user_plan_id is what
                        // CompletedStudyPlanActivity handles; it finds the row to drop by this id.
                        setResult(256, intent);
                        finish();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                });
    }

    private void loadBadge() {
        // Fetches every plan badge for the current user and keeps the first non-null one whose id
        // equals the plan's badgeId.
        ListenService.getInstance(this)
                .getListenPlanBadges(AccountHelper.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<SBResponse<List<Badge>>>() {
                    @Override
                    public void onSuccess(SBResponse<List<Badge>> response) {
                        Badge cpBadge = null;
                        for (Badge badge : response.getData()) {
                            if (badge != null && TextUtils.equals(badge.id, userPlan.plan.badgeId)) {
                                cpBadge = badge;
                                break;
                            }
                        }
                        // With no matching badge the page stays as it was, including the
                        // horizontal progress text.
                        if (cpBadge == null) {
                            return;
                        }
                        // A found badge is shown and the progress text moves to its vertical view.
                        badgeView.setVisibility(View.VISIBLE);
                        progressHorizonView.setVisibility(View.GONE);
                        progressVerticalView.setVisibility(View.VISIBLE);

                        if (cpBadge.isObtained) {
                            badgeObtainView.setVisibility(View.GONE);
                            badgeObtainedView.setVisibility(View.VISIBLE);
                        } else {
                            badgeObtainedView.setVisibility(View.GONE);
                            badgeObtainView.setVisibility(View.VISIBLE);
                        }

                        // Only the first image URL is used, and only when the list is non-empty.
                        if (cpBadge.imageUrls != null && !cpBadge.imageUrls.isEmpty()) {
                            imageLoader.loadUrl(cpBadge.imageUrls.get(0)).intoView(badgeView);
                        }
                    }

                    // Failures are ignored, so the badge views stay as the layout set them.
                    @Override
                    public void onFailure(RespException error) {

                    }
                });
    }

    /**
     * Packs the plan under "extra_user_plan", the key onCreate reads back.
     */
    public static Intent newIntent(Context context, UserStudyPlan userPlan) {
        Intent intent = new Intent(context, StudyPlanDetailActivity.class);
        intent.putExtra("extra_user_plan", userPlan);
        return intent;
    }
}
