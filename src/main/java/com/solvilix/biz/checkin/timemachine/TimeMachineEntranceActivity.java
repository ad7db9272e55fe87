/*
 * Shows the entrance screen for the makeup check-in time machine: it fetches a TimeMachineState on
 * an IO thread, renders it on the main thread, and leads on to TimeMachineTaskListActivity.
 * onCreate builds the views before loadData, since the response handlers write into label,
 * startButton and timeMachineView. The IndicatorWrapper covers the screen while loading and shows
 * a failure state whose retry calls loadData again. The literal 21 used in the header text and in
 * the progress values is the streak length that fills the machine.
 */
package com.solvilix.biz.checkin.timemachine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.R;
import com.solvilix.biz.checkin.cview.TimeMachineView;
import com.solvilix.biz.checkin.http.tm.TimeMachineApi;
import com.solvilix.biz.checkin.sdk.tm.TimeMachineState;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 补卡时光机入口页面
 *
 */
public class TimeMachineEntranceActivity extends BizActivity implements View.OnClickListener {

    private TextView label;
    private TimeMachineView timeMachineView;
    private Button startButton;
    /**
     * Null-checked by the show/hide helpers; set in initViews before the first loadData.
     */
    private IndicatorWrapper indicatorWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin_activity_timemachine_entrance);
        initViews();
        loadData();
    }

    private void initViews() {
        label = findViewById(R.id.time_machine_label);
        timeMachineView = findViewById(R.id.time_machine);
        indicatorWrapper = findViewById(R.id.time_machine_indicator_wrapper);
        // Retry from the failure state reloads the whole state; besides onCreate, this listener is
        // the only caller of loadData.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadData();
            }
        });

        TextView topLabel = findViewById(R.id.time_machine_top_label);
        // The day count is appended as its own piece so it can be sized apart from the sentence
        // around it.
        ColorTextBuilder builder = new ColorTextBuilder("连续打卡 ").append("21").textSize((int) getResources().getDimension(R.dimen.textsize17)).append(" 天，开启时光机，回到最近忘记打卡那天，填补日历上的空缺");
        topLabel.setText(builder.build());
        startButton = findViewById(R.id.time_machine_start);
        startButton.setOnClickListener(this);
    }

    private void loadData() {
        showLoading();
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so a late response
        // never reaches the views of a dead activity.
        TimeMachineApi.getInstance(this)
                .fetchState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        onLoadSuccess((TimeMachineState) data);
                    }

                    public void onLoadSuccess(TimeMachineState state) {
                        showState(state);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // An error for which isDataError1 is true is not shown as a failure: the
                        // screen shows the ready-to-unlock message with a full machine and hides
                        // the loader. Any other error leaves the failure state, whose retry
                        // reloads.
                        if (isDataError1(e)) {
                            showReadyToUnlock();
                            hideLoading();
                        } else {
                            showError();
                        }
                    }
                });
    }

    private void showState(TimeMachineState state) {
        // remainDays 0 means the machine is charged; isUsable then separates a machine ready to
        // use from one with no missed day to fill.
        if (state.remainDays == 0) {
            if (state.isUsable) {
                label.setText("时光机能量已经加载完毕");
            } else {
                label.setText("你从未空缺打卡，简直太完美了，时光机留着以后再用吧");
            }
        } else {
            ColorTextBuilder builder = new ColorTextBuilder("时光机正在补充能量，还要 ").append(String.valueOf(state.remainDays)).textSize((int) getResources().getDimension(R.dimen.textsize18)).append(" 天");
            label.setText(builder.build());
        }
        // After a successful load, the button and the machine view both follow isUsable, so the
        // task list opens only when the server reports the machine usable.
        startButton.setEnabled(state.isUsable);
        timeMachineView.setEnable(state.isUsable);
        // Progress counts charged days: remainDays 5 gives 21 - 5 = 16, and remainDays 0 gives the
        // full 21.
        timeMachineView.setProgress(21 - state.remainDays);

    }

    private void showReadyToUnlock() {
        label.setText("完成今天的打卡就可以开启时光机了！");
        // Fills the machine but leaves startButton's enabled state as it is.
        timeMachineView.setProgress(21);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == startButton) {
            // 打开任务列表页
            startActivity(TimeMachineTaskListActivity.createIntent(this));
        }
        // Tracking runs after handling, for every clicked view, not just the start button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
}
