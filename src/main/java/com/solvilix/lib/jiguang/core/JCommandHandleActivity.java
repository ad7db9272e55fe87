/*
 * Carries out one command passed in its launch intent and then finishes. The static starters put
 * the command code under "cmd" and its argument under "arg0". onCreate sends code 2 to message
 * opening and code 1 to URL routing, and finishes at once on any other code. Opening a message
 * first fires a background track call tagged with the app name from manifest metadata. It then
 * follows the message's redirect link or falls back to home.
 */
package com.solvilix.lib.jiguang.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.ExternalLinkUtils;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.lib.jiguang.track.JPushTrackService;
import com.solvilix.lib.log.AppLogger;

import rx.schedulers.Schedulers;

public class JCommandHandleActivity extends BizActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }

    // A missing extra yields -1, which falls through to the unknown branch.
    int commandType = intent.getIntExtra("cmd", -1);
    if (commandType == 2) {
      logDebug("msg open");
      handleOpenMessage(intent);
    } else if (commandType == 1) {
      logDebug("set alias success");
      handleSetAlias(intent);
    } else {
      logWarning("unknown cmd");
      finish();
    }
  }

  private void handleOpenMessage(Intent intent) {
    String message = intent.getStringExtra("arg0");
    // Stays null when the argument is missing or empty, and handleMessage then goes home.
    JPushExtraMessage msg = null;
    if (!TextUtils.isEmpty(message)) {
      msg = Model.fromJson(message, JPushExtraMessage.class);
    }

    String appName = getAppName();
    logDebug("app name: " + appName);
    // No observeOn is set, so the handler's callbacks are not moved to the main thread, and the
    // track result does not hold up the navigation below.
    JPushTrackService.getInstance(getApplicationContext()).track(appName, msg)
        .subscribeOn(Schedulers.io())
        .subscribe(new TrackResponseHandler());

    handleMessage(msg);
  }

  /**
   * Opens the redirect link only when all four checks pass in this order: a message exists, it has
   * a redirect URL, the user is logged in, and ExternalLinkUtils accepts the link. Any failed
   * check goes home instead, and both paths finish the activity.
   */
  protected void handleMessage(@Nullable JPushExtraMessage msg) {
    if (msg != null
        && !TextUtils.isEmpty(msg.redirectUrl)
        && AccountHelper.isLoggedIn(getApplication())
        && ExternalLinkUtils.handleLink(this, msg.redirectUrl)) {
      logWarning("handle link success: " + msg.redirectUrl);
      finish();
      return;
    }

    logDebug("go to home");
    goHome();
    finish();
  }

  /**
   * The URL extra is passed on without checks, then the activity finishes.
   */
  private void handleSetAlias(Intent intent) {
    String url = intent.getStringExtra("arg0");
    openRedirectUrl(url);
    finish();
  }

  protected void openRedirectUrl(String url) {
    UrlRouter.openUrlWithFlag(this, url, true);
  }

  /**
   * Reads the JSERVICE_APP metadata value. An empty value, or any exception such as one from a
   * null metaData bundle, yields "unknown".
   */
  private String getAppName() {
    try {
      PackageManager packageManager = getPackageManager();
      ApplicationInfo appInfo =
          packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      String appName = appInfo.metaData.getString("JSERVICE_APP");
      if (TextUtils.isEmpty(appName)) {
        return "unknown";
      }
      return appName;
    } catch (Throwable e) {
      AppLogger.error(TAG, e);
    }
    return "unknown";
  }

  private static final String TAG = "JIGUANG-CMD";

  private static void logWarning(String msg) {
    AppLogger.warn(TAG, msg);
  }

  @Override protected void logDebug(String msg) {
    AppLogger.debug(TAG, msg);
  }

  public static void startSetAlias(Context context, String url) {
    Intent intent = createIntent(context);
    intent.putExtra("cmd", 1);
    intent.putExtra("arg0", url);
    context.startActivity(intent);
  }

  public static void startOpenMessage(Context context, String msg) {
    Intent intent = createIntent(context);
    intent.putExtra("cmd", 2);
    intent.putExtra("arg0", msg);
    context.startActivity(intent);
  }

  private static Intent createIntent(Context context) {
    Intent intent = new Intent(context, JCommandHandleActivity.class);
    // Required because the starters may be given a Context that is not an activity.
    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  /**
   * Only logs the outcome of the track call and does not inspect the JSON body.
   */
  private static class TrackResponseHandler extends SBRespHandler {
    @Override public void onSuccess(Object data) {
      onTrackSuccess((JsonElement) data);
    }

    public void onTrackSuccess(JsonElement data) {
      AppLogger.warn(TAG, "track success");
    }

    @Override public void onFailure(RespException error) {
      AppLogger.error(TAG, error);
    }
  }
}
