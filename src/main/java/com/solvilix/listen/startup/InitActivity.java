/*
 * Startup screen that decides where the user lands. A web URL passed in the intent is first
 * offered to ListenUrlRouter, and if the router takes it, the whole task is finished. Otherwise,
 * while the new-record-page flag is unset, the user profile is fetched: success leads to home,
 * HTTP 404 leads to profile creation, and any other failure shows a retryable error view. Once the
 * flag is set, the screen goes straight to home. Every navigation goes through goToActivity, which
 * runs at once only while the activity is resumed and otherwise stores it in pendingTask for
 * onResume to run.
 */
package com.solvilix.listen.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonElement;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.web.ListenUrlRouter;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.listen.profile.activity.ProfileCreateActivity;
import com.trello.rxlifecycle.ActivityEvent;

import app.listen.util.NewRecordPageHelper;

import rx.android.schedulers.AndroidSchedulers;

import loading.FailureListener;
import loading.LoadingController;

import rx.schedulers.Schedulers;

public class InitActivity extends ListenActivity {

    /**
     * Intent extra key for the optional web URL that newIntent stores and onCreate reads.
     */
    private final static String EXTRA_WEB_URL = "extra_web_url";

    private LoadingController loadingController;
    //恢复的状态：1 为 resumed，2 为 paused
    private int resumeState = 0;
    //待运行的任务
    private Runnable pendingTask = null;

    public static Intent newIntent(Context context, String webUrl) {
        Intent intent = new Intent(context, InitActivity.class);
        intent.putExtra(EXTRA_WEB_URL, webUrl);
        return intent;
    }

    /**
     * Shows the loading view and requests the profile on the io scheduler, then handles the result
     * on the main thread; the subscription is dropped once the activity is destroyed.
     */
    private void fetchUserProfile() {
        loadingController.show();
        ListenService2.getInstance(this)
                .getListenUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(SBRespController.create(this, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        // Setting the flag means the next launch skips this request and goes
                        // straight to home from onCreate.
                        NewRecordPageHelper.markNewRecordPageShown(InitActivity.this);
                        log("fetch listen user profile success");
                        goToHome();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        log("fetch listen user profile failure");
                        // Only a RespException carries an HTTP status, so a network or other error
                        // falls through to the error view.
                        if (e instanceof RespException) {
                            int httpcode = ((RespException) e).getHttpCode();
                            log("http resp: " + httpcode);
                            // 没有取到 profile，为新用户，显示录入页面
                            if (httpcode == 404) {
                                NewRecordPageHelper.markNewRecordPageShown(InitActivity.this);
                                goToProfileCreate();
                                return;
                            }
                        }
                        // The retry listener registered in onCreate calls fetchUserProfile again
                        // from this error view.
                        loadingController.showError();
                    }
                }));
    }

    /**
     * Navigation is deferred unless resumeState is 1. For example, goToHome called from onCreate
     * sees the initial 0, so it is stored and run by the onResume that follows. A second deferred
     * call replaces the earlier pendingTask, so only the latest target is opened.
     */
    private void goToActivity(final Intent intent) {
        if (resumeState == 1) {
            log("current state is resume, go to activity immediately");
            startActivity(intent);
            // finishAffinity closes this activity together with the rest of its task below it, so
            // pressing back from the target never returns to the startup screen.
            ActivityCompat.finishAffinity(this);
        } else {
            log("go to activity later");
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                    ActivityCompat.finishAffinity(InitActivity.this);
                }
            };
        }
    }

    private void goToHome() {
        goToActivity(new Intent(this, HomeActivity.class));
    }

    private void goToProfileCreate() {
        goToActivity(ProfileCreateActivity.newIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingController = LoadingController.create(this);
        loadingController.show();
        // getStringExtra can return null; TextUtils.isEmpty treats null and "" alike, so both skip
        // routing.
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_WEB_URL);
        }
        if (!TextUtils.isEmpty(url)) {
            log("intercept url:" + url);
            // A true result means the router handled the URL, so the profile check and the
            // navigation below are skipped entirely.
            if (ListenUrlRouter.route(this, url)) {
                ActivityCompat.finishAffinity(this);
                return;
            }
        }
        // The flag is set after a successful fetch or a 404, so this request runs only until one
        // of those results has been seen.
        if (!NewRecordPageHelper.isNewRecordPageShown(this)) {
            log("on create fetch user profile");
            loadingController.setRetryListener(new FailureListener() {
                @Override
                public void onRetry() {
                    fetchUserProfile();
                }
            });
            fetchUserProfile();
        } else {
            log("on create go to home");
            goToHome();
        }
    }

    @Override
    protected void onPause() {
        log("on pause");
        // From here until the next onResume, any navigation request is queued instead of being
        // started.
        resumeState = 2;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        log("on resume");
        // The state is set before the pending task runs, and the task is then cleared so it runs
        // only once.
        resumeState = 1;
        if (pendingTask != null) {
            log("on resume task run");
            pendingTask.run();
            pendingTask = null;
        }
    }
}
