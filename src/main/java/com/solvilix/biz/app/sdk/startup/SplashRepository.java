/*
 * Each image is downloaded to files/splash under the advert's id, and a JSON record of it is saved
 * in SharedPreferences under advert_ plus its date. loadCachedAdvert reads today's record,
 * loadAdvert asks the server within a time limit and falls back to that record, and preloadAdvert
 * fetches future adverts not yet on disk. A separate key holds the date an advert was last shown.
 */
package com.solvilix.biz.app.sdk.startup;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.http.Model;
import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.CachedAdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.FutureAdvertSplashPage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import startup.SplashService;

/**
 * 闪屏广告: 广告图下载到本地后按投放日期缓存, 闪屏页只显示已缓存的广告
 */
public class SplashRepository {

    private static final String PREFS_NAME = "biz_app_sdk_splash";
    /**
     * Holds one value, the yyyy-MM-dd of the last shown advert, which is overwritten on each show.
     */
    private static final String KEY_SHOWN_DATE = "advert_shown_date";

    private static final OkHttpClient imageClient = new OkHttpClient();

    private static SplashRepository instance;

    private final Context context;

    private SplashRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SplashRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SplashRepository(context);
        }
        return instance;
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device language, matching the stored keys; the
     * day turns at local midnight.
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * 今天已缓存的广告, 没有时发出 null
     */
    public static Observable<CachedAdvertSplash> loadCachedAdvert(final Context context, final String today) {
        // fromCallable delays the prefs and file check until subscription, so subscribeOn can move
        // it off the main thread. When there is no record, a null item is emitted rather than an
        // error.
        return Observable.fromCallable(new Callable<CachedAdvertSplash>() {
            @Override
            public CachedAdvertSplash call() {
                return readCache(context, today);
            }
        });
    }

    /**
     * 在 timeoutMillis 内取今天的广告: 和缓存的是同一个时用缓存, 新广告先下载图片;
     * 超时或失败时用缓存
     */
    public static Observable<CachedAdvertSplash> loadAdvert(final Context context, final CachedAdvertSplash cached,
                                                            String today, int timeoutMillis) {
        return SplashService.getInstance(context)
                .fetchTodayAdvertSplash()
                .map(new Func1<AdvertSplash, CachedAdvertSplash>() {
                    @Override
                    public CachedAdvertSplash call(AdvertSplash advertSplash) {
                        // e.g. with cached id 7, a server id of 7 returns the cache untouched and
                        // id 8 downloads the new image; an advert without an id never matches.
                        if (cached != null && advertSplash.id != null
                                && advertSplash.id.equals(cached.getAdvertSplash().id)) {
                            return cached;
                        }
                        return download(context, advertSplash);
                    }
                })
                .timeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .onErrorReturn(new Func1<Throwable, CachedAdvertSplash>() {
                    // Taken on a request error, a failed download or the timeout, which measures
                    // request and download together. The cache passed in may itself be null, so
                    // null can be emitted.
                    @Override
                    public CachedAdvertSplash call(Throwable throwable) {
                        return cached;
                    }
                });
    }

    public static boolean isAdvertShownToday(Context context, String today) {
        return today.equals(prefs(context).getString(KEY_SHOWN_DATE, null));
    }

    /**
     * apply writes to disk in the background, but the next isAdvertShownToday already sees the new
     * date.
     */
    public static void markAdvertShown(Context context, String today) {
        prefs(context).edit().putString(KEY_SHOWN_DATE, today).apply();
    }

    /**
     * 下载以后要投放的广告, 在调用线程上完成
     */
    public void preloadAdvert(Subscriber<Object> subscriber) {
        // A null objects list emits nothing, and adverts whose date already has a usable record
        // are skipped. The first failed download ends the stream through onError, so later adverts
        // are not fetched.
        SplashService.getInstance(context)
                .fetchFutureAdvertSplash()
                .flatMap(new Func1<FutureAdvertSplashPage, Observable<AdvertSplash>>() {
                    @Override
                    public Observable<AdvertSplash> call(FutureAdvertSplashPage page) {
                        return page.objects == null ? Observable.<AdvertSplash>empty() : Observable.from(page.objects);
                    }
                })
                .filter(new Func1<AdvertSplash, Boolean>() {
                    @Override
                    public Boolean call(AdvertSplash advertSplash) {
                        return readCache(context, advertSplash.date) == null;
                    }
                })
                .map(new Func1<AdvertSplash, Object>() {
                    @Override
                    public Object call(AdvertSplash advertSplash) {
                        return download(context, advertSplash);
                    }
                })
                .subscribe(subscriber);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static CachedAdvertSplash readCache(Context context, String date) {
        String json = prefs(context).getString("advert_" + date, null);
        if (json == null) {
            return null;
        }
        CachedAdvertSplash cached = Model.fromJson(json, CachedAdvertSplash.class);
        // A record whose image file is gone counts as no cache, so preloadAdvert downloads it
        // again.
        return new File(cached.getLocalFilePath()).exists() ? cached : null;
    }

    /**
     * 下载广告图并缓存, 下载失败时抛出异常 (闪屏页因此用缓存)
     */
    private static CachedAdvertSplash download(Context context, AdvertSplash advertSplash) {
        File file = new File(new File(context.getFilesDir(), "splash"), advertSplash.id);
        Request request = new Request.Builder().url(advertSplash.imageUrl).build();
        // If the folder cannot be created, opening the sink throws an IOException and takes the
        // cleanup path below.
        file.getParentFile().mkdirs();
        try (Response response = imageClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status, e.g. 404, becomes an IOException so it is cleaned up like a
                // broken transfer.
                throw new IOException("advert image: HTTP " + response.code());
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
        } catch (IOException e) {
            // Deleting drops a partial image so no record points at it. The checked exception is
            // wrapped because Func1 cannot throw one, and it surfaces as onError.
            file.delete();
            throw new RuntimeException(e);
        }
        CachedAdvertSplash cached = new CachedAdvertSplash(advertSplash, file.getAbsolutePath());
        // Written only after the file is complete and keyed by date, so a later advert with the
        // same date replaces the earlier record.
        prefs(context).edit().putString("advert_" + advertSplash.date, Model.toJson(cached)).apply();
        return cached;
    }
}
