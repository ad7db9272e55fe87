/*
 * Shows the image named by the intent's "path" extra on a drawing canvas, lets the user draw over
 * it and saves the result. The image goes to the system gallery or to an app storage file, as
 * SnapshotConfig decides. Loading goes through loadPreview. Each failure hands a RetryLoadCallback
 * that schedules another loadPreview with a higher attempt number, and the indicator's failure
 * listener restarts from attempt zero. Drawing-state changes from the canvas slide the toolbar and
 * bottom bar out and back in. Saving copies the canvas on the UI thread and writes it on an IO
 * thread; on success it passes the Uri to the configured callback and finishes.
 */
package com.solvilix.biz.snapshot;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.snapshot.cview.GraffitiView;
import com.solvilix.community.view.IndicatorWrapper;

import app.listen.util.AnimationUtils;
import indicator.FailureListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import util.IoUtils;

public class GraffitiActivity extends BizActivity implements View.OnClickListener {

    /**
     * Both entries must be granted for hasStoragePermissions to return true.
     */
    private final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Matched in onRequestPermissionsResult to recognise the result of the request made by
     * showPermissionRationale.
     */
    private final int storagePermissionRequestCode = 35393;
    private GraffitiView canvas;
    private String sourceFrom;
    private String imagePath;
    private View nextButton;
    private View clearButton;
    private View bottomBar;
    IndicatorWrapper indicatorWrapper;
    private RequestManager glideRequests;
    /**
     * Last drawing state reported by the canvas, kept so the bars animate only when the state
     * changes rather than on every callback.
     */
    private boolean drawing;
    /**
     * Built lazily on first hide and reused; showBars cancels it if it is still running, and
     * hideBars cancels showAnimator in the same way.
     */
    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;

    @Override
    protected Toolbar findToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_base);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == clearButton) {
            canvas.clear();
        } else if (v == nextButton) {
            saveImage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Also called by the indicator's failure listener, so a manual retry starts again at attempt 0
     * with a fresh loading state.
     */
    private void init() {
        indicatorWrapper.showLoading();
        loadPreview(0);
    }

    /**
     * Stops at the first permission that is not granted.
     */
    private boolean hasStoragePermissions() {
        for (String p : storagePermissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void saveImage() {
        // 保存到系统相册前需要存储权限
        if (SnapshotConfig.getInstance(getApplicationContext()).isSaveToGallery() && !hasStoragePermissions()) {
            // The save is abandoned here. onRequestPermissionsResult only reports denial, so
            // saving starts again only on another tap of the next button.
            showPermissionRationale();
            return;
        }
        showProgressDialog("正在保存图片...");
        // The cache is enabled just long enough to read it. The copy is taken because disabling
        // the cache on the next step releases the view's cache bitmap.
        canvas.setDrawingCacheEnabled(true);
        Bitmap cache = canvas.getDrawingCache();
        // A null cache gives a null snapshot. In the file branch the worker then throws, which
        // ends in the error toast.
        final Bitmap snapshot = cache != null ? cache.copy(cache.getConfig(), false) : null;
        canvas.setDrawingCacheEnabled(false);
        // Emits one Uri and completes, or reports the exception. subscribeOn moves the write to an
        // IO thread, and observeOn brings both handlers back to the main thread.
        Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                Bitmap b;
                OutputStream os = null;
                try {
                    // The drawing cache is copied on the UI thread before the worker thread starts.
                    b = snapshot;
                    // 按配置保存到系统相册或应用存储目录
                    if (SnapshotConfig.getInstance(getApplicationContext()).isSaveToGallery()) {
                        // The title joins a random UUID and the current time, so repeated saves do
                        // not share a title.
                        String url = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), b,
                                "sb_" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis(), "");
                        subscriber.onNext(Uri.parse(url));
                    } else {
                        // The file name is fixed, so each save in this branch overwrites the
                        // previous image.
                        File f = new File(StorageUtils.getStorageDir(8, "graffiti_image"), "graffiti");
                        os = new FileOutputStream(f);
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        b.compress(Bitmap.CompressFormat.PNG, 100, os);
                        os.flush();
                        subscriber.onNext(Uri.fromFile(f));
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    // Runs on success and on failure; os is still null in the gallery branch.
                    IoUtils.closeQuietly(os);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        // The activity finishes whether or not a callback is configured.
                        SnapshotConfig.Callback callback = SnapshotConfig.getInstance(getApplicationContext()).getCallback();
                        if (callback != null) {
                            callback.onImageSaved(GraffitiActivity.this, uri);
                        }
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The activity stays open after a failure, so the user can tap next again.
                        dismissProgressDialog();
                        showToast("保存图片失败");
                    }
                });
    }

    /**
     * Slides the toolbar up by its measured height and the bottom bar down by its own height,
     * together over 250 ms. The heights are read once, when the animator is first built.
     */
    private void hideBars() {
        if (hideAnimator == null) {
            ObjectAnimator topAnimator = AnimationUtils.slideTranslationYWithListener(getToolbar(), 0.0F, -getToolbar().getMeasuredHeight(), 250, null);
            ObjectAnimator bottomAnimator = AnimationUtils.slideTranslationYWithListener(bottomBar, 0.0F, bottomBar.getMeasuredHeight(), 250, null);
            hideAnimator = new AnimatorSet();
            hideAnimator.play(topAnimator).with(bottomAnimator);
        }
        // Cancels a running show so the two sets do not drive the same translationY values at
        // once.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        hideAnimator.start();
    }

    /**
     * Mirror of hideBars: both bars slide from their hidden offsets back to 0.
     */
    private void showBars() {
        if (showAnimator == null) {
            ObjectAnimator topAnimator = AnimationUtils.slideTranslationYWithListener(getToolbar(), -getToolbar().getMeasuredHeight(), 0.0F, 250, null);
            ObjectAnimator bottomAnimator = AnimationUtils.slideTranslationYWithListener(bottomBar, bottomBar.getMeasuredHeight(), 0.0F, 250, null);
            showAnimator = new AnimatorSet();
            showAnimator.play(topAnimator).with(bottomAnimator);
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        showAnimator.start();
    }

    /**
     * imagePath must be non-null, because loadPreview builds a File from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_graffiti);
        glideRequests = Glide.with(this);
        Intent intent = getIntent();
        sourceFrom = intent.getStringExtra("from");
        imagePath = intent.getStringExtra("path");

        nextButton = findViewById(R.id.biz_graffiti_next);
        clearButton = findViewById(R.id.biz_graffiti_clear);
        bottomBar = findViewById(R.id.biz_graffiti_bottom);
        canvas = (GraffitiView) findViewById(R.id.biz_graffiti_canvas);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);

        nextButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        indicatorWrapper.setOnHandleFailureListener(new FailureListener() {
            @Override
            public void onHandleFailure() {
                init();
            }
        });
        canvas.setCallback(new GraffitiView.Callback() {
            @Override
            public void onDrawingChanged(boolean isSelection) {
                // Callbacks that repeat the current state are ignored, so a bar animation is not
                // restarted.
                if (drawing != isSelection) {
                    drawing = isSelection;
                    if (drawing) {
                        hideBars();
                    } else {
                        showBars();
                    }
                }
            }
        });
        // Runs after every view and listener is wired, because loading can finish and touch
        // indicatorWrapper.
        init();
    }

    /**
     * Reports only denial. Any non-granted result, or an empty result array from an interrupted
     * request, shows the toast, and a full grant does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == storagePermissionRequestCode) {
            if (grantResults.length > 0) {
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "没有存储权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } else {
                Toast.makeText(this, "没有存储权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Package-private so DelayedRetryAction can call it. The lastModified signature makes Glide
     * treat a changed file as a new image instead of reusing its cached one, and the failure
     * listener carries this attempt number forward.
     */
    final void loadPreview(final int attempt) {
        File f = new File(imagePath);
        GlideHelper.with(glideRequests)
                .load(f)
                .signature(String.valueOf(f.lastModified()))
                .setSuccessListener(new GlideHelper.LoadSuccessListener() {
                    @Override
                    public void onSuccess() {
                        indicatorWrapper.showContent();
                    }
                })
                .setFailureListener(new RetryLoadCallback(this, attempt))
                .into(canvas)
                .start();
    }

    /**
     * The positive button triggers the system permission request with storagePermissionRequestCode
     * and then closes the dialog.
     */
    private void showPermissionRationale() {
        new AlertDialog.Builder(this)
                .setMessage("我们需要申请存储权限，用来在手机相册中保存反馈截图")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(GraffitiActivity.this, storagePermissions, storagePermissionRequestCode);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }
}
