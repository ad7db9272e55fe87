/*
 * Shows the tasks a user must finish to fill a missed check-in day and, once all are done, submits
 * the makeup check-in. loadData chains two requests: it fetches page 1 of consumer info, keeps the
 * time machine consumer, records its consumerApi and then fetches the task list from that
 * consumerApi. showTaskList keeps the list in taskList and enables remedyButton only when nothing
 * is left; checkin then posts to the stored consumerApi and opens TimeShuttleSuccessActivity with
 * taskList.timeMachineDate. Task rows launch the matching app, or go to this app's home when the
 * row belongs to this app.
 */
package com.solvilix.biz.checkin.timemachine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.R;
import com.solvilix.biz.checkin.http.tm.TimeMachineApi;
import com.solvilix.biz.checkin.sdk.tm.ConsumerInfoPage;
import com.solvilix.biz.checkin.sdk.tm.TimeMachineCheckin;
import com.solvilix.biz.checkin.sdk.tm.TimeMachineTaskList;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.constant.AppModule;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 时光任务列表页
 *
 */
public class TimeMachineTaskListActivity extends BizActivity implements View.OnClickListener {

    private TextView label;
    private Button remedyButton;
    private TextView speakCountView;
    private TextView speakFinishedView;
    private TextView readCountView;
    private TextView readFinishedView;
    private TextView listenCountView;
    private TextView listenFinishedView;
    private TextView wordsCountView;
    private TextView wordsFinishedView;
    private View speakContainer;
    private View readContainer;
    private View listenContainer;
    private View wordsContainer;
    private IndicatorWrapper indicatorWrapper;

    /**
     * Last list shown; openSuccessPage reads its timeMachineDate, so showTaskList must have set it
     * before a check-in succeeds.
     */
    private TimeMachineTaskList taskList;
    /**
     * Endpoint captured during loadData and reused by checkin.
     */
    private String consumerApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_timemachine_task_list);
        // Loading is left to onStart, which also runs after onCreate, so the first load is not
        // done twice.
        initViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 每次重新回到此页面都重新加载一次数据
        loadData();
    }

    private void initViews() {
        indicatorWrapper = findViewById(R.id.indicator_wrapper);

        label = findViewById(R.id.task_list_label);
        remedyButton = findViewById(R.id.remedy_task_list);
        remedyButton.setOnClickListener(this);
        speakContainer = findViewById(R.id.task_list_speak_container);
        readContainer = findViewById(R.id.task_list_read_container);
        listenContainer = findViewById(R.id.task_list_listen_container);
        wordsContainer = findViewById(R.id.task_list_words_container);

        speakContainer.setOnClickListener(this);
        readContainer.setOnClickListener(this);
        listenContainer.setOnClickListener(this);
        wordsContainer.setOnClickListener(this);

        speakCountView = findViewById(R.id.task_list_speak_count);
        speakFinishedView = findViewById(R.id.task_list_speak_finished);
        readCountView = findViewById(R.id.task_list_read_count);
        readFinishedView = findViewById(R.id.task_list_read_finished);
        listenCountView = findViewById(R.id.task_list_listen_count);
        listenFinishedView = findViewById(R.id.task_list_listen_finished);
        wordsCountView = findViewById(R.id.task_list_words_count);
        wordsFinishedView = findViewById(R.id.task_list_words_finished);

        speakCountView.setOnClickListener(this);
        speakFinishedView.setOnClickListener(this);
        readFinishedView.setOnClickListener(this);
        listenFinishedView.setOnClickListener(this);
        wordsFinishedView.setOnClickListener(this);

        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadData();
            }
        });
    }

    private void loadData() {
        showLoading();
        TimeMachineApi.getInstance(this)
                .fetchConsumerInfoPage(1)
                .map(new Func1<ConsumerInfoPage, ConsumerInfoPage.ConsumerInfo>() {
                    @Override
                    public ConsumerInfoPage.ConsumerInfo call(ConsumerInfoPage consumerInfoPage) {
                        return consumerInfoPage.getTimeMachineConsumerInfo();
                    }
                })
                .filter(new Func1<ConsumerInfoPage.ConsumerInfo, Boolean>() {
                    @Override
                    public Boolean call(ConsumerInfoPage.ConsumerInfo consumerInfo) {
                        return consumerInfo != null;
                    }
                })
                .doOnNext(new Action1<ConsumerInfoPage.ConsumerInfo>() {
                    @Override
                    public void call(ConsumerInfoPage.ConsumerInfo consumerInfo) {
                        consumerApi = consumerInfo.consumerApi;
                    }
                })
                .flatMap(new Func1<ConsumerInfoPage.ConsumerInfo, Observable<TimeMachineTaskList>>() {
                    @Override
                    public Observable<TimeMachineTaskList> call(ConsumerInfoPage.ConsumerInfo consumerInfo) {
                        return TimeMachineApi.getInstance(TimeMachineTaskListActivity.this).fetchTaskList(consumerInfo.consumerApi);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        onLoadSuccess((TimeMachineTaskList) data);
                    }

                    public void onLoadSuccess(TimeMachineTaskList taskList) {
                        showTaskList(taskList);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // An error for which isDataError1 is true ends the page: its message is
                        // toasted and the activity finishes. Other errors go to handleCommonError
                        // first, are toasted only if it did not handle them, and always leave the
                        // retryable failure state.
                        if (isDataError1(e)) {
                            showToast(e.getMessage());
                            finish();
                        } else {
                            if (!handleCommonError(e)) {
                                showToast(e.getMessage());
                            }
                            showError();
                        }
                    }
                });
    }

    private void showTaskList(TimeMachineTaskList taskList) {
        this.taskList = taskList;
        // Locale.US keeps the counts in ASCII digits whatever the device locale. Each finished
        // count is numToday minus numLeft: numToday 5 with numLeft 2 shows 5 and 3.
        speakCountView.setText(String.format(Locale.US, "%d", taskList.speak.numToday));
        speakFinishedView.setText(String.format(Locale.US, "%d", taskList.speak.numToday - taskList.speak.numLeft));
        readCountView.setText(String.format(Locale.US, "%d", taskList.read.numToday));
        readFinishedView.setText(String.format(Locale.US, "%d", taskList.read.numToday - taskList.read.numLeft));
        listenCountView.setText(String.format(Locale.US, "%d", taskList.listen.numToday));
        listenFinishedView.setText(String.format(Locale.US, "%d", taskList.listen.numToday - taskList.listen.numLeft));
        wordsCountView.setText(String.format(Locale.US, "%d", taskList.bdc.numToday));
        wordsFinishedView.setText(String.format(Locale.US, "%d", taskList.bdc.numToday - taskList.bdc.numLeft));
        // timeMachineDate is taken as three numbers joined by dashes: replaceFirst turns the first
        // dash into 年, replace turns each remaining dash into 月, and 日 is appended.
        String dateText = taskList.timeMachineDate.replaceFirst("-", "年").replace("-", "月") + "日";
        // The hour is the device's current hour of day, not one from the server.
        String hourText = dateText + "的" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "点";
        ColorTextBuilder builder = new ColorTextBuilder("你回到了 ")
                .color(getResources().getColor(R.color.color_base_text3)).append(hourText)
                .color(getResources().getColor(R.color.biz_checkin_color_0a8_green))
                .append("，现在可以重新打卡啦，但时空扭曲，打卡任务突然变多了：").color(getResources().getColor(R.color.color_base_text3));
        label.setText(builder.build());
        // Enabled only when all four numLeft values are 0; for example read numLeft 2 with the
        // rest 0 keeps the button disabled.
        remedyButton.setEnabled(!(taskList.speak.numLeft != 0 ||
                taskList.read.numLeft != 0 ||
                taskList.listen.numLeft != 0 ||
                taskList.bdc.numLeft != 0));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A finished view opens the same module as its row container.
        if (v == remedyButton) {
            checkin();
        } else if (v == speakContainer || v == speakFinishedView) {
            openModule("speak");
        } else if (v == readContainer || v == readFinishedView) {
            openModule("read");
        } else if (v == listenContainer || v == listenFinishedView) {
            openModule("listen");
        } else if (v == wordsContainer || v == wordsFinishedView) {
            openModule("bdc");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkin() {
        // Returns before any dialog appears, so a click before a load has stored consumerApi does
        // nothing.
        if (TextUtils.isEmpty(consumerApi)) {
            return;
        }
        // The progress dialog is dismissed on success, and on failure by handleCommonError.
        showProgressDialog();
        TimeMachineApi.getInstance(this)
                .checkin(consumerApi)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        onLoadSuccess((TimeMachineCheckin) data);
                    }

                    public void onLoadSuccess(TimeMachineCheckin checkin) {
                        openSuccessPage(checkin);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (!handleCommonError(e)) {
                            showToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Passes the date of the filled day and the check-in response; createIntent serializes the
     * response into the intent.
     */
    private void openSuccessPage(TimeMachineCheckin checkin) {
        startActivity(
                TimeShuttleSuccessActivity.createIntent(this, taskList.timeMachineDate, checkin)
        );
    }

    private void openModule(String module) {
        // When the value AppModule.fromPackage returns for this package equals the tapped module,
        // the user is sent to this app's home instead of launching an app. StringUtils.equals is
        // null-safe, so a null result falls through to launching.
        String appPkg = AppModule.fromPackage(getPackageName());
        if (StringUtils.equals(appPkg, module)) {
            backToHome();
            return;
        }
        // A module key other than these four does nothing.
        if ("bdc".equals(module)) {
            openApp("com.solvilix.words");
        } else if ("listen".equals(module)) {
            openApp("com.solvilix.listen");
        } else if ("speak".equals(module)) {
            openApp("com.solvilix.speak");
        } else if ("read".equals(module)) {
            openApp("com.solvilix.news");
        }
    }

    private void openApp(String pkg) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; the user is then sent to its store listing through a market: URI, and
        // a failure to start that, such as no app handling the URI, is ignored.
        Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            try {
                Uri uri = Uri.parse("market://details?id=" + pkg);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                //ignore
            }
        } else {
            startActivity(intent);
        }
    }

    private void backToHome() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("com.solvilix.backhome");
            intent.setData(Uri.parse("solvilix://" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            //ignore
        }
    }

    private void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    private void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    private void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * Takes no extras; the page loads everything itself in onStart.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TimeMachineTaskListActivity.class);
        return intent;
    }
}
