/*
 * Lets a web page drive native audio recording: the page navigates to hivoice start, cancel or
 * finish URLs, and onUrlLoading intercepts them. A start URL carries JSON options in its query
 * parameters, which become recorder, upload and evaluation settings; recording begins once
 * microphone permission is held. When the recorder reports a stopped file, it is sent to two
 * helpers, each on an IO thread, and each outcome goes back to the page by injecting a guarded
 * call on window.bayHivoiceRecorder. The busy flag, the recorder created on first use, and the
 * parsed options persist between calls until onDestroy clears them.
 */
package com.solvilix.biz.web.handler.audio;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.handler.audio.baydn.BaydnHelper;
import com.solvilix.biz.web.handler.audio.record.AudioRecorder;
import com.solvilix.biz.web.handler.audio.unisound.UniSoundUploadHelper;

import dialog.AlertDialogBuilder;

import com.solvilix.biz.web.host.WebViewHost;

import java.io.File;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webview.api.BrowserView;

public class RecordWebListener extends WebViewListenerAdapter {
    private static final int REQUEST_CODE = 4096;
    /**
     * Names of the query parameters on a start URL; each value is a JSON object that Gson parses
     * into the matching option class.
     */
    private static final String QUERY_PARAM_RECORDER = "recorder";
    private static final String QUERY_PARAM_OSS = "oss";
    private static final String QUERY_PARAM_UNISOUND = "hivoice";

    /**
     * The caret anchors each pattern at the start of the URL, so find() matches a URL that begins
     * with this prefix, whatever query string follows.
     */
    private static final String URL_RECORD_START = "^solvilix.native.app://hivoice/start";
    private static final String URL_RECORD_CANCEL = "^solvilix.native.app://hivoice/cancel";
    private static final String URL_RECORD_FINISH = "^solvilix.native.app://hivoice/finish";

    private static final Pattern PATTERN_RECORD_START = Pattern.compile(URL_RECORD_START);
    private static final Pattern PATTERN_RECORD_CANCEL = Pattern.compile(URL_RECORD_CANCEL);
    private static final Pattern PATTERN_RECORD_FINISH = Pattern.compile(URL_RECORD_FINISH);

    private BrowserView mWebView;
    private Activity mActivity;
    private AudioRecorder mRecorder;
    /**
     * Busy guard: set while a start is in progress and cleared by the recorder callbacks, the
     * cancel and failure branches, and onDestroy.
     */
    private boolean mIsProcessing = false;

    private AudioRecorder.RecorderOptions mRecorderOptions;
    private BaydnHelper.BaydnOption mBaydnOption;
    private UniSoundUploadHelper.UniSoundOption mUniSoundOption;

    protected RecordWebListener(WebViewHost host) {
        super(host);
        mActivity = host.getActivity();
    }

    /**
     * The file is named after the current time in milliseconds, giving "<millis>.aac" in the
     * directory returned by StorageUtils.
     */
    private static String getRecordOutputPath() {
        return StorageUtils.getDirPath(8) + File.separator + System.currentTimeMillis() + ".aac";
    }

    // Escapes a value so it can be placed inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; if they were replaced later, the backslashes added for
        // quotes and line breaks would be doubled too. For example, it's becomes it\'s. U+2028 and
        // U+2029 are escaped because older JavaScript engines treat them as line ends inside a
        // string literal.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private void handleRecordStartCalled(String url) {
        // A second start while one is in progress is dropped before any options are parsed, so the
        // stored options are left as they are.
        if (mIsProcessing) {
            Log.w("RecordWebListener", "Already processing record start, ignore this call");
            return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            parseOptions(uri);
        }
        // Both upload options must be present, either from this URL or kept from an earlier start,
        // because a missing or unreadable option leaves the field unchanged.
        if (mBaydnOption != null && mUniSoundOption != null) {
            startRecord();
        }
    }

    private boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void notifyNoRecordPermission() {
        if (mWebView == null) {
            return;
        }
        // Each script checks that the object and its method exist before calling, so a page
        // without the handler does not raise a script error.
        mWebView.injectScript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onGrandPermissionFailed&&window.bayHivoiceRecorder.onGrandPermissionFailed()");
    }

    private void notifyRecordStartSuccess() {
        if (mWebView == null) {
            return;
        }
        mWebView.injectScript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onRecordStart&&window.bayHivoiceRecorder.onRecordStart()");
    }

    private void notifyUploadBaydnFailed(String err) {
        if (mWebView == null) {
            return;
        }
        // Java turns a null err into the text null, so a null value reaches the page as the string
        // 'null'.
        mWebView.injectScript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onUploadFailed&&window.bayHivoiceRecorder.onUploadFailed('" + escapeJs(err) + "')");
    }

    private void notifyUploadBaydnSuccess(String url) {
        if (mWebView == null) {
            return;
        }
        mWebView.injectScript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onUploadSucceed&&window.bayHivoiceRecorder.onUploadSucceed('" + escapeJs(url) + "')");
    }

    private void notifyUploadUniSoundFailed(String err) {
        if (mWebView == null) {
            return;
        }
        mWebView.injectScript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onEvaluateFailed&&window.bayHivoiceRecorder.onEvaluateFailed('" + escapeJs(err) + "')");
    }

    private void notifyUploadUniSoundSuccess(String result) {
        if (mWebView == null) {
            return;
        }
        // The result arrives here already Base64-encoded by uploadUnisound.
        mWebView.injectScript("window.bayHivoiceRecorder&&window.bayHivoiceRecorder.onEvaluateSucceed&&window.bayHivoiceRecorder.onEvaluateSucceed('" + escapeJs(result) + "')");
    }

    private void notifyWebStartFailed(String err) {
        if (mWebView == null) {
            return;
        }
        mWebView.injectScript("window.bayHivoiceRecorder && window.bayHivoiceRecorder.onRecordFailed && window.bayHivoiceRecorder.onRecordFailed('" + escapeJs(err) + "')");
    }

    private void parseOptions(Uri uri) {
        if (uri == null) {
            return;
        }
        String recorderOptions = uri.getQueryParameter(QUERY_PARAM_RECORDER);
        // A missing recorder parameter falls back to a default RecorderOptions, so startRecord can
        // still read sampleRate.
        if (recorderOptions == null) {
            mRecorderOptions = new AudioRecorder.RecorderOptions();
        } else {
            try {
                mRecorderOptions = new Gson().fromJson(recorderOptions, AudioRecorder.RecorderOptions.class);
            } catch (Exception e) {
                e.printStackTrace();
                // Unreadable options count as missing ones: the defaults.
                mRecorderOptions = new AudioRecorder.RecorderOptions();
            }
        }
        String baydnOption = uri.getQueryParameter(QUERY_PARAM_OSS);
        if (baydnOption != null) {
            try {
                mBaydnOption = new Gson().fromJson(baydnOption, BaydnHelper.BaydnOption.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The page is told about a missing option here, but parsing goes on, so the other
            // option can still be set.
            notifyWebStartFailed("oss options is null");
        }

        String unisoundOption = uri.getQueryParameter(QUERY_PARAM_UNISOUND);
        if (unisoundOption != null) {
            try {
                mUniSoundOption = new Gson().fromJson(unisoundOption, UniSoundUploadHelper.UniSoundOption.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            notifyWebStartFailed("unisound options is null");
        }
    }

    private void requestRecordPermission() {
        if (mWebView == null) {
            return;
        }
        // With no explanation message, the system permission prompt is shown at once; otherwise a
        // dialog is shown first and the prompt follows only when its positive button is pressed.
        if (mRecorderOptions == null || mRecorderOptions.permissionExplainMessage == null || mRecorderOptions.permissionExplainMessage.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(mActivity);
            builder.setTitle(mRecorderOptions.permissionExplainTitle);
            builder.setMessage(mRecorderOptions.permissionExplainMessage);
            builder.setPositiveButtonText("知道了");
            builder.setPositiveClickListener(new AlertDialogBuilder.ClickListener() {
                @Override
                public void onClick() {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
                }
            });
            builder.show();
        }
    }

    private void startRecord() {
        if (mIsProcessing) {
            Log.w("RecordWebListener", "Already processing, ignore this call");
            return;
        }
        if (mRecorder != null && mRecorder.isRecording()) {
            Log.w("RecordWebListener", "Already recording, ignore this call");
            return;
        }
        // The flag is set before any work, so a start that arrives during this method is ignored.
        mIsProcessing = true;
        // The recorder and its listener are created only once, so its sample rate comes from the
        // options of the first start; later starts reuse the recorder.
        if (mRecorder == null) {
            mRecorder = new AudioRecorder(mRecorderOptions.sampleRate);
            mRecorder.setListener(new AudioRecorder.RecorderCallback() {
                @Override
                public void onStart() {
                    notifyRecordStartSuccess();
                }

                @Override
                public void onStop(String filepath) {
                    // Both uploads start independently from the same file path, and each reports
                    // its own success or failure. The flag is cleared as soon as they are started,
                    // not when they finish.
                    uploadBayDn(filepath);
                    uploadUnisound(filepath);
                    mIsProcessing = false;
                }

                @Override
                public void onError(String msg) {
                    notifyWebStartFailed(msg);
                    mIsProcessing = false;
                }
            });
        }
        // The permission check comes after the recorder is created. The flag is reset before
        // returning, so a start after permission is granted can proceed.
        if (!hasRecordPermission()) {
            mIsProcessing = false;
            notifyNoRecordPermission();
            requestRecordPermission();
            return;
        }
        try {
            mRecorder.startRecording(new File(getRecordOutputPath()));
        } catch (Exception e) {
            // A failed start clears the flag so the page can retry.
            mIsProcessing = false;
            Log.e("RecordWebListener", "Start record failed", e);
            notifyWebStartFailed("Start record failed: " + e.getMessage());
        }
    }

    private void uploadBayDn(String recordFilepath) {
        if (mBaydnOption == null) {
            return;
        }
        // Subscribing on an IO thread keeps the upload off the caller's thread; observing on the
        // main thread runs the notify methods, which inject script into the view, on the UI
        // thread.
        BaydnHelper.upload(mActivity,
                        mBaydnOption.mediaCode,
                        new File(recordFilepath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(originalUrl -> {
                    // A null URL counts as a failure, not a success with an empty value.
                    if (originalUrl != null) {
                        notifyUploadBaydnSuccess(originalUrl);
                    } else {
                        notifyUploadBaydnFailed("get baydn url failed");
                    }
                }, error -> {
                    notifyUploadBaydnFailed(error.getMessage());
                });
    }

    private void uploadUnisound(String recordFilepath) {
        if (mUniSoundOption == null) {
            return;
        }
        UniSoundUploadHelper.upload(mActivity, mUniSoundOption.header, mUniSoundOption.body, new File(recordFilepath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null) {
                        // Base64.DEFAULT inserts a line break every 76 characters; escapeJs then
                        // turns each break into \n, so the script literal stays on one line.
                        notifyUploadUniSoundSuccess(Base64.encodeToString(result.getBytes(), Base64.DEFAULT));
                    } else {
                        notifyUploadUniSoundFailed("unisound result is null");
                    }
                }, error -> {
                    notifyUploadUniSoundFailed(error.getMessage());
                });

    }

    @Override
    public boolean checkNativeCall(String url) {
        // Uses the same three patterns as onUrlLoading, so it returns true for exactly the URLs
        // that onUrlLoading handles.
        if (PATTERN_RECORD_START.matcher(url).find()) {
            return true;
        } else if (PATTERN_RECORD_CANCEL.matcher(url).find()) {
            return true;
        } else if (PATTERN_RECORD_FINISH.matcher(url).find()) {
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        // The notify methods do nothing until this field is set here.
        mWebView = webView;
    }

    @Override
    public void onDestroy() {
        // A release failure is logged and swallowed, so the state reset and super.onDestroy still
        // run.
        if (mRecorder != null) {
            try {
                mRecorder.release();
            } catch (Exception e) {
                Log.e("RecordWebListener", "Release recorder failed", e);
            }
            mRecorder = null;
        }
        mIsProcessing = false;
        // The options are cleared so a later start cannot reuse values parsed before the destroy.
        mRecorderOptions = null;
        mBaydnOption = null;
        mUniSoundOption = null;
        super.onDestroy();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url == null) {
            return false;
        }
        // Returning true for all three patterns consumes the URL, so it is not loaded as a page
        // even when no recorder exists yet.
        if (PATTERN_RECORD_START.matcher(url).find()) {
            handleRecordStartCalled(url);
            return true;
        } else if (PATTERN_RECORD_CANCEL.matcher(url).find()) {
            if (mRecorder != null) {
                try {
                    mRecorder.cancelRecording();
                } catch (Exception e) {
                    Log.e("RecordWebListener", "Cancel record failed", e);
                } finally {
                    // The finally block clears the flag whether or not the cancel throws.
                    mIsProcessing = false;
                }
            }
            return true;
        } else if (PATTERN_RECORD_FINISH.matcher(url).find()) {
            if (mRecorder != null) {
                try {
                    // On success the flag stays set here; the listener's onStop or onError, set in
                    // startRecord, clears it.
                    mRecorder.stopRecording();
                } catch (Exception e) {
                    Log.e("RecordWebListener", "Stop record failed", e);
                    // A stop failure is reported through the same onRecordFailed callback that
                    // start failures use.
                    notifyWebStartFailed("Stop record failed: " + e.getMessage());
                    mIsProcessing = false;
                }
            }
            return true;
        }
        return false;
    }

}
