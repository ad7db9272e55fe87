/*
 * Loads a day's quote, keyed by its yyyy-MM-dd date. The cache in the biz_quote preferences is
 * tried first, and only a missing or invalid entry triggers an API request. After a request, the
 * first original image is downloaded into files/quote/<day> and the result is written back under
 * the same key. loadDailyQuote does this lazily on the io scheduler and delivers on the main
 * thread; bind uses it to prepare tomorrow's entry and ignores the result. getDayKey makes the
 * keys for both the cache and the API.
 */
package com.solvilix.biz.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solvilix.api.quote.QuoteApi;
import com.solvilix.api.quote.model.Quote;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.quote.bgservice.DailyQuoteData;
import com.solvilix.biz.quote.sdk.QuoteService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.network.ResponseUnwrapper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 每日一句: 从接口取某天的句子, 下载配图到本地, 连同文字缓存起来; 缓存有效时不再请求
 */
class QuoteServiceImpl extends ResponseUnwrapper implements QuoteService {

    /**
     * One preferences file holds every cached day, each as a JSON string under its date key.
     */
    private static final String PREFS_NAME = "biz_quote";

    private static final int DISPLAY_SECONDS = 3;

    /**
     * A plain OkHttpClient, separate from the API client, used only to download pictures.
     */
    private final OkHttpClient imageClient = new OkHttpClient();

    @Override
    public void bind(Activity activity) {
        // Offset 1 fetches tomorrow's quote ahead of time. The application context keeps the
        // activity out of the background work. Success is ignored and errors are only printed.
        loadDailyQuote(activity.getApplicationContext(), getDayKey(1))
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Observable<DailyQuoteData> loadDailyQuote(final Context context, final String dayKey) {
        // defer runs the cache check only at subscribe time, so subscribeOn(io) keeps the
        // preferences read and the request off the main thread.
        return Observable.defer(new Func0<Observable<DailyQuoteData>>() {
            @Override
            public Observable<DailyQuoteData> call() {
                DailyQuoteData cached = readCache(context, dayKey);
                // A cached entry that fails isValid is requested again and saved over the same
                // key.
                if (cached != null && cached.isValid()) {
                    return Observable.just(cached);
                }
                QuoteApi api = SBClient.getInstance(context).getClient().create(QuoteApi.class);
                // The response passes through the inherited unwrapResponseObservable before map
                // receives a Quote.
                return unwrapResponseObservable(api.fetchDailyQuote(dayKey))
                        .map(new Func1<Quote, DailyQuoteData>() {
                            @Override
                            public DailyQuoteData call(Quote quote) {
                                // Saving happens inside map, before observeOn. Each fetched quote
                                // is therefore cached, and its picture downloaded, before any
                                // subscriber receives it.
                                return save(context, dayKey, quote);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getDayKey(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends; e.g. offset 1 on 31 December gives
        // the next year's 1 January.
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        // Locale.US keeps ASCII digits whatever the device locale, so keys match across devices
        // and the API.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    @Override
    public int getDisplaySeconds() {
        return DISPLAY_SECONDS;
    }

    @Override
    public Intent getQuoteIntent(Context context) {
        return new Intent(context, DailyQuoteActivity.class);
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so any Context reaches the same private preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static DailyQuoteData readCache(Context context, String dayKey) {
        String json = prefs(context).getString(dayKey, null);
        // A day with no entry yields null, which loadDailyQuote treats as a cache miss.
        return json == null ? null : Model.fromJson(json, DailyQuoteData.class);
    }

    /**
     * 下载第一张原图 (没有图或下载失败时不带图片, 该句子无效), 缓存后返回
     */
    private DailyQuoteData save(Context context, String dayKey, Quote quote) {
        // Both stay null when the quote has no image URLs. imageUrl is kept even if the download
        // fails, so only imagePath shows whether a local file exists.
        String imageUrl = null;
        String imagePath = null;
        if (quote.originImgUrls != null && !quote.originImgUrls.isEmpty()) {
            imageUrl = quote.originImgUrls.get(0);
            // One file per day key; fetching the same day again overwrites it.
            File file = new File(new File(context.getFilesDir(), "quote"), dayKey);
            if (download(imageUrl, file)) {
                imagePath = file.getAbsolutePath();
            }
        }
        DailyQuoteData data = new DailyQuoteData(quote.translation, quote.content, quote.author,
                imagePath, imageUrl, dayKey, quote.trackObject, quote.adUrl, quote.id);
        // apply writes in the background, so returning the data does not wait for the disk.
        prefs(context).edit().putString(dayKey, Model.toJson(data)).apply();
        return data;
    }

    private boolean download(String url, File file) {
        // Creates the quote folder on first use. The result of mkdirs is ignored; if the folder is
        // missing, opening the sink throws an IOException, which is handled below.
        file.getParentFile().mkdirs();
        Request request = new Request.Builder().url(url).build();
        // execute blocks the thread running the map step. try-with-resources closes the response
        // on every path, including the early false.
        try (Response response = imageClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
            return true;
        } catch (IOException e) {
            // Removes whatever part of the file was written, so a failed download leaves no
            // truncated picture under that day.
            file.delete();
            e.printStackTrace();
            return false;
        }
    }
}
