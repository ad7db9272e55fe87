/*
 * Lets the user pick a check-in time from fixed minute options and saves it to the server.
 * onCreate sets up the list with seven presets from 5 to 60 minutes, then requests the saved
 * setting. The server stores seconds, so the loaded value is divided by 60 to preselect a matching
 * option, and a save multiplies by 60. Tapping a row only marks it selected; the confirm button
 * sends the choice and closes the screen on success. The status indicator shows loading, content
 * or failure for the fetch, and its failure action retries the fetch.
 */
package com.solvilix.listen.home.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.UserTaskTime;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import app.listen.adapter.CheckinSettingAdapter;
import app.util2.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import indicator.FailureListener;
import listen.list.BaseListAdapter;
import rx.schedulers.Schedulers;

/**
 * 打卡设置时间选择
 */
public class CheckInSettingActivity extends ListenActivity {

    /**
     * Holds the minute options and the selected position. Both row taps and the loaded server
     * value set the selection.
     */
    private CheckinSettingAdapter minuteAdapter;
    private IndicatorWrapper statusIndicator;

    public static Intent newIntent(Context context) {
        return new Intent(context, CheckInSettingActivity.class);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_setting);

        statusIndicator = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        statusIndicator.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                // Retrying from the failure state repeats the same request and shows loading
                // again.
                fetchCheckInTime();
            }
        });

        // 配置 recycle view
        RecyclerView itemsView = (RecyclerView) findViewById(R.id.recycler_view);
        itemsView.setLayoutManager(new LinearLayoutManager(this));
        minuteAdapter = new CheckinSettingAdapter(this);
        minuteAdapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                minuteAdapter.setSelectedPosition(position);
            }
        });
        itemsView.setAdapter(minuteAdapter);

        View confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(v -> {
            // With no selection the click does nothing and no request is sent.
            Integer item = minuteAdapter.getSelectedItem();
            if (item == null) {
                return;
            }
            saveCheckInTime(item);
        });

        // 初始化打卡时间
        initMinuteOptions();

        // 加载已打卡时间
        fetchCheckInTime();
    }

    /**
     * 获取打卡设置时间
     */
    private void fetchCheckInTime() {
        // The options must already be in the adapter when this result arrives, because
        // selectCheckInTime matches against them. Binding to DESTROY stops callbacks once the
        // activity is destroyed.
        ListenService2 service = ListenService2.getInstance(this);
        service.getUserTaskTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserTaskTime>() {
                    @Override
                    public void onSuccess(UserTaskTime taskTime) {
                        // Content is shown even when the body is null; in that case no option is
                        // preselected.
                        statusIndicator.showContent();
                        if (taskTime != null) {
                            selectCheckInTime(taskTime.checkinTime);
                        }
                    }

                    @Override
                    public void onFailure(RespException e) {
                        statusIndicator.showFailure();
                    }

                    @Override
                    public void onStart() {
                        statusIndicator.showLoading();
                    }
                });
    }

    /**
     * 初始化预设的时间选择
     */
    private void initMinuteOptions() {
        // Values are minutes and their order sets the list positions. For example, 15 is at
        // position 2.
        ArrayList<Integer> minuteOptions = new ArrayList<>();
        minuteOptions.add(5);
        minuteOptions.add(10);
        minuteOptions.add(15);
        minuteOptions.add(20);
        minuteOptions.add(30);
        minuteOptions.add(45);
        minuteOptions.add(60);
        minuteAdapter.setItems(minuteOptions);
    }

    /**
     * 恢复上次选择的打卡时间
     *
     * @param lastSetCheckInTime 打卡时间 秒
     */
    private void selectCheckInTime(int lastSetCheckInTime) {
        List<Integer> items = minuteAdapter.getItems();
        // Nothing is selected if the options are not set yet.
        if (items == null || items.isEmpty()) {
            return;
        }

        // Converts seconds to minutes with integer division. 900 becomes 15 and selects position
        // 2. 1000 becomes 16, which matches no option, so nothing is selected and the user must
        // pick one.
        int minutes = lastSetCheckInTime / 60;
        for (int i = 0; i < items.size(); i++) {
            if (minutes == items.get(i)) {
                minuteAdapter.setSelectedPosition(i);
            }
        }
    }

    private void saveCheckInTime(int minutes) {
        UserTaskTime taskTime = new UserTaskTime();
        // For example, a choice of 15 minutes is sent as 900 seconds.
        taskTime.checkinTime = minutes * 60;
        ListenService2.getInstance(this)
                .updateUserTaskTime(taskTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserTaskTime>() {
                    @Override
                    public void onSuccess(UserTaskTime taskTime) {
                        // On success the screen closes after the toast. On failure it stays open
                        // and shows the error message, so the user can confirm again.
                        hideLoading();
                        ToastUtils.show(CheckInSettingActivity.this, R.string.checkin_setting_success_tip, Gravity.CENTER);
                        finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        hideLoading();
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                });
    }
}
