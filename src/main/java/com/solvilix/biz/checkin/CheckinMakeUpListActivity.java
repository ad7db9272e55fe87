/*
 * Lists the days the user can make up a check-in, loading them again each time the screen starts.
 * The IndicatorWrapper moves between loading, content and failure, and its retry handler repeats
 * the load. showLogs refills the shared list, hands it to the adapter, and toggles an empty view.
 * A row's button opens CheckinMakeUpActivity for that row's date, and onDestroy posts this
 * activity through EventBusPoster.
 */
package com.solvilix.biz.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.api.checkinv3.model.CheckinMakeupLogs;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
import checkinapi.CheckinApi;
import app.eventbus.EventBusPoster;
import app.checkin.ids.LayoutIds;
import app.checkin.ids.ViewIds;

public class CheckinMakeUpListActivity extends BizActivity  {

    private IndicatorWrapper indicatorWrapper;

    /**
     * A single list instance, cleared and refilled on every load, so the adapter keeps the same
     * reference.
     */
    private List<CheckinMakeupLogs.Log> logs = new ArrayList<>();
    private CheckinMakeUpAdapter adapter;

    private void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    private void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    private void loadMakeupLogs() {

        showLoading();

        CheckinApi.getInstance(this)
                .fetchMakeupLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CheckinMakeupLogs>() {
                    @Override
                    public void onSuccess(CheckinMakeupLogs data) {
                        // Rows are filled before the content state is shown.
                        showLogs(data);
                        showContent();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // Failures show the failure state with no toast; its retry handler calls
                        // loadMakeupLogs again.
                        showError();
                    }

                });
    }

    private void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * Replaces the cached list with the response; the empty view is made visible when no logs come
     * back, and hidden otherwise.
     */
    private void showLogs(CheckinMakeupLogs data) {
        logs.clear();
        logs.addAll(data.logs);
        adapter.setLogs(logs);

        // The empty view is looked up on each load and skipped if the layout lacks it.
        View emptyView = findViewById(ViewIds.checkin_makeup_empty);
        if (emptyView != null) {
            emptyView.setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_checkin_activity_checkin_makeup_list);

        indicatorWrapper = (IndicatorWrapper) findViewById(ViewIds.checkin_makeup_indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadMakeupLogs();
            }
        });

        adapter = new CheckinMakeUpAdapter(this, new CheckinMakeUpAdapter.OnMakeUpClickListener() {
            @Override
            public void onMakeUpClick(String date) {
                // Opens the submission screen for the raw date taken from the tapped button.
                startActivity(CheckinMakeUpActivity.newIntent(CheckinMakeUpListActivity.this, date));
            }
        });

        ListView listView = (ListView) findViewById(ViewIds.checkin_makeup_list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the activity asynchronously after the base class has finished destroying it.
        EventBusPoster.postEventAsync(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart refreshes the list whenever the screen becomes visible again,
        // including on return from CheckinMakeUpActivity.
        loadMakeupLogs();
    }

}
