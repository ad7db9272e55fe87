/*
 * Handles web share URLs that match a subclass pattern. It captures a rectangle of the current web
 * view, given by the x, y, width and height query parameters, and shares the photo with the desc
 * text to QZone. Invalid coordinates make handle return false before any dialog appears. Otherwise
 * a progress dialog covers the capture.
 */
package share.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import webshare.BaseShareHandler;

import log.Logger;

import java.io.File;
import java.util.regex.Pattern;

import sharekit.ShareCallback;

import webshare.CaptureCallback;

public abstract class QZoneCaptureCurrentHandler extends BaseShareHandler {

    public QZoneCaptureCurrentHandler(BizActivity activity,
                                      ShareCallback callback,
                                      Callback listener) {
        super(activity, callback, listener);
    }

    @Override
    public boolean canHandle(String url) {
        return this.getUrlPattern().matcher(url).find();
    }

    protected abstract boolean isImageShareEnabled();

    protected abstract Pattern getUrlPattern();

    @Override
    public boolean handle(String url) {
        if (!this.getUrlPattern().matcher(url).find()) {
            return false;
        }

        String desc;
        int x, y, w, h;
        Uri uri = Uri.parse(url);
        desc = uri.getQueryParameter("desc");
        // Missing or non-numeric coordinates are rejected here, before the progress
        // dialog is shown.
        try {
            // Integer.parseInt throws NumberFormatException for a null argument as well as for
            // non-numeric text, so a missing coordinate also lands in the catch.
            x = Integer.parseInt(uri.getQueryParameter("x"));
            y = Integer.parseInt(uri.getQueryParameter("y"));
            w = Integer.parseInt(uri.getQueryParameter("width"));
            h = Integer.parseInt(uri.getQueryParameter("height"));
        } catch (NumberFormatException e) {
            Logger.warn("WebShareHandler", "capture area is invalidate");
            return false;
        }
        Logger.info("WebShareHandler", "Start share qq capture current");
        Logger.info("WebShareHandler", "desc:" + desc);
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("WebShareHandler", "desc is invalidate");
        }

        activity.showProgressDialog("正在获取分享图片");
        // The capture is asynchronous, so handle returns true before either callback runs.
        webView.requestCameraUpload(x, y, w, h, -1, new CaptureCallback(webView) {
            @Override
            protected void onCaptureFailed(Throwable e) {
                QZoneCaptureCurrentHandler.this.activity.dismissProgressDialog();
            }

            @Override
            protected void onCaptureSuccess(File photo) {
                QZoneCaptureCurrentHandler.this.activity.dismissProgressDialog();
                // desc is effectively final after its single assignment, which lets the anonymous
                // callback read it.
                QZoneShareData data = QZoneShareData.createImageShare(desc,
                        photo.getAbsolutePath(),
                        isImageShareEnabled());
                QZoneCaptureCurrentHandler.this.shareCallback.getQqShareApi().shareToQZone(data);
            }
        });
        return true;
    }
}
