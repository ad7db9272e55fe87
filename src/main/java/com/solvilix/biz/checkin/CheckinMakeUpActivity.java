/*
 * Submits a make-up check-in for the date passed in the intent as soon as the screen is created,
 * showing the IndicatorWrapper's loading state while the request runs. On success it shows the
 * content state and a toast, opens the check-in screen from CheckinService, and finishes itself.
 * On failure it shows the failure state, and that state's retry handler calls submitMakeup again
 * with the same date.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.api.checkinv3.model.CheckinMakeup;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
import com.solvilix.bay.lib.core.ServiceRegistry;
import checkinapi.CheckinApi;
import app.checkin.ids.LayoutIds;
import app.checkin.ids.ViewIds;

public class CheckinMakeUpActivity extends BizActivity {

    private IndicatorWrapper indicatorWrapper;
    /**
     * Replaced in onCreate by the "date" extra, which makes it null if the intent lacks that
     * extra.
     */
    private String date = "";


    private void showLoading() {
        // The indicator helpers check for null so they do nothing when the wrapper view isn't
        // found.
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    private void submitMakeup() {

        // Loading is shown before the request; onSuccess switches to content and onFailure
        // switches to the failure state.
        showLoading();

        CheckinApi.getInstance(this)
                .makeupCheckin(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CheckinMakeup>() {
                    @Override
                    public void onSuccess(CheckinMakeup data) {
                        showContent();
                        Toast.makeText(getApplicationContext(), "打卡成功", Toast.LENGTH_SHORT).show();
                        // The check-in screen is started and this activity finished, so going back
                        // does not return to the submission screen.
                        Intent intent = ServiceRegistry.getInstance().getService(CheckinService.class).newCheckinIntent(CheckinMakeUpActivity.this, null);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showError();
                        if(!handleCommonException(error)) showToast(error.getMessage());
                    }

                });
    }

    private void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    /**
     * Builds the launch intent; the date should be in the yyyy-MM-dd form the list adapter passes
     * along.
     */
    public static Intent newIntent(Context context, String date) {
        Intent intent = new Intent(context, CheckinMakeUpActivity.class);
        intent.putExtra("date", date);
        return intent;
    }

    private void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.biz_checkin_activity_checkin);

        getSupportActionBar().setTitle("打卡成功");

        date = getIntent().getStringExtra("date");

        indicatorWrapper = (IndicatorWrapper) findViewById(ViewIds.indicator_wrapper);
        // Retrying from the failure view resubmits the same date without leaving the screen.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                submitMakeup();
            }
        });

        // The request starts as soon as the screen is created, with no user action needed.
        submitMakeup();
    }

}
