package com.solvilix.biz.web.snapshot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.lib.webview.BayWebView;

import java.io.File;

import app.webview.WebViewClientAdapter;
import webview.api.BrowserView;

/**
 * 将指定的url加载到 WebView 中, 等待页面发出渲染完成 ({@link #WEBVIEW_RUI_RENDER_FINISHED}) 后截取整页返回.
 * 成功时 resultCode 为 {@link #RESULT_SUCCESS}, intent 带截图文件路径; 失败为 {@link #RESULT_FAILED}, 带错误信息.
 */
public class WebViewSnapshotActivity extends BizActivity {

    private static final String INTENT_SNAPSHOT_URL = "INTENT_SNAPSHOT_URL";
    private static final String INTENT_MAX_IMAGE_SIZE = "INTENT_MAX_IMAGE_SIZE";
    private static final String INTENT_WEBVIEW_WIDTH = "INTENT_WEBVIEW_WIDTH";
    private static final String INTENT_WEBVIEW_HEIGHT = "INTENT_WEBVIEW_HEIGHT";

    private static final String WEBVIEW_RUI_RENDER_FINISHED = "solvilix.native.app://webview/render-finished";

    public static final int RESULT_FAILED = 400;
    public static final int RESULT_SUCCESS = 200;
    public static final String RESULT_INTENT_SUCCESS_FILE_PATH = "RESULT_INTENT_SUCCESS_FILE_PATH";
    public static final String RESULT_INTENT_FAILED_ERROR_MSG = "RESULT_INTENT_FAILED_ERROR_MSG";

    private BayWebView mWebView;
    private int mMaxImageSize;

    /**
     * maxImageSize 不大于 0 时为 2M; 宽或高不大于 0 时 WebView 占满页面
     */
    public static Intent createIntent(Context context, String url, int maxImageSize,
                                      int webViewWidth, int webViewHeight) {
        Intent intent = new Intent(context, WebViewSnapshotActivity.class);
        intent.putExtra(INTENT_SNAPSHOT_URL, url);
        intent.putExtra(INTENT_MAX_IMAGE_SIZE, maxImageSize);
        intent.putExtra(INTENT_WEBVIEW_WIDTH, webViewWidth);
        intent.putExtra(INTENT_WEBVIEW_HEIGHT, webViewHeight);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxImageSize = getIntent().getIntExtra(INTENT_MAX_IMAGE_SIZE, 2 * 1024 * 1024);
        if (mMaxImageSize <= 0) {
            mMaxImageSize = 2 * 1024 * 1024;
        }
        int width = getIntent().getIntExtra(INTENT_WEBVIEW_WIDTH, -1);
        int height = getIntent().getIntExtra(INTENT_WEBVIEW_HEIGHT, -1);
        boolean sized = width > 0 && height > 0;

        mWebView = new BayWebView(this);
        setContentView(mWebView, new ViewGroup.LayoutParams(
                sized ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                sized ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClientAdapter() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                if (WEBVIEW_RUI_RENDER_FINISHED.equals(url)) {
                    // 页面渲染完成, 稍等再截图
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            takeSnapshot();
                        }
                    }, 500L);
                    return true;
                }
                return false;
            }
        });
        showProgressDialog("正在获取分享图片");
        mWebView.loadUrl(getIntent().getStringExtra(INTENT_SNAPSHOT_URL));
    }

    private void takeSnapshot() {
        if (isFinishing()) {
            return;
        }
        // BayWebView 截取整页, 压到 mMaxImageSize 以内存入缓存目录; 截图本身出错 (如页面高度为 0) 也算失败
        try {
            mWebView.startFileChooser(mMaxImageSize, mSnapshotCallback);
        } catch (RuntimeException e) {
            fail(e.getMessage());
        }
    }

    private final BrowserView.FileCallback mSnapshotCallback = new BrowserView.FileCallback() {
        @Override
        public void onFileSelected(File file) {
            dismissProgressDialog();
            Intent intent = new Intent();
            intent.putExtra(RESULT_INTENT_SUCCESS_FILE_PATH, file.getAbsolutePath());
            setResult(RESULT_SUCCESS, intent);
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            fail(throwable.getMessage());
        }

        @Override
        public void onCancel() {
            fail("snapshot failed.");
        }
    };

    private void fail(String msg) {
        dismissProgressDialog();
        Intent intent = new Intent();
        intent.putExtra(RESULT_INTENT_FAILED_ERROR_MSG, msg);
        setResult(RESULT_FAILED, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        mWebView.release();
        super.onDestroy();
    }
}
