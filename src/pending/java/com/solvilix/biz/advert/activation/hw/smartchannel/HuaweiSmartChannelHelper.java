/*
 * Reads install attribution data for the current package from an app-market content provider,
 * caches it, and reports a one-time activation event. fetchSmartChannelInfo tries the JSON copy
 * held in CacheHelper first and only on a miss runs queryAppGalleryInfo and readInfoFromCursor,
 * storing the result. trackActivation sends the event from an Info and then sets a flag in the
 * same cache; the two preference keys are the only state carried between calls.
 */
package com.solvilix.biz.advert.activation.hw.smartchannel;

import logging.Logger;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.gson.Gson;

import functions.ErrorMapper;

import util.CacheHelper;

import org.json.JSONException;
import org.json.JSONObject;

import rx.c_2;
import rx.schedulers.Schedulers;

import tracking.EventTracker;

@RestrictTo
public class HuaweiSmartChannelHelper {

    /**
     * Key under which the last Info is kept as Gson JSON; once set, fetchSmartChannelInfo no
     * longer queries the provider.
     */
    private static final String PREF_HW_CACHED_SMART_CHANNEL = "PREF_HW_CACHED_SMART_CHANNEL";
    /**
     * Flag that trackActivation sets after sending its event, so the event is sent at most once
     * while this cache entry lasts.
     */
    private static final String PREF_HW_SMART_CHANNEL_SA_ACTIVATED = "PREF_HW_SMART_CHANNEL_SA_ACTIVATED";

    private static final String LOG_TAG = "HWSmartChannel";

    @Keep
    public static class Info {
        public String channel;
        public String callback;
        public String taskId;
        public String subTaskId;
        public String rtaId;
        public String enterAgTime;
        public String installedFinishTime;
        public String startDownloadTime;
        public String trackId;
    }

    /**
     * The callback prefers the cached Info and falls back to the provider query, caching any
     * non-null result; when both miss it passes on null.
     */
    public static c_2<Info> fetchSmartChannelInfo(Context context) {
        return c_2.z(context)
                .u(new ErrorMapper<Context, c_2<Info>>() {
                    @Override
                    public c_2<Info> call(Context context) {
                        Info cachedInfo = getCachedInfo(context);
                        if (cachedInfo != null) {
                            return c_2.z(cachedInfo);
                        }

                        String packageName = context.getPackageName();
                        Info info = queryAppGalleryInfo(context, packageName);
                        if (info != null) {
                            // 缓存一下数据，以后不用再从应用市场查询
                            cacheInfo(context, info);
                        }
                        return c_2.z(info);
                    }
                }).b0(Schedulers.c());
    }

    @Nullable
    private static Info queryAppGalleryInfo(Context context, String packageName) {
        Cursor c = null;
        try {
            Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
            c = context.getContentResolver().query(uri, null, null, new String[]{packageName}, null);
            if (c != null) {
                c.moveToFirst();
                Logger.info(LOG_TAG, "packageName=" + packageName);
                // readInfoFromCursor reads columns 1 through 4, so a cursor with four or fewer
                // columns cannot hold the data and is treated as unsupported.
                if (c.getColumnCount() <= 4) {
                    Logger.error(LOG_TAG, "AppGallery not support");
                    return null;
                }

                return readInfoFromCursor(c);
            }
            return null;
        } catch (Exception e) {
            Logger.error(LOG_TAG, "query error", e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private static boolean isSaActivated(Context context) {
        return CacheHelper.getBoolean(context, PREF_HW_SMART_CHANNEL_SA_ACTIVATED, false);
    }

    private static Info getCachedInfo(Context context) {
        try {
            String json = CacheHelper.getString(context, PREF_HW_CACHED_SMART_CHANNEL, null);
            // A missing or empty entry returns null, and a parse failure is logged and also
            // returns null, which makes the caller query the provider again.
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, Info.class);
            }

        } catch (Exception error) {
            Logger.error(LOG_TAG, error.getMessage(), error);
        }
        return null;
    }

    /**
     * Copies the four raw column values, then, when trackId is non-empty, parses it as a JSON
     * object; keys missing from it leave their fields null, so {"channel":"a","taskid":"7"} gives
     * channel a and taskId 7 with callback, subTaskId and rtaId null.
     */
    private static Info readInfoFromCursor(Cursor c) {
        String enterAgTime = c.getString(1);
        String installedFinishTime = c.getString(2);
        String startDownloadTime = c.getString(3);
        String trackId = c.getString(4);

        Logger.info(LOG_TAG, "enter AppGallery time: " + enterAgTime);
        Logger.info(LOG_TAG, "installed finish time: " + installedFinishTime);
        Logger.info(LOG_TAG, "start download time: " + startDownloadTime);
        Logger.info(LOG_TAG, "track id: " + trackId);

        Info info = new Info();
        info.enterAgTime = enterAgTime;
        info.installedFinishTime = installedFinishTime;
        info.startDownloadTime = startDownloadTime;
        info.trackId = trackId;

        if (!TextUtils.isEmpty(trackId)) {
            try {
                JSONObject trackIdJson = new JSONObject(trackId);
                if (trackIdJson.has("channel")) {
                    String channel = trackIdJson.getString("channel");
                    info.channel = channel;
                }
                if (trackIdJson.has("taskid")) {
                    String taskId = trackIdJson.getString("taskid");
                    info.taskId = taskId;
                }
                if (trackIdJson.has("callback")){
                    String callback = trackIdJson.getString("callback");
                    info.callback = callback;
                }
                if (trackIdJson.has("subTaskId")){
                    String subTaskId = trackIdJson.getString("subTaskId");
                    info.subTaskId = subTaskId;
                }

                if (trackIdJson.has("RTAID")){
                    String rtaId = trackIdJson.getString("RTAID");
                    info.rtaId = rtaId;
                }

                Logger.info(LOG_TAG, "channel: " + info.channel);
                Logger.info(LOG_TAG, "callback: " + info.callback);
                Logger.info(LOG_TAG, "taskId: " + info.taskId);
                Logger.info(LOG_TAG, "subTaskId: " + info.subTaskId);
                Logger.info(LOG_TAG, "rtaId: " + info.rtaId);
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "parse data error", e);
            }
        } else {
            Logger.info(LOG_TAG, "track id is empty");
        }
        return info;
    }

    /**
     * A null Info is skipped with a warning; serialization or storage errors are logged, not
     * thrown.
     */
    private static void cacheInfo(Context context, Info info) {
        if (info == null) {
            Logger.warn(LOG_TAG, "info is null, skip save");
            return;
        }

        try {
            Gson gson = new Gson();
            CacheHelper.putString(context, PREF_HW_CACHED_SMART_CHANNEL, gson.toJson(info));
        } catch (Exception error) {
            Logger.error(LOG_TAG, error.getMessage(), error);
        }
    }

    private static void markSaActivated(Context context) {
        CacheHelper.putBoolean(context, PREF_HW_SMART_CHANNEL_SA_ACTIVATED, true);
    }

    /**
     * Returns early on a null Info or when the activated flag is already set; otherwise sends the
     * install event and then sets the flag.
     */
    public static void trackActivation(Context context, Info info) {
        if (info == null) {
            Logger.warn(LOG_TAG, "info is null, skip track");
            return;
        }

        if (isSaActivated(context)) {
            Logger.info(LOG_TAG, "smart channel already activated, skip track");
            return;
        }

        // Maps known package names to display names for the event; any other package reports its
        // package name itself.
        String appName;
        switch (context.getPackageName()) {
            case "com.solvilix.listen":
                appName = "海星听力口语";
                break;

            case "com.solvilix.news":
                appName = "海星阅读";
                break;

            case "com.solvilix.kaoyan":
                appName = "海星考研";
                break;

            case "com.solvilix.school":
                appName = "海星伴学";
                break;

            case "com.solvilix.sentence":
                appName = "海星单词英语版";
                break;

            default:
                appName = context.getPackageName();
                break;
        }

        EventTracker.getInstance().event("wordsapp_AppInstallFromHuaweiAD")
                .put("huawei_tasdkid_ad", info.taskId)
                .put("huawei_sub_taskId", TextUtils.isEmpty(info.subTaskId) ? "" : info.subTaskId)
                .put("app_name", appName)
                .put("huawei_channel_ad", info.channel)
                .track();

        Logger.info(LOG_TAG, "track smart channel activated");
        // The flag is set only after track() returns, so an exception thrown while building or
        // sending the event leaves it unset and a later call tries again.
        markSaActivated(context);
    }
}
