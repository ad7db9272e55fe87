/*
 * Starts the X5 web engine SDK with device-ID access turned off, tags error reports with the
 * loaded engine and SDK versions, and retries a failed load by starting a forced download. initX5
 * registers the callbacks and settings, then calls initX5Environment, and the view-init callback
 * drives both reportVersions and the retry. The cached "x5_manual_download" flag carries state
 * between runs: it is set when a retry download starts, read on the next successful load to count
 * fixes, and cleared on success.
 */
package com.solvilix.lib.webview.x5;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import cache.CacheHelper;

import extras.ExtraParamsProvider;

import com.solvilix.listen.analytics.EventTracker;

import io.sentry.Sentry;

/**
 * Tbs Initialize
 */
public class TbsInitializer {

    private static final String TAG = "TBSService";

    /**
     * Any exception thrown during setup is caught and printed here, so callers never see an init
     * failure directly; a failed load is reported only through onViewInitFinished.
     */
    public static void initX5(Context context) {
        try {
            Log.i(TAG, "tbs init start");
            // These three calls come before initX5Environment, so the SDK is told not to read the
            // Android ID, device ID or subscriber ID before it starts.
            QbSdk.canGetAndroidId(false);
            QbSdk.canGetDeviceId(false);
            QbSdk.canGetSubscriberId(false);
            QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    try {
                        Log.w(TAG, "core init finish, try to load cookie");
                    } catch (Throwable e) {
                        Log.w(TAG, e);
                    }
                }
                @Override
                public void onViewInitFinished(boolean isSuccess) {
                    reportVersions(context, isSuccess);
                    Log.i(TAG, "on view init finish isSuccess:" + isSuccess);
                    // The flag is true only after an earlier failed load started a download, so
                    // this event counts the runs where that download let the engine load.
                    if (isSuccess && CacheHelper.getBoolean(context, "x5_manual_download", false)) {
                        // 手动下载修复包的成功率统计
                        EventTracker.getInstance()
                                .event("arch-x5_manual_download_trigger_fix_success")
                                .send();
                    }
                    //x5内核初始化失败的时候重试
                    if (!isSuccess) {
                        // The callback sets the flag and starts a forced download whatever values
                        // of needDownload and version it receives.
                        TbsDownloader.needDownload(context, true, false, new TbsDownloader.TbsDownloaderCallback() {
                            @Override
                            public void onNeedDownloadFinish(boolean needDownload, int version) {
                                CacheHelper.putBoolean(context, "x5_manual_download", true);
                                TbsDownloader.startDownload(context, true);
                                // 自动重试埋点统计成功率
                                EventTracker.getInstance()
                                        .event("arch-x5_manual_download_trigger")
                                        .send();
                            }
                        });
                    } else {
                        // Clearing the flag on every success means the fix-success event fires
                        // once per failed-then-recovered cycle.
                        CacheHelper.putBoolean(context, "x5_manual_download", false);
                    }
                }
            };
            QbSdk.setTbsListener(new TbsListener() {
                @Override
                public void onDownloadFinish(int i) {
                    Log.i(TAG, "on download finish");
                }
                @Override
                public void onInstallFinish(int i) {
                    Log.i(TAG, "on install finish , code:" + i);
                }
                @Override
                public void onDownloadProgress(int i) {
                    Log.i(TAG, "download progress: " + i);
                }
            });
            // These loader options are handed to the SDK before initX5Environment is called below.
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);
            QbSdk.initX5Environment(context, preInitCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reportVersions(Context context, boolean inited) {
        // When the load fails, the tags set on an earlier call are left as they were.
        if (!inited) {
            // 没有获得有效版本号的情况, 不更新版本号, 等待下次获取
            return;
        }
        int coreVersion = X5Info.getCoreVersion(context);
        int sdkVersion = X5Info.getSdkVersion();
        // The error reports carry the versions as tags.
        for (Pair<String, String> param : new VersionInfoSource(coreVersion, sdkVersion).getParams()) {
            Sentry.setTag(param.getFirst(), param.getSecond());
        }
    }

    /**
     * Exposes the two version numbers as string key-value pairs through ExtraParamsProvider;
     * reportVersions iterates them to set the tags.
     */
    static class VersionInfoSource implements ExtraParamsProvider {

        private final int coreVersion;
        private final int sdkVersion;

        public VersionInfoSource(int coreVersion, int sdkVersion) {
            this.coreVersion = coreVersion;
            this.sdkVersion = sdkVersion;
        }

        @NonNull
        @Override
        public List<Pair<String, String>> getParams() {
            // A new list is built on each call, always with two entries, and the core version
            // comes first.
            List<Pair<String, String>> list = new ArrayList<>();
            list.add(new Pair("x5_core_version", String.valueOf(coreVersion)));
            list.add(new Pair("x5_sdk_version", String.valueOf(sdkVersion)));
            return list;
        }
    }
}
