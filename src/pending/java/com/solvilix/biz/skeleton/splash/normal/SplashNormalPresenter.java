/*
 * Runs the normal splash screen. onCreate starts the login check and the advert sequence. When
 * adverts finish, a chain follows: Google service step, privacy policy check, runtime permission
 * check, then the permission-completed step, each reporting to SplashEventBus. Separately, the
 * login check sets an auth result at once when there is no login info or no network; otherwise it
 * fetches the user detail asynchronously, with one delayed retry. StageManager stages supply
 * project hooks at start, on privacy agreement and on permission completion, plus the permission
 * list and message. onDestroy advances the Google step if adverts are still pending.
 */
package com.solvilix.biz.skeleton.splash.normal;

import account.AccountHelper;

import advert.AdvertFinishListener;
import advert.AdvertManager;
import advert.PrimaryAdvertProvider;
import advert.SecondaryAdvertProvider;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.skeleton.boot.BootManager;
import com.solvilix.biz.skeleton.boot.module.AuthModule;
import com.solvilix.biz.skeleton.boot.module.ConditionalInitModule;
import com.solvilix.biz.skeleton.splash.SplashActivity;
import com.solvilix.biz.web.WebDebugUtil;
import com.solvilix.lib.runtime.ui.Renderable;

import core.AppRestarter;

import dv.e_2;

import app.splash.SplashStep;

import google.GoogleServiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import launch.StageManager;

import log.Logger;

import main.MainActivity;

import app.sampling.SentryHelper;

import network.NetworkUtils;

import privacy.UrlProvider;

import router.Router;

import rx.Observable;
import rx.schedulers.Schedulers;

import splashres.SplashIds;
import splashres.SplashLayouts;

import stages.PermissionStage;
import stages.PrivacyStage;
import stages.StartStage;

import util.CacheHelper;

@RestrictTo()
public class SplashNormalPresenter extends SplashStep {

    /**
     * Matched in onRequestPermissionsResult against the request made from checkRuntimePermissions.
     */
    private final int permissionRequestCode = 124;
    private final SplashEventBus eventBus;
    private AdvertManager advertManager;
    @Nullable
    private GoogleServiceHelper googleService;

    /**
     * Bound to the looper of the thread that builds the presenter; used only to delay the
     * user-detail retry.
     */
    private final Handler handler;
    /**
     * Number of user-detail retries already scheduled and run; retryFetchUserDetail allows one.
     */
    private int retryCount = 0;

    /**
     * The start stage callback runs here, before onCreate and before any layout is set.
     */
    public SplashNormalPresenter(SplashActivity activity) {
        super(activity);
        handler = new Handler();
        eventBus = new SplashEventBus(activity);

        // 启动流程项目自定义逻辑
        StartStage startStage = StageManager.getStartStage();
        if (startStage != null) {
            StartStage.Callback callback = startStage.getCallback();
            if (callback != null) {
                callback.handle(activity);
            }
        }
    }

    private static void logDebug(String format) {
        Logger.d("SkeletonSplash", format);
    }

    private static void logInfo(String format) {
        Logger.info("SkeletonSplash", format);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The advert manager sees every activity result before the base step.
        advertManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // The base step handles back only when the advert manager does not consume it.
        return advertManager.onBackPressed() || super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts before the layout exists; its results reach the event bus asynchronously.
        checkLoginState();
        activity.setContentView(SplashLayouts.activity_splash_normal);

        // 自定义流程项目自定义Google服务处理逻辑
        googleService = new GoogleServiceHelper(activity);
        googleService.setOnFinishListener(new GoogleServiceHelper.OnFinishListener() {
            @Override
            public void onFinish() {
                logInfo("google service finish");
                showPrivacyPolicy();
            }
        });

        // The container is looked up after setContentView, which is required for the id to
        // resolve.
        advertManager = new AdvertManager(activity, (ViewGroup) activity.findViewById(SplashIds.layout_advert_container));

        // 自定义流程项目自定义广告启动任务
        StageManager.prepareAdvert();

        advertManager.addProvider(new PrimaryAdvertProvider());
        advertManager.addProvider(new SecondaryAdvertProvider());
        advertManager.setOnFinishListener(new AdvertFinishListener() {
            @Override
            public void onFinish() {
                logInfo("advert finish");
                googleService.proceed();
            }
        });
        advertManager.start();
    }

    @Override
    public void onResume() {
        eventBus.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return advertManager.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * For this request code, returns false once storage is granted and true after showing the
     * denial dialog; other codes return false.
     */
    @Override
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionRequestCode == requestCode) {
            // 未在本次申请中的权限视为已授予
            final Map<String, Integer> permissionStatus = new HashMap<>();
            permissionStatus.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
            permissionStatus.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // Request results overwrite the seeded defaults by index. Example: if only
            // READ_PHONE_STATE is requested and denied, storage keeps its seeded grant and the
            // flow continues directly.
            for (int i = 0; i < permissions.length; ++i) {
                permissionStatus.put(permissions[i], grantResults[i]);
            }

            // The lookup cannot return null here, because the storage key is seeded above, so
            // unboxing is safe.
            if (permissionStatus.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) { // 获取存储权限
                onPermissionsGranted();
                return false;
            } else {
                // On denial the flow still continues: dismissing the dialog calls
                // onPermissionsGranted.
                Dialog dialog = new AlertDialog.Builder(activity)
                        .setMessage("禁用存储访问权限，会影响部分功能的使用哦～")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                onPermissionsGranted();
                            }
                        })
                        .create();
                // Touching outside cannot close the dialog, but back still cancels it, and
                // cancelling also dismisses it, so onPermissionsGranted still runs.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // If the activity is destroyed while adverts are pending, the Google step is advanced
        // anyway.
        if (advertManager.isPending()) {
            googleService.proceed();
        }

        SentryHelper.finishLaunchTransaction();
    }

    /**
     * Three outcomes: no stored login gives AUTH_INFO_EXPIRED, no network gives OFFLINE, and
     * otherwise the user detail is fetched.
     */
    private void checkLoginState() {
        if (!AccountHelper.hasLoginInfo(activity)) {
            logInfo("no login info");
            eventBus.setAuthResult(SplashEventBus.AuthResult.AUTH_INFO_EXPIRED);
        } else if (!NetworkUtils.isConnected(activity)) {
            logInfo("network disconnected");
            eventBus.setAuthResult(SplashEventBus.AuthResult.OFFLINE);
        } else {
            fetchUserDetail();
        }
    }

    /**
     * Reached from the Google service finish listener. onCancel does nothing, onShowDialog reports
     * rejection to the bus, and both agreement paths lead to checkRuntimePermissions.
     */
    public void showPrivacyPolicy() {
        logInfo("check privacy");

        UrlProvider.init(activity);
        UrlProvider.check(activity, new UrlProvider.PolicyCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAgreed() {
                logInfo("policy agreed");

                // 模块管理
                BootManager bootManager = BootManager.getInstance();
                Context applicationContext = activity.getApplicationContext();
                // Modules are initialised with the application context only after agreement; a
                // module not registered with BootManager is skipped.
                AuthModule authModule = bootManager.getModule(AuthModule.class);
                if (authModule != null) {
                    authModule.init(applicationContext);
                }
                ConditionalInitModule crashModule = bootManager.getModule(ConditionalInitModule.class);
                if (crashModule != null) {
                    crashModule.init(applicationContext);
                }

                // 自定义流程项目自定义用户协议已同意逻辑
                PrivacyStage privacyStage = StageManager.getPrivacyStage();
                if (privacyStage != null) {
                    PrivacyStage.Callback callback = privacyStage.getCallback();
                    if (callback != null) {
                        callback.handle(activity);
                    }
                }

                // The permission check starts before the bus hears of the agreement.
                checkRuntimePermissions();
                eventBus.onPolicyAgreed();
            }

            @Override
            public void onShowDialog() {
                logInfo("show policy dialog");
                eventBus.onPolicyRejected();
            }

            @Override
            public void onAlreadyAgreed() {
                checkRuntimePermissions();
            }
        });
    }

    private void checkRuntimePermissions() {
        logInfo("check runtime permission");
        // The preference defaults to true and markPermissionRequested writes false, so the dialog
        // path runs only while the flag is unset. Once the flag is false, later checks go straight
        // to onPermissionsGranted.
        if (!isPermissionGranted()) {
            onPermissionsGranted();
            return;
        }

        // Written before the dialog appears, so leaving mid-dialog still counts as having asked.
        markPermissionRequested();

        // 自定义流程项目自定义运行时权限处理逻辑
        PermissionStage permissionStage = StageManager.getPermissionStage();
        // onPermissionsGranted also returns early without a stage, so nothing is reported from
        // either place in that case.
        if (permissionStage == null) {
            return;
        }
        if (permissionStage.getPermissions().isEmpty()) {
            onPermissionsGranted();
            return;
        }

        // Holds only the stage permissions not yet granted; if it is empty, agreeing continues
        // without a system request.
        final List<String> missing = new ArrayList<>();
        for (String item : permissionStage.getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, item) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item);
            }
        }

        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(permissionStage.getMessage())
                .setPositiveButton("同意",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (missing.isEmpty()) {
                                    onPermissionsGranted();
                                    return;
                                }
                                String[] strings = missing.toArray(new String[missing.size()]);
                                ActivityCompat.requestPermissions(activity, strings, permissionRequestCode);
                            }
                        })
                .setNegativeButton("不同意",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Refusing continues the flow without requesting anything.
                                onPermissionsGranted();
                            }
                        })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @SuppressLint("RestrictedApi")
    private void onPermissionsGranted() {
        logInfo("runtime permission granted");

        // 自定义流程项目自定义运行时权限已完成逻辑
        PermissionStage permissionStage = StageManager.getPermissionStage();
        if (permissionStage == null) {
            return;
        }
        PermissionStage.Callback callback = permissionStage.getCallback();
        if (callback != null) {
            callback.handle(activity);
        }

        applyDebugUrls();
        eventBus.onPermissionGranted();
    }

    private boolean isPermissionGranted() {
        // The default of true means "not yet requested" until markPermissionRequested stores
        // false.
        return CacheHelper.getBoolean(activity, StageManager.getPermissionPrefKey(), true);
    }

    private void markPermissionRequested() {
        CacheHelper.putBoolean(activity, StageManager.getPermissionPrefKey(), false);
    }

    /**
     * The subscription is registered as a Renderable for the DESTROY state. The predicate passes
     * only non-null details. Success saves the user, refreshes, and reports SUCCESS. A 401 reports
     * AUTH_INFO_EXPIRED and returns true. Other failures go to retryFetchUserDetail. Each handler
     * does nothing further once the activity is finishing.
     */
    private void fetchUserDetail() {
        logInfo("fetch user detail");
        MainActivity service = Router.getInstance().get(MainActivity.class);
        activity.addRenderable(Renderable.State.DESTROY, new Renderable.SubscriptionRenderable(
                Observable.e(
                        AuthModule.getUserDetail(),
                        service.loadUserDetail(activity)
                )
                        .s(new e_2<UserDetail, Boolean>() {
                            @Override
                            public Boolean call(UserDetail userDetail) {
                                return userDetail != null;
                            }
                        })
                        .b0(Schedulers.c())
                        .I(cv.a_2.a())
                        .h0(2000L, TimeUnit.MILLISECONDS)
                        .Z(SBRespController.create(activity, new SBRespHandler<UserDetail>() {
                            @Override
                            public void onSuccess(UserDetail data) {
                                AuthModule.logAuth("splash user detail: " + data);
                                if (activity.isFinishing()) {
                                    logInfo("fetch user detail success, activity finishing");
                                    return;
                                }
                                logInfo("fetch user detail success, notify");
                                // The user is saved before the refresh and before the auth result
                                // is reported.
                                AccountHelper.saveUser(activity.getApplicationContext(), service.toUser(data));
                                AppRestarter.refresh(activity);
                                eventBus.setAuthResult(SplashEventBus.AuthResult.SUCCESS);
                            }

                            @Override
                            public boolean on401(RespException e) {
                                if (activity.isFinishing()) {
                                    logInfo("fetch user detail 401, activity finishing");
                                    return true;
                                }
                                logInfo("fetch user detail 401");
                                eventBus.setAuthResult(SplashEventBus.AuthResult.AUTH_INFO_EXPIRED);
                                return true;
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                if (activity.isFinishing()) {
                                    logInfo("fetch user detail failure, activity finishing");
                                    return;
                                }
                                logInfo("fetch user detail unknown error: " + error.getMessage());
                                retryFetchUserDetail();
                            }
                        }))
        ));
    }

    /**
     * First failure: retryCount is 0, so a fetch runs 50 ms later and retryCount becomes 1. A
     * second failure then reports API_CALL_FAILED.
     */
    private void retryFetchUserDetail() {
        if (retryCount >= 1) {
            eventBus.setAuthResult(SplashEventBus.AuthResult.API_CALL_FAILED);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryCount += 1;
                    fetchUserDetail();
                }
            }, 50 * (retryCount + 1));
        }
    }

    /**
     * A static base URL is overwritten only when its debug switch is on and the configured value
     * is not blank; otherwise the existing value stays.
     */
    private void applyDebugUrls() {
        if (HttpDebugUtil.isOn(activity)) {
            String source = HttpDebugUtil.getApiBaseUrl(activity.getApplicationContext());
            if (org.apache.commons.lang3.StringUtils.isNotBlank(source)) {
                SBClient.BASE_API_URL = source;
                logDebug("open debug, api base url: " + source);
            }
        }

        if (WebDebugUtil.isOn(activity)) {
            String source = WebDebugUtil.getWebBaseUrl(activity.getApplicationContext());
            if (org.apache.commons.lang3.StringUtils.isNotBlank(source)) {
                SBClient.BASE_WEB_URL = source;
                logDebug("open debug, web base url: " + source);
            }
        }
    }
}
