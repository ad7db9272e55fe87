/*
 * Takes external intents and handles only the plan action by first fetching the user detail, then
 * replacing the current task with either the study-plan web page on success or the app's launch
 * screen on failure. A missing intent or any other action finishes the activity at once. For the
 * plan action, the activity stays open behind a progress dialog until the request returns. The
 * request is bound to the activity's DESTROY event, so no callback navigates after the activity is
 * gone.
 */
package com.solvilix.listen.external;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.trello.rxlifecycle.ActivityEvent;

import app.intents.Intents;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Entry point for external intents. Only the "com.solvilix.plan.listen" action is handled; any
 * other action, or a missing intent, finishes the activity at once.
 */
public class ActionFilterActivity extends BizActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent() == null) {
      finish();
      return;
    }

    // A true result means the pending request's callbacks now own finishing this activity, so
    // onCreate must return here rather than fall through to finish.
    if (handlePlanIntent(getIntent())) {
      return;
    }

    finish();
  }

  private boolean handlePlanIntent(Intent intent) {
    // TextUtils.equals returns false for a null action, so an intent without an action is rejected
    // and finished by onCreate.
    boolean planIntent = TextUtils.equals(intent.getAction(), "com.solvilix.plan.listen");
    if (!planIntent) {
      return false;
    }

    // Both callbacks dismiss this dialog before they navigate away, so it covers exactly the time
    // spent waiting for the account request.
    showProgressDialog();

    // The request runs on the io scheduler while its callbacks run on the main thread, where they
    // can touch the dialog and start activities.
    ServiceRegistry.getInstance()
        .getService(UserAccountService.class)
        .fetchUserDetail(this)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(
            new SBRespHandler<UserDetail>() {
              @Override public void onSuccess(UserDetail data) {
                dismissProgressDialog();
                Intent intent = new WebIntentBuilder(ActionFilterActivity.this)
                    .withListener(DefaultWebViewListener.class)
                    .url("https://web.app.example/grammy/app/study-plans/")
                    .build();
                // CLEAR_TASK only takes effect together with NEW_TASK; the pair makes the started
                // activity the root of a fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ActionFilterActivity.this.finish();
              }

              // Any failed user-detail request falls back to the normal launch screen instead of
              // the plan page, with the same task-clearing flags.
              @Override public void onFailure(RespException error) {
                dismissProgressDialog();
                Intent intent = Intents.createLaunchIntent(ActionFilterActivity.this);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ActionFilterActivity.this.finish();
              }
            });

    // Returns true even though navigation has not happened yet, because the callbacks above finish
    // the activity later.
    return true;
  }
}
