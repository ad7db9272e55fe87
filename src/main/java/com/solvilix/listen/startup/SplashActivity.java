/*
 * Decides where the app goes after the splash by waiting for two independent conditions. The login
 * path (checkLoginState, fetchUser, retryFetch) sets initState, and the permission path
 * (checkPermissions, onRequestPermissionsResult) sets dataReady through markReady. Each path posts
 * an empty message to stateHandler, which acts only when both are set, so whichever path finishes
 * last triggers navigation. On an auth failure it opens GuideActivity on first login or the
 * account login screen otherwise; on success it opens InitActivity; on a network failure it
 * retries the user fetch, up to three times, before treating the failure as an auth failure.
 */
package com.solvilix.listen.startup;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.base.http.cookiestore.PersistentCookieStore;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.http.v3bay.UserConverter;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.app.sdk.startup.BaseSplashActivity;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.utils.DebugSettings;
import com.solvilix.biz.model.User;
import com.solvilix.listen.R;
import com.solvilix.listen.common.prefs.PrefsHelper;
import com.solvilix.listen.misc.activity.GuideActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseSplashActivity {

  /**
   * Ties the permission request to its result; onRequestPermissionsResult has a parameter of the
   * same name, so it compares against this.requestCode.
   */
  private final int requestCode = 124;

  private UserAccountService accountService;
  /**
   * Read from the "is_first_login" preference, defaulting to true; only the AUTHFAIL branch uses
   * it, to choose the guide screen over the login screen.
   */
  private boolean firstLogin;

  // 开屏界面状态枚举
  private enum InitState {
    SUCCESS, AUTHFAIL, NETWORKFAIL
  }

  /**
   * Null means no login result yet or that the last result has already been acted on; the handler
   * clears it after acting so a later message cannot navigate twice.
   */
  private InitState initState;
  /**
   * Set only by markReady, once the permission check passes; it is never reset, so later login
   * results act at once.
   */
  private boolean dataReady = false;
  /**
   * Counts delayed retries after network failures; retryFetch stops retrying once it reaches 3.
   */
  private int retryCount = 0;
  /**
   * Created while the activity is constructed on the main thread, so the delayed retries run on
   * that thread.
   */
  private Handler mainHandler = new Handler();
  /**
   * Messages carry no data; each one is only a signal to re-check initState and dataReady, so
   * sending one early does nothing harmful.
   */
  private Handler stateHandler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      if (initState == InitState.AUTHFAIL && dataReady) {
        initState = null;
        if (firstLogin) {
          // The splash is finished first so it is not left in the back stack behind the guide or
          // login screen.
          finish();
          startActivity(new Intent(SplashActivity.this, GuideActivity.class));
        } else {
          finish();
          Intent intent = accountService.createLoginIntent(SplashActivity.this);
          startActivity(intent);
        }
      } else if (initState == InitState.SUCCESS && dataReady) {
        initState = null;
        // The splash is not finished here.
        // A link that restarted the app (DeepLinkRouter) goes on to InitActivity, which opens it.
        startActivity(InitActivity.newIntent(SplashActivity.this, getIntent().getStringExtra("extra_web_url")));
      } else if (initState == InitState.NETWORKFAIL && dataReady) {
        initState = null;
        retryFetch();
      }
      // Returning true marks every message as handled, including ones that arrive before both
      // conditions are met.
      return true;
    }
  });

  @Override public void onSplashCreated() {
    firstLogin = PrefsHelper.getBoolean(this, "is_first_login", true);
    accountService = ServiceRegistry.getInstance().getService(UserAccountService.class);
    // Starts the login path immediately, in parallel with whatever triggers onNavigateMain and the
    // permission check.
    checkLoginState();
    initDebugUrls();
  }

  @Override public void onNavigateMain() {
    // The permission path is what eventually sets dataReady; navigation cannot happen before it
    // completes.
    checkPermissions();
  }

  private void markReady() {
    dataReady = true;
    // Posts a message so that, if the login result is already in, the handler navigates now.
    stateHandler.obtainMessage().sendToTarget();
  }

  private static boolean isUnauthorized(Throwable throwable) {
    return throwable instanceof HttpException
        && ((HttpException) throwable).code() == 401;
  }

  private static boolean isBadRequest(Throwable throwable) {
    return throwable instanceof HttpException
        && ((HttpException) throwable).code() == 400;
  }

  private void initDebugUrls() {
    // Debug overrides replace the static base URLs on SBClient for all later requests; a blank
    // setting keeps the current value.
    if (DebugSettings.isEnabled(this)) {
      String apiBaseUrl = DebugSettings.getApiBaseUrl(getApplicationContext());
      if (StringUtils.isNotBlank(apiBaseUrl)) {
        SBClient.BASE_API_URL = apiBaseUrl;
        logDebug("open debug, api base url: " + apiBaseUrl);
      }
      String webBaseUrl = DebugSettings.getWebBaseUrl(getApplicationContext());
      if (StringUtils.isNotBlank(webBaseUrl)) {
        SBClient.BASE_WEB_URL = webBaseUrl;
        logDebug("open debug, web base url: " + webBaseUrl);
      }
    }
  }

  private void checkPermissions() {
    int currentApiVersion = Build.VERSION.SDK_INT;
    // Below API 23 permissions are granted at install time, so the app is ready with no prompt.
    if (currentApiVersion < 23) {
      markReady();
      return;
    }

    final List<String> permissions = new ArrayList<>();
    // The phone-state result is ignored; this call only adds the permission to the list when it is
    // missing.
    checkPermission(permissions, Manifest.permission.READ_PHONE_STATE);
    boolean storagePermissionOK = checkPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // The explanation dialog appears only when storage is missing. If only phone state is missing,
    // the list is non-empty but storage is granted, so the app moves on without asking.
    if (!permissions.isEmpty() && !storagePermissionOK) {
      SpannableStringBuilder message = new SpannableStringBuilder();
      String subjectTitle = "尊敬的用户，我们需要一些基本权限来保证示例应用的正常运行：";
      SpannableString subject = new SpannableString(subjectTitle);
      subject.setSpan(new StyleSpan(Typeface.BOLD), 0, subject.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      message.append(subject);
      String storagePermissionTitle = "\n\n1.外部存储设备：用于读取和本地缓存学习数据";
      SpannableString storagePermission = new SpannableString(storagePermissionTitle);
      // Indices 0 to 10 cover the two newlines plus the item number and heading, stopping before
      // the colon; the phone entry below uses 0 to 8 for the same reason.
      storagePermission.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      storagePermission.setSpan(new ForegroundColorSpan(
          ResourcesCompat.getColor(getResources(), R.color.color_298_green_186_green, null)), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      message.append(storagePermission);
      String phoneTitle = "\n\n2.设备信息：用于获取IMEI码进行用户活跃、留存等数据统计";
      SpannableString phonePermission = new SpannableString(phoneTitle);
      phonePermission.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      phonePermission.setSpan(new ForegroundColorSpan(
          ResourcesCompat.getColor(getResources(), R.color.color_298_green_186_green, null)), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      message.append(phonePermission);

      AlertDialog dialog = new AlertDialog.Builder(this)
          .setMessage(message)
          .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int i) {
              // Requests every permission that was collected as missing, so phone state is
              // requested together with storage when both are missing.
              String[] temp = permissions.toArray(new String[permissions.size()]);
              ActivityCompat.requestPermissions(SplashActivity.this, temp, requestCode);
              SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
          })
          .create();
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
    } else {
      markReady();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (this.requestCode == requestCode) {
      // Both permissions start as granted, so one that was not requested because it was already
      // granted does not count as denied; actual results then overwrite the defaults.
      Map<String, Integer> perms = new HashMap<>();
      perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
      perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
      for (int i = 0; i < permissions.length; i++) {
        perms.put(permissions[i], grantResults[i]);
      }
      // Only the storage permission decides. For example, a denied phone-state permission with
      // storage granted still reaches markReady, while a denied storage permission shows the
      // settings dialog and leaves dataReady false.
      if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        String message = "需要存储权限来保存你的学习数据，否则将无法正常使用示例应用";
        AlertDialog dialog = new AlertDialog.Builder(this)
          .setMessage(message)
          .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialogInterface, int i) {
              // Opens this app's system settings page; any exception from starting it is ignored,
              // so the tap then only closes the dialog.
              try {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
              } catch (Exception e) {
              }
              SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
          })
          .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
      } else {
        markReady();
      }
    } else {
      // Request codes other than this screen's are left to the base class.
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Returns whether the permission is granted and adds it to the list when it is not.
   */
  private boolean checkPermission(List<String> permissions, String permission) {
    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
      permissions.add(permission);
      return false;
    } else {
      return true;
    }
  }

  private void checkLoginState() {
    // Without a logged-in account no network call is made and the state becomes AUTHFAIL at once.
    if (!AccountHelper.isLoggedIn(this)) {
      setStateAuthFail();
    } else {
      fetchUser();
    }
  }

  /**
   * Fetches the user detail and converts it to a User, with two fallbacks on HTTP 401. The first
   * stores the saved access token as the auth cookie and fetches again. The second logs in again
   * with the saved name and password and then fetches. Both fallbacks pass on the original error
   * when they fail, so the second fallback still sees the first 401 even if the first retry failed
   * with another code.
   */
  private void fetchUser() {
    accountService.fetchUserDetail(this)
      .map(new Func1<UserDetail, User>() {
        @Override public User call(UserDetail userDetail) {
          return UserConverter.toUser(userDetail);
        }
      })
      .onErrorResumeNext(new Func1<Throwable, Observable<? extends User>>() {
        @Override
        public Observable<? extends User> call(final Throwable throwable) {
          // on 401 retry once with the saved access token
          if (isUnauthorized(throwable)) {
            String access_token = accountService.getAccessToken(SplashActivity.this);
            // Without a saved token this fallback cannot help, so the original error is passed on.
            if (StringUtils.isEmpty(access_token)) {
              return Observable.error(throwable);
            }

            CookieSyncManager.saveAuthToken(SplashActivity.this, access_token);

            return accountService.fetchUserDetail(SplashActivity.this)
                    .map(new Func1<UserDetail, User>() {
                      @Override public User call(UserDetail userDetail) {
                        return UserConverter.toUser(userDetail);
                      }
                    })
                    .onErrorResumeNext(new Func1<Throwable, Observable<? extends User>>() {
                      @Override public Observable<? extends User> call(Throwable error) {
                        if (isBadRequest(error)) {
                          // A 400 on the retry clears all stored cookies; in every case the
                          // original 401 is passed on, not this new error.
                          PersistentCookieStore.getIntance(SplashActivity.this).removeAll();
                        }
                        return Observable.error(throwable);
                      }
                    });

          } else {
            return Observable.error(throwable);
          }
        }
      })
      .onErrorResumeNext(new Func1<Throwable, Observable<? extends User>>() {
        @Override public Observable<? extends User> call(final Throwable throwable) {

          // on 401 log in again with the saved user name and password
          Pair<String, String> bucUserNameNPsw = accountService.getSavedAccount(SplashActivity.this);

          // Re-login needs both a saved name and a saved password; if either is empty the original
          // error is passed on unchanged.
          if (StringUtils.isEmpty(bucUserNameNPsw.first) ||
              StringUtils.isEmpty(bucUserNameNPsw.second)) {

            return Observable.error(throwable);
          }

          if (isUnauthorized(throwable)) {

            return accountService.login(SplashActivity.this, bucUserNameNPsw.first, bucUserNameNPsw.second)
              .flatMap(new Func1<UserV3, Observable<UserDetail>>() {
                @Override
                public Observable<UserDetail> call(UserV3 userV3) {
                  return accountService.fetchUserDetail(SplashActivity.this);
                }
              })
              .map(new Func1<UserDetail, User>() {
                @Override
                public User call(UserDetail userDetail) {
                  return UserConverter.toUser(userDetail);
                }
              })
              .onErrorResumeNext(new Func1<Throwable, Observable<? extends User>>() {
                @Override
                public Observable<? extends User> call(Throwable error) {
                  // A failed login or fetch clears the saved credentials before the original error
                  // is passed on.
                  accountService.clearSavedAccount(SplashActivity.this);
                  return Observable.error(throwable);
                }
              });
          }

          return Observable.error(throwable);
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(this.<User>bindUntilEvent(ActivityEvent.DESTROY))
      .subscribe(new SBRespHandler<User>() {
        @Override
        public void onSuccess(User user) {
          // The user is stored before the state changes, so the next screen can read it.
          AccountHelper.saveUser(getApplicationContext(), user);
          setStateSuccess();
        }

        @Override
        public void onFailure(RespException error) {
          // Errors that SBRespHandler treats as ordinary failures lead to the retry path rather
          // than to the login screen.
          setStateNetworkFail();
        }

        @Override
        public void onAuthenticationFailure() {
          // An authentication failure clears every stored cookie before sending the user to login
          // or the guide.
          PersistentCookieStore.getIntance(getApplicationContext()).removeAll();
          setStateAuthFail();
        }

      });
  }

  private void setStateSuccess() {
    // Each state setter posts a signal; if permissions are not ready yet, the handler waits until
    // markReady posts again.
    initState = InitState.SUCCESS;
    stateHandler.obtainMessage().sendToTarget();
  }

  private void setStateAuthFail() {
    initState = InitState.AUTHFAIL;
    stateHandler.obtainMessage().sendToTarget();
  }

  private void setStateNetworkFail() {
    initState = InitState.NETWORKFAIL;
    stateHandler.obtainMessage().sendToTarget();
  }

  private void retryFetch() {
    // With the counter checked before the increment, a failing fetch runs four times in total: the
    // first fetch, then retries at counts 0, 1 and 2, after which count 3 turns the failure into
    // AUTHFAIL.
    if (retryCount >= 3) {
      setStateAuthFail();
    } else {
      // The retry waits 100 ms; the counter goes up right after the new fetch starts, before its
      // result arrives.
      mainHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          fetchUser();
          retryCount++;
        }
      }, 100);
    }
  }

  @Override public String getPageName() {
    return "listen";
  }
}
