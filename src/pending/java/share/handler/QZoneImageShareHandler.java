/*
 * Handles web share URLs that match a subclass pattern. It loads the image at the imgurl query
 * parameter, saves the bitmap to a file through the share callback's image loader, and shares that
 * file with the desc text to QZone. A progress dialog spans the load and the save. A failure in
 * either step dismisses it, toasts the error message and reports error code 2 to the listener.
 * Subclasses supply the pattern and the flag passed to the QZone share data.
 */
package share.handler;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import webshare.BaseShareHandler;

import log.Logger;

import java.util.regex.Pattern;

import sharekit.ImageLoader.FailureCallback;
import sharekit.ImageLoader.UrlBitmapCallback;
import sharekit.ShareCallback;

public abstract class QZoneImageShareHandler extends BaseShareHandler {


    public QZoneImageShareHandler(BizActivity activity,
                                  ShareCallback shareCallback,
                                  Callback listener) {
        super(activity, shareCallback, listener);
    }

    @Override
    public boolean canHandle(String url) {
        return this.getUrlPattern().matcher(url).find();
    }

    protected abstract boolean usesImageShare();

    protected abstract Pattern getUrlPattern();

    @Override
    public boolean handle(String url) {
        // Only an unmatched pattern returns false. An empty imgurl or desc is logged, but the load
        // still starts, and any failure is left to the loader callbacks.
        if (!this.getUrlPattern().matcher(url).find()) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String imgUrl = uri.getQueryParameter("imgurl");
        String desc = uri.getQueryParameter("desc");
        Logger.info("WebShareHandler", "Start share qq image");
        Logger.info("WebShareHandler", "imgurl:" + imgUrl);
        Logger.info("WebShareHandler", "desc:" + desc);
        if (TextUtils.isEmpty(imgUrl)) {
            Logger.warn("WebShareHandler", "imgurl is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("WebShareHandler", "desc is invalidate");
        }
        activity.showProgressDialog("正在获取分享图片");
        shareCallback.getImageLoader().loadImage(imgUrl, new ImageCallback(this,
                desc));
        return true;
    }

    /**
     * Carries the handler and desc from handle to the asynchronous load result, since handle has
     * already returned true by then.
     */
    class ImageCallback implements UrlBitmapCallback {

        private final QZoneImageShareHandler handler;
        private final String desc;

        ImageCallback(QZoneImageShareHandler handler, String desc) {
            this.handler = handler;
            this.desc = desc;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            // Unlike the base64 variant, no compression format is chosen here. The saved file path
            // comes back to ImageShareResultCallback.
            handler.shareCallback.getImageLoader().saveBitmap(bitmap,
                    new ImageShareResultCallback(this));
        }

        @Override
        public void onFailure(Throwable error) {
            handler.activity.dismissProgressDialog();
            handler.activity.showToast(error.getMessage());
            handler.listener.onError(2, error.getMessage());
        }

        /**
         * Final stage: the path from saveBitmap becomes the QZone image share, and a save failure
         * ends the flow with code 2.
         */
        class ImageShareResultCallback implements FailureCallback {

            private final ImageCallback callback;

            ImageShareResultCallback(ImageCallback c) {
                this.callback = c;
            }

            @Override
            public void onFailure(Throwable error) {
                this.callback.handler.activity.dismissProgressDialog();
                this.callback.handler.activity.showToast(error.getMessage());
                this.callback.handler.listener.onError(2, error.getMessage());
            }

            @Override
            public void onSuccess(String filePath) {
                this.callback.handler.activity.dismissProgressDialog();
                QZoneShareData data = QZoneShareData.createImageShare(this.callback.desc,
                        filePath,
                        this.callback.handler.usesImageShare());
                this.callback.handler.shareCallback.getQqShareApi().shareToQZone(data);
            }
        }
    }
}
