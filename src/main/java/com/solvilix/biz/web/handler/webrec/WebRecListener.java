/*
 * Records microphone audio for a web page into an AAC .m4a file in the cache directory. A
 * webrec/start link calls start and a webrec/stop link calls stop. onCreate keeps the browser view
 * so that stop can pass the file path back to the page by injected script. mRecorder is non-null
 * only while a recording is running, and mFile names the output of the latest start. A stop with
 * no recording does nothing, and onDestroy releases any recorder left running.
 */
package com.solvilix.biz.web.handler.webrec;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.host.WebViewHost;

import java.io.File;
import java.util.regex.Pattern;

import logging.Logger;
import webview.api.BrowserView;

/**
 * Records the user's voice for the page: webrec/start starts recording into a file, webrec/stop
 * stops it and hands the file's path to the page's nativeBridge.onWebRecFinished.
 */
public class WebRecListener extends WebViewListenerAdapter {

    private static final String TAG = "WebRecListener";
    private static final Pattern PATTERN_START = Pattern.compile("^solvilix.native.app://webrec/start");
    private static final Pattern PATTERN_STOP = Pattern.compile("^solvilix.native.app://webrec/stop");

    /**
     * Set in onCreate; while it is null, stop finishes a recording without telling the page.
     */
    private BrowserView mWebView;
    private MediaRecorder mRecorder;
    /**
     * Assigned before mRecorder in start, so whenever mRecorder is non-null, mFile is too.
     */
    private File mFile;

    protected WebRecListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && (PATTERN_START.matcher(url).find() || PATTERN_STOP.matcher(url).find());
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        mWebView = webView;
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url == null) {
            return false;
        }
        // Start is checked before stop; each pattern is anchored at the start of the URL.
        if (PATTERN_START.matcher(url).find()) {
            start();
            return true;
        }
        if (PATTERN_STOP.matcher(url).find()) {
            stop();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        release();
    }

    private void start() {
        Activity activity = mWebViewHost.getActivity();
        // Without RECORD_AUDIO it requests the permission (request code 0) and returns; nothing in
        // this class starts recording after a grant, so the page must call start again.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            return;
        }
        // Drops any recorder from an earlier start first, so a second start begins a fresh
        // recording; the earlier file stays in the cache.
        release();
        // The millisecond timestamp gives each recording its own file name.
        mFile = new File(activity.getCacheDir(), "webrec_" + System.currentTimeMillis() + ".m4a");
        try {
            // MediaRecorder requires this order (source, format, encoder, output file, prepare,
            // start); calling these out of order throws IllegalStateException.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // The recorder is released, but mFile keeps its path; a later stop returns at once
            // because mRecorder is null.
            Logger.error(TAG, "start recording failed", e);
            release();
        }
    }

    private void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when it
            // is called right after start.
            mRecorder.stop();
        } catch (Exception e) {
            Logger.error(TAG, "stop recording failed", e);
            release();
            // The file has no usable audio, so it is removed and mFile is cleared.
            mFile.delete();
            mFile = null;
            return;
        }
        release();
        if (mWebView != null && mFile != null) {
            // The script calls nativeBridge.onWebRecFinished only if the page defines it, with the
            // absolute file path as a single-quoted string.
            mWebView.injectScript("window.nativeBridge && window.nativeBridge.onWebRecFinished && "
                    + "window.nativeBridge.onWebRecFinished('" + mFile.getAbsolutePath() + "')");
        }
    }

    /**
     * Safe to call repeatedly; after the first call mRecorder is null.
     */
    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
