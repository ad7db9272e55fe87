/*
 * Attaches to a feedback web page, uploads a log file in the background and exposes the upload's
 * storage key to the page's JavaScript. On create it requests a media token, saves the token's key
 * through CacheHelper, then fetches the log file and uploads it with that token. The page reads
 * the saved key through a JavaScript bridge registered as "handler". Both subscriptions are kept
 * in fields so that onDestroy can cancel them.
 */
package com.solvilix.listen.feedback;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import app.network.MediaTokenService;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.host.WebViewHost;

import cache.CacheHelper;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import service.MediaService;
import webview.api.BrowserView;

public class FeedbackWebListener extends DefaultWebViewListener {
    /**
     * The key is saved through CacheHelper rather than a field, so the bridge returns whatever was
     * last saved, or an empty string when nothing has been saved.
     */
    private static final String KEY_LOG_MEDIA_KEY = "key_log_media_key";

    private Context mContext;

    private Subscription mMediaTokenSubscription;
    private Subscription mUploadSubscription;

    protected FeedbackWebListener(WebViewHost host) {
        super(host);
    }

    @Override
    public void onCreate(BrowserView view, @Nullable Bundle savedInstanceState) {
        super.onCreate(view, savedInstanceState);
        // mContext must be set before fetchMediaCode runs, because the token service, the cache
        // calls and the upload all use it.
        mContext = view.getView().getContext();
        // Page scripts reach LogKeyBridge as window.handler, so they can call
        // handler.getLogMediaKey().
        view.addJavascriptInterface(new LogKeyBridge(), "handler");

        fetchMediaCode();
    }

    private void fetchMediaCode() {
        mMediaTokenSubscription = MediaTokenService.getInstance(mContext)
                .fetchMediaToken("feedback-log", "zip")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<MediaToken>() {
                    @Override
                    public void onSuccess(MediaToken data) {
                        // The key is saved before the upload starts, so the page can read it while
                        // the upload is still running.
                        setLogKey(mContext, data.key);
                        uploadLog(data);
                    }

                    // On failure no key is saved and uploadLog is never called, so
                    // mUploadSubscription stays null.
                    @Override
                    public void onFailure(RespException error) {
                    }
                });
    }

    private static String getLogKey(Context context) {
        return CacheHelper.getString(context, KEY_LOG_MEDIA_KEY, "");
    }

    private static void setLogKey(Context context, String key) {
        CacheHelper.putString(context, KEY_LOG_MEDIA_KEY, key);
    }

    private void uploadLog(final MediaToken token) {
        mUploadSubscription = ServiceRegistry.getInstance()
                .getService(MediaService.class)
                .fetchLogFile(mContext)
                .flatMap(new Func1<File, Observable<?>>() {
                    @Override
                    public Observable<?> call(File file) {
                        try {
                            // Runs on the io scheduler set below. Upload exceptions are only
                            // printed, so the stream continues the same way whether the upload
                            // worked or not.
                            AliYunClientUtil.uploadFile(mContext, token, file.getAbsolutePath());
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        } catch (ClientException e) {
                            e.printStackTrace();
                        }

                        // Emits a single null item so the flatMap produces a value and the chain
                        // can complete.
                        return Observable.just(null);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SBRespHandler<Object>() {
                });
    }

    private class LogKeyBridge {
        @JavascriptInterface
        public String getLogMediaKey() {
            return getLogKey(mContext);
        }
    }

    @Override
    public void onDestroy() {
        // Either field can be null here: the token request is only made in onCreate, and the
        // upload only starts after a successful token response.
        if (mMediaTokenSubscription != null && !mMediaTokenSubscription.isUnsubscribed()) {
            mMediaTokenSubscription.unsubscribe();
        }
        if (mUploadSubscription != null && !mUploadSubscription.isUnsubscribed()) {
            mUploadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
