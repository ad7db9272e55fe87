/*
 * Handles web share URLs that match a subclass pattern. It reads the img and desc query
 * parameters, decodes the image through the share callback's image loader, saves it to a file and
 * shares that file to QZone. A progress dialog opens before loading and is dismissed in every
 * callback. A load or save failure toasts the message and reports error code 2 to the listener.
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

import sharekit.ImageLoader.BitmapCallback;
import sharekit.ImageLoader.FailureCallback;
import sharekit.ShareCallback;

public abstract class QZoneBase64ImageShareHandler extends BaseShareHandler {

    public QZoneBase64ImageShareHandler(BizActivity activity,
                                        ShareCallback shareCallback,
                                        Callback listener) {
        super(activity, shareCallback, listener);
    }

    /**
     * Uses find, so the pattern may match anywhere in the URL rather than the whole string.
     */
    @Override
    public boolean canHandle(String url) {
        return this.getUrlPattern().matcher(url).find();
    }

    protected abstract boolean supportsQzoneOnly();

    protected abstract Pattern getUrlPattern();

    /**
     * Returns false only when the pattern is absent. An empty img or desc is logged as a warning,
     * but loading still starts with those values.
     */
    @Override
    public boolean handle(String url) {
        if (!this.getUrlPattern().matcher(url).find()) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String imgUrl = uri.getQueryParameter("img");
        String desc = uri.getQueryParameter("desc");
        Logger.info("WebShareHandler", "Start share qq base64 image");
        Logger.info("WebShareHandler", "imgurl:" + imgUrl);
        Logger.info("WebShareHandler", "desc:" + desc);
        if (TextUtils.isEmpty(imgUrl)) {
            Logger.warn("WebShareHandler", "img is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("WebShareHandler", "desc is invalidate");
        }
        // This dialog stays up until one of the nested callbacks dismisses it.
        activity.showProgressDialog("正在获取分享图片");
        shareCallback.getImageLoader().loadBase64Image(imgUrl, new Base64ImageCallback(this,
                imgUrl,
                desc));
        return true;
    }

    /**
     * Keeps the handler and the parsed parameters so the asynchronous result can reach the
     * activity, listener and QQ API after handle has already returned true.
     */
    class Base64ImageCallback implements BitmapCallback {

        private final QZoneBase64ImageShareHandler handler;
        private final String img;
        private final String desc;

        Base64ImageCallback(QZoneBase64ImageShareHandler handler, String url, String desc) {
            this.handler = handler;
            this.img = url;
            this.desc = desc;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            // The compression format is chosen from the img string, and the saved file path
            // arrives in ShareResultCallback.
            handler.shareCallback.getImageLoader().saveImage(bitmap, getCompressFormat(img),
                    new ShareResultCallback(this));
        }

        @Override
        public void onFailure(Throwable error) {
            handler.activity.dismissProgressDialog();
            handler.activity.showToast(error.getMessage());
            handler.listener.onError(2, error.getMessage());
        }

        class ShareResultCallback implements FailureCallback {

            private final Base64ImageCallback callback;

            ShareResultCallback(Base64ImageCallback c) {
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
                        this.callback.handler.supportsQzoneOnly());
                this.callback.handler.shareCallback.getQqShareApi().shareToQZone(data);
            }
        }
    }
}
