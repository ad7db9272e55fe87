/*
 * Bridges the one-tap login flow. onCreate either falls back to the account welcome page or starts
 * the one-tap SDK with this activity as its handler. The SDK callbacks then either open other
 * login pages or pass a token to handleToken. handleToken exchanges the token for a user on an IO
 * thread, then saves the user and opens the main page, or shows a failure state whose retry
 * listener reruns the same token. The static pendingToken and the destroyed flag carry a token
 * that arrives after this instance is destroyed over to the next instance's onCreate.
 */
package com.solvilix.biz.account.user.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.AccountRouter;
import com.solvilix.biz.account.login.WelcomeActivity;
import com.solvilix.biz.account.user.bayuser.BayJLoginTracker;
import com.solvilix.biz.account.user.bayuser.social.BayThirdPartyLoginActivity;
import com.solvilix.biz.account.user.http.auth.AuthenticationClient;
import com.solvilix.biz.account.user.http.v3bay.UserConverter;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.account.user.util.LoginHelper;
import com.solvilix.biz.account.user.util.LoginSubscriber;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.lib.jiguang.BayJLoginActivity;
import com.solvilix.lib.log.AppLogger;
import com.trello.rxlifecycle.ActivityEvent;

import loading.FailureListener;
import loading.LoadingController;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 极光一键登录的中转页面
 */
public class BayLoginBridgeActivity extends BizActivity implements BayJLoginActivity.BayJLoginHandler {

  /**
   * Shows the loading and failure states; before each handleToken call from onCreate or
   * onLoginSuccess, its retry listener is set to rerun that token.
   */
  private LoadingController loadingIndicator;
  // 标记页面已销毁
  private boolean destroyed = false;
  /**
   * Static so it outlives a destroyed instance; only handleToken writes it, and only while
   * destroyed is true, and the next onCreate reads and clears it.
   */
  private static String pendingToken;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadingIndicator = LoadingController.create(this);

    if (!TextUtils.isEmpty(pendingToken)) {
      // 处理上次保存的 token
      log("has last token");
      final String token = pendingToken;
      // Cleared before use so the saved token is handled only once; the local copy keeps it
      // available for retries.
      pendingToken = null;
      loadingIndicator.setRetryListener(new FailureListener() {
        @Override
        public void onRetry() {
          handleToken(token);
        }
      });
      handleToken(token);
      // Returning here skips a new one-tap attempt; handleToken shows loading and calls
      // LoginHelper.prepare itself.
      return;
    }

    loadingIndicator.showLoading();

    LoginHelper.prepare(this);

    // One-tap login is only tried when the package name is exactly "com.solvilix.speak" and the
    // one-tap SDK reports it is enabled. Every other case falls back to the account login page.
    boolean enable =
        TextUtils.equals(getPackageName(), "com.solvilix.speak") && BayJLoginActivity.isEnabled(this);
    log("verify enable: " + enable);
    if (!enable) {
      // 未启用极光认证
      log("try bay auth");
      startActivity(WelcomeActivity.createIntent(this));
      finish();
    } else {
      // 启用极光认证
      log("try j auth");
      // With this activity as handler, the SDK answers through onLoginSuccess, onLoginFailed or
      // one of the alternative-login methods below.
      BayJLoginActivity.startLogin(this, this);
      BayJLoginTracker.trackAuthStart();
    }
  }

  @Override
  public void onLoginSuccess(String token) {
    log("login success");
    BayJLoginTracker.trackLoginSuccess();

    loadingIndicator.setRetryListener(new FailureListener() {
      @Override
      public void onRetry() {
        handleToken(token);
      }
    });
    handleToken(token);
  }

  private void handleToken(final String token) {
    // 如果已经销毁，则先保存该 token
    if (destroyed) {
      log("has destroy, save token");
      // Only one token is kept, so a later call overwrites an earlier unused one.
      pendingToken = token;
      return;
    }
    log("handle j verify success");
    loadingIndicator.showLoading();

    LoginHelper.prepare(this);

    UserAccountService service = ServiceManager.getInstance().getService(UserAccountService.class);
    final String appName = service.getAppName();

    log("app name: " + appName);
    // The request runs on the IO scheduler and callbacks run on the main thread;
    // bindUntilEvent(DESTROY) unsubscribes on destroy, so none of the callbacks below run on a
    // destroyed activity.
    AuthenticationClient.getInstance(this).authWithToken(appName, token)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.<UserV3>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new LoginSubscriber<UserV3>(this) {
          @Override
          public void onSuccess(UserV3 userV3) {
            // 保存 user
            saveUserAndEnter(userV3);
          }

          @Override
          protected void onHttpError(HttpRespException exception) {

            // The cast sends HTTP errors down the same failure path as other response errors.
            onRespError((RespException) exception);
          }

          @Override
          protected void onRespError(RespException e) {
            // The failure state is set first, so retry stays available whether or not
            // handleRespException consumes the error; only unconsumed errors also get a toast.
            loadingIndicator.showFailure();

            if (BayLoginBridgeActivity.this.handleRespException(e)) {
              return;
            }
            BayLoginBridgeActivity.this.showToast(e.getMessage());
          }

          @Override
          protected void onLoginConflict(HttpRespException e) {
            showErrorAndReturnToLogin(e);
          }

          @Override
          protected void onLoginLimited(HttpRespException e) {
            showErrorAndReturnToLogin(e);
          }

          private void showErrorAndReturnToLogin(HttpRespException e) {
            // Uses the application context because this activity finishes right after.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            Intent intent = WelcomeActivity.createIntent(BayLoginBridgeActivity.this);
            startActivity(intent);
            finish();
          }

          public void saveUserAndEnter(UserV3 user) {
            // 保存 user
            AccountHelper.saveUser(getApplicationContext(), UserConverter.toUser(user));
            startActivity(AccountRouter.getMainIntent(BayLoginBridgeActivity.this));
            finish();
          }
        });
  }

  @Override
  public void onLoginFailed(int errorCode, String errorMsg, String operator) {
    // Any code except 6002 opens the welcome page before finishing; 6002 only finishes, opening
    // nothing.
    log("login failed, code, " + errorCode + " msg: " + errorMsg + " op: " + operator);
    // 回调失败
    if (errorCode != 6002) {
      startActivity(
          WelcomeActivity.createIntent(BayLoginBridgeActivity.this));
      finish();
    } else {
      finish();
    }
  }

  @Override
  public void onWechatLogin() {
    // 微信登录
    BayJLoginTracker.trackThirdPartyLogin("wechat");
    // Third-party and account logins open on top without finishing this bridge, so it stays below
    // them.
    startActivity(BayThirdPartyLoginActivity.createIntent(this, 1));
  }

  @Override
  public void onQqLogin() {
    // QQ 登录
    BayJLoginTracker.trackThirdPartyLogin("qq");
    startActivity(BayThirdPartyLoginActivity.createIntent(this, 3));
  }

  @Override
  public void onWeiboLogin() {
    // 微博登录
    BayJLoginTracker.trackThirdPartyLogin("weibo");
    startActivity(BayThirdPartyLoginActivity.createIntent(this, 2));

  }

  @Override
  public void onBayLogin() {
    // 跳转账号登录
    startActivity(WelcomeActivity.createIntent(this));
  }

  @Override
  protected void onDestroy() {
    // 标记已销毁
    destroyed = true;
    // destroyed is already true here, so a handleToken call from now on stores its token instead
    // of starting a request.
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // 返回键退出去
    finish();
  }

  @Override
  protected void log(String msg) {
    AppLogger.debug("LoginBridge", msg);
  }

  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, BayLoginBridgeActivity.class);
    // CLEAR_TOP with SINGLE_TOP reuses an existing bridge in the task and clears the activities
    // above it, instead of stacking a second one.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return intent;
  }
}
