/*
 * Loads a URL into a web view, waits for the page to signal that it has rendered, draws the page
 * into a bitmap, shrinks and JPEG-compresses it under a byte limit, writes it to a cache file and
 * returns the file path as the activity result. onCreate reads the extras built by createIntent,
 * sizes the view and starts loading. webViewListener catches the render-finished URL and calls
 * takeSnapshot. takeSnapshot measures and draws on the main thread and compresses and writes on an
 * IO thread. It then reports through onSnapshotSaved or sets RESULT_FAILED, finishing the activity
 * either way.
 */
package com.solvilix.bay.biz.sharing.snapshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.solvilix.bay.biz.sharing.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.util.WebViewBinder;
import com.solvilix.lib.webview.ProgressBayWebView;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.webview.WebViewClientAdapter;
import app.webview4.WebViewCapture;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import webview.api.BrowserView;

/**
 * 将指定的url加载到 WebView 中, 等待渲染完成后生成截图返回. 用户需要确保完成后有地方接收结果.
 * tips:
 * 1. 返回的 intent 里面有对应的结果, 确认最终的 resultCode 是成功的 {@link #RESULT_SUCCESS}
 * 2. 如果 resultCode = {@link #RESULT_FAILED}, 则认为该流程失败了, 并且拿到的对应 ErrorMessage
 * 3. 最终生成的 File 存放在 app 外部缓存目录 (不可用时为内部缓存目录)
 *
 */
public class WebViewSnapshotActivity extends BizActivity {

    /**
     * Same object as the ProgressBayWebView from the layout, used through BrowserView for loading,
     * scale, content height and the underlying view.
     */
    private BrowserView webViewHelper;
    /**
     * Where compressAndSave writes; the external cache directory, or the internal one when
     * external storage is unavailable.
     */
    private File cacheDir;
    /**
     * JPEG byte limit from the intent, defaulting to 2 * 1024 * 1024 = 2,097,152 bytes;
     * compressAndSave also replaces values of zero or less with that default.
     */
    private int maxImageSize;
    /**
     * Pixel size from the intent, -1 when absent; the layout size is replaced only when both width
     * and height are positive.
     */
    private int webViewWidth;
    private int webViewHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.biz_sharing_activity_web_snapshot);

        String snapshotUrl = this.getIntent().getStringExtra(INTENT_SNAPSHOT_URL);
        maxImageSize = this.getIntent().getIntExtra(INTENT_MAX_IMAGE_SIZE, 2 * 1024 * 1024); // 默认2M
        webViewWidth = this.getIntent().getIntExtra(INTENT_WEBVIEW_WIDTH, -1);
        webViewHeight = this.getIntent().getIntExtra(INTENT_WEBVIEW_HEIGHT, -1);
        cacheDir = this.getExternalCacheDir();
        if (null == cacheDir) {
            cacheDir = this.getCacheDir();
        }

        ProgressBayWebView webView = (ProgressBayWebView) this.findViewById(R.id.biz_sharing_snapshot_webview);
        webViewHelper = webView;
        // Must be set before loadUrl so the render-finished navigation is caught.
        webViewHelper.setWebViewClient(webViewListener);
        // Pairs with buildDrawingCache in snapshotWholePage.
        webViewHelper.getView().setDrawingCacheEnabled(true);
        // 重置宽度和高度
        if (webViewHeight > 0 && webViewWidth > 0) {
            // The cast requires the web view's parent to be a LinearLayout; the given pixel sizes
            // replace the layout XML's size.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
            lp.width = webViewWidth;
            lp.height = webViewHeight;
            webView.setLayoutParams(lp);
        }
        WebViewBinder.bind(this, webViewHelper);
        // 显示菊花
        showProgressDialog("正在获取分享图片");
        // 加载 url
        webViewHelper.loadUrl(snapshotUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 页面渲染完成后会加载 {@link #WEBVIEW_RUI_RENDER_FINISHED}, 此时开始截图
     */
    private BrowserView.WebViewClient webViewListener = new WebViewClientAdapter() {

        @Override
        public void onPageStarted(String url) {
            super.onPageStarted(url);
        }

        @Override
        public void onPageFinished(String url) {
            super.onPageFinished(url);
        }

        @Override
        public boolean shouldOverrideUrl(String url) {
            // The page reports readiness by navigating to this sentinel URL; returning true
            // consumes that navigation so the rendered page stays in place, while any other URL
            // returns false and loads normally.
            if (WEBVIEW_RUI_RENDER_FINISHED.equals(url)) {
                // webview 已经ready
                takeSnapshot();
                return true;
            }
            return false;
        }
    };

    private void takeSnapshot() {

        // The steps run in order: measure on the main thread, wait 500 ms, draw on the main
        // thread, compress and write on an IO thread, then deliver on the main thread. An
        // exception in any step skips the rest and goes to onError.
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, SnapshotSize>() {
                    @Override
                    public SnapshotSize call(Boolean result) {
                        // Content height is scaled to pixels; for example, 3000 at scale 2.0 gives
                        // a bitmap height of 6000.
                        float scale = webViewHelper.getScale();
                        int height = (int) (webViewHelper.getContentHeight() * scale);
                        // 系统内核的页面宽度即视图宽度 (已是像素)
                        int width = webViewHelper.getRawWebView().getWidth();
                        logDebug("scale=" + scale + " height=" + height + " width=" + width);
                        return new SnapshotSize(width, height);
                    }
                })
                .observeOn(Schedulers.io())
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<SnapshotSize, Bitmap>() {
                    @Override
                    public Bitmap call(SnapshotSize size) {
                        Bitmap bitmap = null;
                        try {
                            // If the full-page draw throws, for example when the bitmap is too
                            // large to allocate, the error is reported and takeBackupSnapshot is
                            // used instead; an exception from that fallback reaches onError.
                            bitmap = snapshotWholePage(size);
                        } catch (Exception e) {
                            CrashReport.postCatchedException(new Exception("snapshot failed.", e));
                            bitmap = takeBackupSnapshot();
                        }
                        return bitmap;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Bitmap, Observable<File>>() {
                    @Override
                    public Observable<File> call(Bitmap bitmap) {
                        try {
                            // Wrapping the checked exception in Observable.error sends compression
                            // or file errors to onError instead of throwing inside flatMap.
                            return Observable.just(compressAndSave(bitmap, maxImageSize));
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<File>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<File>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The caller gets RESULT_FAILED with the exception message, which can be
                        // null.
                        CrashReport.postCatchedException(new Exception("snapshot all failed.", e));
                        dismissProgressDialog();
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_INTENT_FAILED_ERROR_MSG, e.getMessage());
                        setResult(RESULT_FAILED, intent);
                        finish();
                    }

                    @Override
                    public void onNext(File file) {
                        onSnapshotSaved(file);
                    }
                });
    }

    /**
     * 对整个webpage进行截屏
     */
    private Bitmap snapshotWholePage(SnapshotSize size) {
        Log.d("WebViewSnapshot", "do snapshotWholePage");

        webViewHelper.getView().buildDrawingCache();
        float scale = webViewHelper.getScale();
        // ARGB_8888 takes 4 bytes per pixel, so 1080 × 6000 needs 25,920,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);

        // 系统内核的视图按当前缩放绘制, 画布不再缩放
        webViewHelper.getRawWebView().draw(bitmapCanvas);
        return bitmap;
    }

    private Bitmap takeBackupSnapshot() {
        Log.d("WebViewSnapshot", "do snapshotBackup");
        return WebViewCapture.captureFullPage(webViewHelper);
    }

    public File compressAndSave(Bitmap image, int maxImageSize) throws Exception {
        // Example: a 2160 × 1000 capture gives factor 2.0 and an output of 1080 × 500.
        float factor = computeScale(image.getWidth(), image.getHeight());
        if (maxImageSize <= 0) {
            maxImageSize = 2 * 1024 * 1024;
        }
        // Integer casts truncate, so odd sizes lose up to one pixel.
        int scaledWidth = (int) (image.getWidth() / factor);
        int scaledHeight = (int) (image.getHeight() / factor);
        Bitmap scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas scaledCanvas = new Canvas(scaledBitmap);
        Rect scaledRectSrc = new Rect(0, 0, scaledWidth, scaledHeight);
        // A null source rect draws the whole image, stretched into the smaller target bitmap.
        scaledCanvas.drawBitmap(image, null, scaledRectSrc, null);
        ByteArrayOutputStream bitmapByteOutputStream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapByteOutputStream);
        boolean compressSuccess = true;
        int q = 100;
        // 如果byte数超过 maxImageSize, 且 quality>10 的话继续压缩
        while (bitmapByteOutputStream.toByteArray().length > maxImageSize && q > 10) {
            bitmapByteOutputStream.reset();
            q = q - 10;
            compressSuccess = scaledBitmap.compress(Bitmap.CompressFormat.JPEG, q, bitmapByteOutputStream);
        }
        // Only the most recent compress call decides this check.
        if (!compressSuccess) {
            throw new Exception("compress failed.");
        }
        // Each call creates a new file named with a random UUID and no extension; nothing here
        // deletes older files.
        File file = new File(cacheDir, "bay_snapshot_cache_" + UUID.randomUUID());
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmapByteOutputStream.writeTo(outputStream);
        } finally {
            if (null != outputStream) {
                outputStream.close();
            }
        }
        return file;
    }

    protected void logDebug(String message) {
        Log.d("WebViewSnapshot", message);
    }

    //region Result Handling
    protected void onSnapshotSaved(File file) {
        dismissProgressDialog();
        Intent intent = new Intent();
        // The absolute path is returned under RESULT_INTENT_SUCCESS_FILE_PATH.
        intent.putExtra(RESULT_INTENT_SUCCESS_FILE_PATH, file.getAbsolutePath());
        setResult(RESULT_SUCCESS, intent);
        finish();
    }

    private static final String INTENT_SNAPSHOT_URL = "INTENT_SNAPSHOT_URL";
    private static final String INTENT_MAX_IMAGE_SIZE = "INTENT_MAX_IMAGE_SIZE";
    private static final String INTENT_WEBVIEW_WIDTH = "INTENT_WEBVIEW_WIDTH";
    private static final String INTENT_WEBVIEW_HEIGHT = "INTENT_WEBVIEW_HEIGHT";

    private static final String WEBVIEW_RUI_RENDER_FINISHED = "solvilix.native.app://webview/render-finished";

    /**
     * These are custom codes, not Activity.RESULT_OK, so callers must compare against
     * RESULT_SUCCESS and RESULT_FAILED.
     */
    public static final int RESULT_FAILED = 400;
    public static final int RESULT_SUCCESS = 200;
    public static final String RESULT_INTENT_SUCCESS_FILE_PATH = "RESULT_INTENT_SUCCESS_FILE_PATH";
    public static final String RESULT_INTENT_FAILED_ERROR_MSG = "RESULT_INTENT_FAILED_ERROR_MSG";

    /**
     * Builds the intent for starting this activity for a result; pass width or height of zero or
     * less to keep the layout's size.
     */
    public static Intent createIntent(Context context,
                                      String url,
                                      int maxImageSize,
                                      int webViewWidth,
                                      int webViewHeight) {

        Intent intent = new Intent(context, WebViewSnapshotActivity.class);
        intent.putExtra(INTENT_SNAPSHOT_URL, url);
        intent.putExtra(INTENT_MAX_IMAGE_SIZE, maxImageSize);
        intent.putExtra(INTENT_WEBVIEW_WIDTH, webViewWidth);
        intent.putExtra(INTENT_WEBVIEW_HEIGHT, webViewHeight);

        return intent;
    }
    //endregion

    /**
     * 输出图片相对截图的缩小比例
     */
    private float computeScale(int width, int height) {
        float factor = 1.0f;
        // Landscape images are capped at 1080 wide and portrait images at 1920 tall; square images
        // always keep factor 1.0, for example 2000 × 2000 stays unscaled.
        if (width > height && width > 1080.0f) {
            factor = width / 1080.0f;
        } else if (height > width && height > 1920.0f) {
            factor = height / 1920.0f;
        }
        // Guards against a non-positive factor before it is used as a divisor.
        return factor <= 0 ? 1.0f : factor;
    }

    /**
     * Carries the measured pixel size from the measuring step across the delay to the drawing
     * step.
     */
    static class SnapshotSize {

        public int width;
        public int height;

        public SnapshotSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
