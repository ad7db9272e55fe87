package com.solvilix.biz.web.handler;

import android.os.Bundle;

import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;

import com.solvilix.bay.lib.core.ServiceRegistry;

import java.io.File;
import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;

import app.network.MediaTokenService;

import rx.Subscription;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import service.MediaService;

import webview.api.BrowserView;

public class FeedbackWebListener extends WebViewListenerAdapter {

    private static final String URL_LOG_KEY = "solvilix.native.app://feedback/log_media_key";

    /**
     * No anchors, so find() matches the key path anywhere in the URL, and the dots match any
     * character.
     */
    private static final Pattern PATTERN_LOG_KEY = Pattern.compile(URL_LOG_KEY);

    private BrowserView mWebView;

    private Subscription mMediaTokenSubscription;

    private Subscription mUploadSubscription;

    protected FeedbackWebListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // The caller must pass a non-null url, since Pattern.matcher throws on null.
        if (!PATTERN_LOG_KEY.matcher(url).find()) {
            return false;
        }

        // When no MediaService is registered, the URL is not claimed, and onUrlLoading passes it
        // to the superclass.
        return ServiceRegistry.getInstance().getService(MediaService.class) != null;
    }

    @Override
    public void onCreate(BrowserView webView, Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        mWebView = webView;
    }

    @Override
    public void onDestroy() {
        // Either subscription is null until its first request, and an already finished one needs
        // no unsubscribe.
        if (mMediaTokenSubscription != null && !mMediaTokenSubscription.isUnsubscribed()) {
            mMediaTokenSubscription.unsubscribe();
        }
        if (mUploadSubscription != null && !mUploadSubscription.isUnsubscribed()) {
            mUploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onUrlLoading(String url) {
        // fetchMediaCode runs only after the registry has returned a MediaService, which uploadLog
        // looks up again later.
        if (checkNativeCall(url)) {
            fetchMediaCode();
            return true;
        }
        return super.onUrlLoading(url);
    }

    private void fetchMediaCode() {
        // A repeated request cancels the pending token fetch, so only the latest fetch delivers a
        // key.
        if (mMediaTokenSubscription != null) {
            mMediaTokenSubscription.unsubscribe();
        }
        mMediaTokenSubscription = MediaTokenService.getInstance(mWebViewHost.getActivity()).fetchMediaToken("feedback-log", "zip")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MediaToken>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MediaToken token) {
                        // The key is injected before the upload starts, so the page receives it
                        // even if every upload attempt fails.
                        setFeedbackMediaKey(token.key);
                        // 上传日志
                        uploadLog(token, 0);
                    }
                });
    }

    private void setFeedbackMediaKey(String key) {
        String script = "(function() {window.onAppGetMediaKey&&window.onAppGetMediaKey('" + key + "');})();";
        // Relies on onCreate having set mWebView; the field is not null-checked here.
        mWebView.injectScript(script);
    }

    private void uploadLog(final MediaToken token, final int attempt) {
        // attempt counts from 0, so uploads run for attempts 0, 1 and 2, and the call with 3
        // stops.
        if (attempt > 2) {
            return;
        }

        // Each attempt fetches the log file again and stores its subscription in the same field.
        mUploadSubscription = ServiceRegistry.getInstance().getService(MediaService.class).fetchLogFile(mWebViewHost.getActivity())
                .flatMap(new Func1<File, Observable<?>>() {
                    @Override
                    public Observable<?> call(File file) {
                        try {
                            // 上传
                            AliYunClientUtil.uploadFile(mWebViewHost.getActivity(), token, file.getAbsolutePath());
                        } catch (Exception e) {
                            // retry
                            uploadLog(token, attempt + 1);
                        }
                        // The emitted value is ignored by the subscriber and serves only to let
                        // the chain finish.
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }
}
