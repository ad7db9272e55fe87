/*
 * Uploads logs on behalf of a web page. A navigation to the native log URL carries an api path and
 * a data payload as query parameters, and the payload is POSTed as JSON to that path. onUrlLoading
 * tests the URL, then handleLog reads both parameters and subscribes to LogUploader.track2 on the
 * IO scheduler. The outcome is only logged and is never reported to the page.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;

import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import app.network.ResponseUnwrapper;
import logging.Logger;
import com.solvilix.biz.web.host.WebViewHost;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LogListener extends WebViewListenerAdapter {

    /**
     * The pattern is anchored only at the start and is used with find(), so it acts as a prefix
     * test. It also needs at least one character after the question mark.
     */
    private static final Pattern PATTERN = Pattern.compile("^solvilix.native.app://webview/log\\?(.+)");

    private final LogUploader mLogApiService;

    protected LogListener(WebViewHost webViewHost) {
        super(webViewHost);
        mLogApiService = LogUploader.getInstance(webViewHost.getActivity().getApplicationContext());
    }

    private static void handleLog(final Context context, String url, LogUploader logApiService) {
        Logger.info("LogListener", "start upload log");
        try {
            Uri uri = Uri.parse(url);
            String api = uri.getQueryParameter("api");
            // A missing or empty api or data parameter ends the call quietly, before any request
            // is made.
            if (TextUtils.isEmpty(api)) {
                return;
            }
            String data = uri.getQueryParameter("data");
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // The argument order is (body, path): data becomes the request body and api becomes
            // the path.
            logApiService.track2(data, api)
                    .subscribeOn(Schedulers.io())
                    .subscribe(SBRespController.create(context, new SBRespHandler<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement resp) {
                            Logger.info("LogListener", "upload log success");
                        }

                        @Override
                        public void onFailure(Throwable err) {
                            Logger.exception("LogListener", err);
                        }
                    }));

        } catch (Throwable tr) {
            // Any exception from parsing the URL or from building the subscription is caught here
            // and logged with the full URL.
            Logger.error("LogListener", "Uri parse exception." + url + " " + tr.getMessage());
        }
    }

    @Override
    public boolean checkNativeCall(String url) {
        return PATTERN.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable final String url) {
        if (checkNativeCall(url)) {
            handleLog(mWebViewHost.getActivity(), url, mLogApiService);
            return true;
        }
        return false;
    }

    private static class LogUploader extends ResponseUnwrapper {

        private static volatile LogUploader instance;

        private final LogApi logApi;

        private final HttpUrl baseUrl;

        private LogUploader(Context context) {
            logApi = SBClient.getInstance(context).getClient().create(LogApi.class);
            baseUrl = SBClient.getInstance(context).getClient().baseUrl();
        }

        /**
         * The context is used only on the first call; later calls return the existing instance and
         * ignore their argument.
         */
        public synchronized static LogUploader getInstance(Context context) {
            if (instance == null) {
                instance = new LogUploader(context);
            }
            return instance;
        }

        public Observable<JsonElement> track2(String json, String path) {
            HttpUrl target = baseUrl.resolve(path);
            if (target == null
                    || !target.scheme().equals(baseUrl.scheme())
                    || !target.host().equals(baseUrl.host())
                    || target.port() != baseUrl.port()) {
                return Observable.error(new IllegalArgumentException("Unsupported log api: " + path));
            }
            // The unresolved path goes to Retrofit's @Url, which resolves it against the same base
            // URL, so the address checked above is the one requested.
            return logApi.track(json, path);
        }
    }

    private interface LogApi {
        @Headers("Content-Type: application/json")
        @POST
        Observable<JsonElement> track(@Body String json, @Url String path);
    }
}
