/*
 * Gathers the splash preconditions: permission grant, policy choice and authentication result.
 * When all are met it picks one exit through the StageManager listener, which is main on success,
 * login on expired auth info, or an interruption with an error code otherwise. Each setter is
 * synchronized and re-evaluates the conditions, so results can arrive in any order. release blocks
 * further jumps, and since jump is not latched, another setter call after all conditions hold runs
 * it again.
 */
package com.solvilix.biz.skeleton.splash.normal;

import androidx.annotation.RestrictTo;

import com.solvilix.biz.skeleton.splash.SplashActivity;
import com.solvilix.biz.skeleton.splash.stage.FinalStage;
import app.lifecycle.ActivityDelegate;
import logging.Logger;
import stages.StageManager;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
/* package */
class SplashEventBus {

  public enum AuthResult {

    /**
     * 尚未获取授权结果
     */
    NOT_CHECKED,
    /**
     * 认证成功
     */
    SUCCESS,

    /**
     * 授权信息过期
     */
    AUTH_INFO_EXPIRED,

    /**
     * 本地网络连接中断
     */
    OFFLINE,

    /**
     * API 调用失败
     */
    API_CALL_FAILED,
  }

  /**
   * NOT_CHECKED blocks the jump; any other value counts as a result, including failures.
   */
  private AuthResult mAuthResult = AuthResult.NOT_CHECKED; // 尚未检测授权
  private boolean mPermissionGranted = false;
  private boolean mReleased = false;
  /**
   * Starts true, so only onPolicyRejected can block the jump.
   */
  private boolean mPolicyAgreed = true;
  private final ActivityDelegate mActivity;

  public SplashEventBus(SplashActivity activity) {
    // Wrapped in a bridge so listener-driven close ends the whole task and navigation waits for
    // the resumed splash.
    mActivity = new ActivityBridge(activity);
    logEvent("event bus created");
  }

  private void showAuthError() {
    FinalStage.Listener listener = StageManager.getInstance().getListener();
    // Called only from jump, so SUCCESS, AUTH_INFO_EXPIRED and NOT_CHECKED never arrive here.
    // Codes are 1 for OFFLINE, 2 for API_CALL_FAILED and 0 as the fallback.
    if (mAuthResult == AuthResult.OFFLINE) {
      listener.onStageInterrupted(mActivity, 1, "没有连接网络");
    } else if (mAuthResult == AuthResult.API_CALL_FAILED) {
      listener.onStageInterrupted(mActivity, 2, "API调用失败");
    } else {
      listener.onStageInterrupted(mActivity, 0, "未知错误");
    }
  }

  private void navigateToLogin() {
    FinalStage.Listener listener = StageManager.getInstance().getListener();
    listener.onStageSkipped(mActivity);
  }

  private void navigateToMain() {
    FinalStage.Listener listener = StageManager.getInstance().getListener();
    listener.onStageCompleted(mActivity);
  }

  private static void logEvent(String message) {
    Logger.info("SplashEventBus", message);
  }

  private void jump() {
    logEvent("jmp");
    if (mAuthResult == AuthResult.AUTH_INFO_EXPIRED) {
      navigateToLogin();
    } else if (mAuthResult == AuthResult.SUCCESS) {
      navigateToMain();
    } else {
      showAuthError();
    }
  }

  private void tryJump() {
    // Checks run in order: released, permission, auth, policy; the first unmet one is logged and
    // stops. Example: setAuthResult(SUCCESS) before permission logs and waits, then
    // onPermissionGranted calls navigateToMain.
    if (mReleased) {
      logEvent("released: " + this);
      return;
    }

    if (!mPermissionGranted) {
      logEvent("permission has not granted: " + this);
      return;
    }

    if (mAuthResult == AuthResult.NOT_CHECKED) {
      logEvent("auth info has not got: " + this);
      return;
    }

    if (!mPolicyAgreed) {
      logEvent("policy has not agreed: " + this);
      return;
    }

    jump();
  }

  public synchronized void setAuthResult(AuthResult result) {
    mAuthResult = result;
    tryJump();
  }

  public synchronized void onPermissionGranted() {
    mPermissionGranted = true;
    tryJump();
  }

  public synchronized void onPolicyAgreed() {
    mPolicyAgreed = true;
    tryJump();
  }

  public synchronized void onPolicyRejected() {
    mPolicyAgreed = false;
    tryJump();
  }

  public synchronized void release() {
    // Nothing here resets it, so once released the bus never jumps again.
    mReleased = true;
  }

  @Override
  public String toString() {
    return "SplashEventBus{"
        + ", mAuthResult="
        + mAuthResult
        + ", mPermissionGranted="
        + mPermissionGranted
        + ", mReleased="
        + mReleased
        + ", mPolicyAgreed="
        + mPolicyAgreed
        + ", mActivity="
        + mActivity
        + '}';
  }
}
