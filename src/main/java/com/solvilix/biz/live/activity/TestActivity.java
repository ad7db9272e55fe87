/*
 * Fetches room info once when created, showing a progress dialog meanwhile. It then opens
 * LiveRoomActivity with the returned room id and token and finishes itself, so back skips this
 * screen.
 */
package com.solvilix.biz.live.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.live.R;
import com.solvilix.biz.live.http.LiveApi;
import com.solvilix.biz.live.sdk.LiveRoomInfo;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestActivity extends BizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_live_activity_test);
        loadRoomInfo();
    }

    private void loadRoomInfo() {
        showProgressDialog();
        // bindUntilEvent(DESTROY) drops a response that arrives after the screen is destroyed, so
        // no room is opened from a dead screen.
        LiveApi.getInstance(this).fetchRoomInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<LiveRoomInfo>() {
                    @Override
                    public void onSuccess(LiveRoomInfo room) {
                        dismissProgressDialog();
                        Intent intent = LiveRoomActivity.createIntent(getApplicationContext(), room.roomId, room.token);
                        startActivity(intent);
                        // Finishing here keeps this screen out of the back stack.
                        finish();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // handleCommonException closes the progress dialog before the error is
                        // shown.
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }
}
