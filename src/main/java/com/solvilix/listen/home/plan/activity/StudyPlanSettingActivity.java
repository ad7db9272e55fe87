/*
 * Lets the user choose how many items of a study plan to study per day; the plan comes in the
 * intent. onCreate builds one picker row for each amount from 1 to the items still left, each with
 * the days that amount needs. Tapping a row sends the amount to the server, and only after the
 * update succeeds does the activity return the amount to the caller and finish. A failed update
 * keeps the screen open and reports the error.
 */
package com.solvilix.listen.home.plan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.ListenV3Api;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.model.UserStudyPlan;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import app.studyplan.ui.SettingPickerAdapter;
import listen.list.BaseListAdapter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picks the plan's daily amount: each row shows an amount and the days the remaining items take at
 * that pace; the picked amount is saved and handed back as "extra_task_result".
 */
public class StudyPlanSettingActivity extends ListenActivity {

    private UserStudyPlan userPlan;
    private SettingPickerAdapter adapter;

    public static Intent createIntent(Context context, UserStudyPlan userPlan) {
        Intent intent = new Intent(context, StudyPlanSettingActivity.class);
        intent.putExtra("extra_user_plan", userPlan);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_setting);
        userPlan = getIntent().getParcelableExtra("extra_user_plan");
        // Without a plan there is nothing to pick, so the screen closes at once.
        if (userPlan == null) {
            finish();
            return;
        }
        // Clamped to at least 1, so a finished or over-complete plan still offers one row; for
        // example, 30 items with 12 done gives 18 rows.
        int remaining = Math.max(userPlan.itemCount - userPlan.completedCount, 1);
        List<SettingPickerAdapter.PickerValue> values = new ArrayList<>();
        for (int count = 1; count <= remaining; count++) {
            // Days are the remaining count divided by the amount, rounded up; with 18 left and 5 a
            // day, (18 + 4) / 5 gives 4 days.
            values.add(new SettingPickerAdapter.PickerValue(count, (remaining + count - 1) / count));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingPickerAdapter(this);
        adapter.setItems(values);
        adapter.setListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SettingPickerAdapter.PickerValue value = adapter.getItem(position);
                // A null item is skipped, so nothing is saved for it.
                if (value != null) {
                    saveDailyAmount(value.getDailyCount());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void saveDailyAmount(final int dailyAmount) {
        ListenV3Api.UserPlanReq req = new ListenV3Api.UserPlanReq();
        req.dailyAmount = dailyAmount;
        // The request runs on an IO thread and delivers on the main thread, and it is unsubscribed
        // on destroy, so no callback reaches a destroyed activity.
        ListenService2.getInstance(this).updateUserPlan(userPlan.id, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserStudyPlan>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<UserStudyPlan>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(UserStudyPlan plan) {
                        hideLoading();
                        Intent data = new Intent();
                        // The amount handed back is the one that was sent, not a value read from
                        // the returned plan.
                        data.putExtra("extra_task_result", dailyAmount);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        hideLoading();
                        // When handleRespException returns false, the error's own message is shown
                        // instead.
                        if (!handleRespException(e)) {
                            showMessage(e.getMessage());
                        }
                    }
                });
    }
}
