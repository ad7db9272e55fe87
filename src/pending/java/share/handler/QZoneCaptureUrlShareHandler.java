/*
 * Handles web share URLs that match a subclass pattern. It opens a snapshot of another page,
 * described by the url, optional width and height, and timeoutForLoading query parameters, then
 * shares the photo to QZone with the desc text. The snapshot launcher from the capture base class
 * reports back through the callback installed in the constructor. The description must therefore
 * outlive handle, so it is kept in a field and written to and read from the saved-state bundle.
 */
package share.handler;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import webshare.BaseCaptureHandler;
import webshare.BaseShareHandler;

import log.Logger;

import java.io.File;
import java.util.regex.Pattern;

import sharekit.ShareCallback;

import snapshot.SnapshotLauncher.SnapshotCallback;

public abstract class QZoneCaptureUrlShareHandler extends BaseCaptureHandler {

    /**
     * Bundle key under which shareDesc is saved and restored.
     */
    private final String descKey = "QQCaptureUrlShareHandler_desc";

    /**
     * Set by handle, read when the snapshot succeeds, and cleared by reset.
     */
    private String shareDesc;

    public QZoneCaptureUrlShareHandler(BizActivity activity,
                                       ShareCallback callback,
                                       int requestCode,
                                       BaseShareHandler.Callback listener) {
        super(activity, callback, requestCode, listener);

        // The callback is installed once, so every snapshot this handler opens reports here.
        // onStart shows the dialog that onSuccess and onFailure close.
        snapshotLauncher.setCallback(new SnapshotCallback() {
            @Override
            public void onStart() {
                QZoneCaptureUrlShareHandler.this.activity.showProgressDialog("正在获取分享图片");
            }

            @Override
            public void onSuccess(File photo) {
                QZoneCaptureUrlShareHandler.this.activity.dismissProgressDialog();
                QZoneShareData data = QZoneShareData.createImageShare(
                        shareDesc,
                        photo.getAbsolutePath(),
                        usesScale());
                QZoneCaptureUrlShareHandler.this.shareCallback.getQqShareApi().shareToQZone(data);
            }

            @Override
            public void onFailure() {
                QZoneCaptureUrlShareHandler.this.activity.dismissProgressDialog();
                // Snapshot failure reports code -1 to the listener, unlike the image handlers,
                // which report code 2.
                QZoneCaptureUrlShareHandler.this.listener.onError(-1, "capture failed");
            }
        });
    }

    @Override
    public boolean canHandle(String url) {
        return this.getUrlPattern().matcher(url).find();
    }

    @Override
    public void reset() {
        super.reset();
        this.shareDesc = null;
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        // Bundle.getString returns null for a missing key, which leaves shareDesc as it is after
        // reset.
        this.shareDesc = state.getString(this.descKey);
    }

    @Override
    public void saveState(Bundle state) {
        super.saveState(state);
        state.putString(this.descKey, this.shareDesc);
    }


    protected abstract boolean usesScale();

    protected abstract Pattern getUrlPattern();

    @Override
    public boolean handle(String url) {
        if (!this.getUrlPattern().matcher(url).find()) {
            return false;
        }

        String captureUrl;
        String desc;
        String width, height, timeout;
        Uri uri = Uri.parse(url);
        captureUrl = uri.getQueryParameter("url");
        desc = uri.getQueryParameter("desc");
        width = uri.getQueryParameter("width");
        height = uri.getQueryParameter("height");
        timeout = uri.getQueryParameter("timeoutForLoading");

        Logger.info("WebShareHandler", "Start share qq capture url");
        Logger.info("WebShareHandler", "captureUrl:" + captureUrl);
        Logger.info("WebShareHandler", "desc:" + desc);
        Logger.info("WebShareHandler", "width: " + width);
        Logger.info("WebShareHandler", "height: " + height);
        Logger.info("WebShareHandler", "timeout: " + timeout);
        if (TextUtils.isEmpty(captureUrl)) {
            Logger.warn("WebShareHandler", "captureUrl is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("WebShareHandler", "desc is invalidate");
        }
        // Stored before the size parsing, so the field keeps this desc even when a
        // NumberFormatException follows.
        this.shareDesc = desc;

        // A non-numeric timeout, width or height is rejected here.
        try {
            // An empty or absent timeout is sent as 0.
            int to = 0;
            if (!TextUtils.isEmpty(timeout)) {
                to = Integer.parseInt(timeout);
            }
            if (TextUtils.isEmpty(height) || TextUtils.isEmpty(width)) {
                // If either dimension is missing, both are sent as -1 and the other value is
                // ignored.
                snapshotLauncher.openSnapshot(captureUrl, -1, -1, -1, to);
            } else {
                // Sizes are multiplied by the web view scale and truncated. For example, width 300
                // at scale 2.5 gives 750, and at scale 1.333 gives 399.
                int w = (int) (Integer.parseInt(width) * webView.getScale());
                int h = (int) (Integer.parseInt(height) * webView.getScale());
                snapshotLauncher.openSnapshot(captureUrl, -1, w, h, to);
            }
        } catch (NumberFormatException e) {
            Logger.warn("WebShareHandler", "timeout or size is invalidate");
            return false;
        }
        return true;
    }
}
