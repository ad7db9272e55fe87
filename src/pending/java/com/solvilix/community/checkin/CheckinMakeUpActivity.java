/*
 * Screen that receives a date, a check-in day count and a task list through its intent, shows a
 * loading indicator and requests make-up tasks for that date from the CommunityApi. newIntent
 * turns the tasks into JSON with Model.toJson and onCreate rebuilds them with
 * Model.fromJsonToList, so both sides must agree on the Checkin.Task shape.
 * CheckinMakeUpLoadCallback and CheckinMakeUpFailureListener are given this activity. loadTasks,
 * showRetry and the onFinish panel callback drive the IndicatorWrapper between its states.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.BaseActivity;
import com.solvilix.community.model.Checkin;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.model.Model;

import java.util.ArrayList;
import java.util.List;

public class CheckinMakeUpActivity extends BaseActivity implements
        CheckinDetailFragment.OnPanelCloseListener {

    /**
     * Defaults to 0 and is replaced in onCreate by the intent extra, which also falls back to 0
     * when absent.
     */
    int numCheckinDays = 0;
    private String date = "";
    List<Checkin.Task> tasks = new ArrayList<Checkin.Task>();
    private IndicatorWrapper indicatorWrapper;

    public static Intent newIntent(Context context, String date,
            int numCheckinDays, List<Checkin.Task> tasks) {
        Intent intent = new Intent(context, CheckinMakeUpActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("numCheckinDays", numCheckinDays);
        // Tasks travel as a JSON string instead of a Parcelable list, so onCreate must decode them
        // with the matching element class.
        intent.putExtra("tasks", Model.toJson(tasks));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin);

        getSupportActionBar().a("打卡成功");

        // getStringExtra returns null when the extra is absent, which replaces the field's
        // empty-string default.
        date = getIntent().getStringExtra("date");
        numCheckinDays = getIntent().getIntExtra("numCheckinDays", 0);
        tasks = Model.fromJsonToList(getIntent().getStringExtra("tasks"),
                Checkin.Task.class);

        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new CheckinMakeUpFailureListener(this));

        loadTasks();
    }

    /**
     * Shows the indicator before the request starts, then passes the date from the intent and an
     * empty string to getMakeUpTasks.
     */
    final void loadTasks() {
        showLoading();
        ((CommunityApi) api).getMakeUpTasks(this, date, "", new CheckinMakeUpLoadCallback(this));
    }

    private void showPanel(Checkin checkin) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.d(false);
            actionBar.c(new ColorDrawable(Color.parseColor("#00000000")));
            actionBar.e(new ColorDrawable(Color.parseColor("#00000000")));
        }

        CheckinDetailFragment checkinDetailFragment = CheckinDetailFragment.newInstance(checkin);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.a();
        transaction.a(0);
        transaction.b(R.id.panel, checkinDetailFragment);
        transaction.i();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onFinish() {
        hideLoading();
    }

    // 显示loading
    private void showLoading() {
        // The null checks make these helpers do nothing if they are called before onCreate assigns
        // indicatorWrapper.
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    // 隐藏loading
    private void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showEmpty();
        }
    }

    // 重试
    final void showRetry() {
        if (indicatorWrapper != null) {
            indicatorWrapper.setErrorIfLoading();
        }
    }
}
