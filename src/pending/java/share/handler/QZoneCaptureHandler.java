/*
 * Handles web share URLs that match a subclass pattern. It opens the web view's file chooser and
 * shares the returned file with the desc query text to QZone. No parameter can abort the flow: an
 * empty desc is only logged. A progress dialog stays up until the chooser callback reports success
 * or failure.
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

public abstract class QZoneCaptureHandler extends BaseShareHandler {

    public QZoneCaptureHandler(BizActivity activity, ShareCallback callback, Callback listener) {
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
        Uri uri = Uri.parse(url);
        desc = uri.getQueryParameter("desc");
        Logger.info("WebShareHandler", "Start share qq capture current");
        Logger.info("WebShareHandler", "desc:" + desc);
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("WebShareHandler", "desc is invalidate");
        }

        activity.showProgressDialog("正在获取分享图片");
        // handle returns true as soon as the chooser starts; the file arrives later in this
        // callback.
        webView.startFileChooser(-1, new CaptureCallback(webView) {
            @Override
            protected void onCaptureFailed(Throwable e) {
                // On failure the dialog closes, and nothing is reported to the listener or the
                // user.
                QZoneCaptureHandler.this.activity.dismissProgressDialog();
            }

            @Override
            protected void onCaptureSuccess(File photo) {
                QZoneCaptureHandler.this.activity.dismissProgressDialog();
                QZoneShareData data = QZoneShareData.createImageShare(desc,
                        photo.getAbsolutePath(),
                        isImageShareEnabled());
                QZoneCaptureHandler.this.shareCallback.getQqShareApi().shareToQZone(data);
            }
        });
        return true;
    }
}
