/*
 * Applies API timing sample rates from a server config. init reuses the config cached as JSON
 * under "sentry_config", and refresh fetches a new one, caches it and applies it. The rate chosen
 * depends on whether the device's time zone is Asia/Shanghai.
 */
package app.sentry;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvilix.biz.app.sdk.apm.SentryConfig;

import java.util.TimeZone;

import cache.CacheHelper;

import app.net.listener.HttpTimingListener;

import rx.schedulers.Schedulers;

import rx.Subscriber;

import logging.Logger;

public class SentryConfigManager {
    private static SentryConfigManager instance;

    /**
     * Set only when a fetch delivers a config. A failed refresh can therefore be retried by a
     * later call, while after a successful one later calls return at once.
     */
    private boolean refreshed = false;

    private SentryConfigManager() {
    }

    public static synchronized SentryConfigManager getInstance() {
        if (instance == null) {
            instance = new SentryConfigManager();
        }
        return instance;
    }

    private void applySampleRates(SentryConfig config) {
        // Fallback used if reading the default time zone throws.
        String timeZoneId = "Asia/Shanghai";
        try {
            timeZoneId = TimeZone.getDefault().getID();
        } catch (Exception e) {
            Logger.error("SentryConfigManager", "setOkhttpProgressTreeTrace: error " + e.getMessage(), e);
        }
        // Devices outside the Shanghai time zone use the overseas sample rate
        if (!TextUtils.equals(timeZoneId, "Asia/Shanghai")) {
            HttpTimingListener.Companion.setSampleRate(config.apiOverseaSampleRate);
        } else {
            HttpTimingListener.Companion.setSampleRate(config.apiSampleRate);
        }
        // The time zone id is passed along whichever rate was chosen.
        HttpTimingListener.Companion.setTimezone(timeZoneId);
        // A missing slow rate leaves whatever slow rate was set before.
        if (config.apiSlowSampleRate != null) {
            HttpTimingListener.Companion.setSlowSampleRate(config.apiSlowSampleRate);
        }
    }

    public void init(Context c) {
        try {
            // Errors from reading or parsing the cache are logged and swallowed, and the rates
            // stay unchanged.
            String configStr = CacheHelper.getString(c, "sentry_config", null);
            if (!TextUtils.isEmpty(configStr)) {
                SentryConfig config = new Gson().fromJson(configStr, SentryConfig.class);
                if (config != null) {
                    Logger.d("SentryConfigManager", "init: has cache " + configStr);
                    applySampleRates(config);
                    // A usable cache skips the "no cache" log; refresh can still replace the
                    // config later.
                    return;
                }
            }
            Logger.d("SentryConfigManager", "init: no cache");
        } catch (Exception e) {
            Logger.error("SentryConfigManager", "init: error " + e.getMessage(), e);
        }
    }

    public void refresh(Context context) {
        if (refreshed) {
            return;
        }
        // Both subscribing and observing happen on IO, so onNext writes the cache and applies the
        // rates off the main thread.
        SentryConfigRepository.getInstance(context)
                .fetchConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<SentryConfig>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("SentryConfigManager", "refresh error: " + e.getMessage(), e);
                    }

                    @Override
                    public void onNext(SentryConfig config) {
                        refreshed = true;
                        // Cached before being applied, so the next init starts from this config.
                        CacheHelper.putString(context, "sentry_config", new Gson().toJson(config));
                        applySampleRates(config);
                        Logger.d("SentryConfigManager", "refresh success");
                    }
                });
    }
}
