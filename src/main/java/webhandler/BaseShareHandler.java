package webhandler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvilix.biz.common.BizActivity;

import sharing.ImageLoader2;
import sharing.ShareCallback;
import webview.api.BrowserView;

/**
 * A page's share handler: claims the share URLs it can handle, and follows the page's lifecycle
 * (it is registered while the page is started).
 */
public abstract class BaseShareHandler {

    /** What a share handler needs besides the page: the image loader. */
    public static class Options {
        private final ImageLoader2 imageLoader;

        public Options(Context context) {
            imageLoader = new ImageLoader2(context);
        }

        public ImageLoader2 getImageLoader() {
            return imageLoader;
        }
    }

    protected final BizActivity activity;
    protected final ShareCallback callback;
    protected final Options options;
    /** Set in onCreate, when the page's view exists. */
    protected BrowserView browser;

    public BaseShareHandler(BizActivity activity, ShareCallback callback, Options options) {
        this.activity = activity;
        this.callback = callback;
        this.options = options;
    }

    public abstract boolean canHandle(String url);

    public abstract boolean handleUrl(String url);

    public void register() {
    }

    public void unregister() {
    }

    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        browser = webView;
    }

    public void onStart() {
        register();
    }

    public void onStop() {
        unregister();
    }

    public boolean checkNativeCall(String url) {
        return url != null && canHandle(url);
    }

    public boolean onUrlLoading(@Nullable String url) {
        return url != null && handleUrl(url);
    }

    /** The system chooser reports back by broadcast, so no page state, result or page event is kept here. */
    public void onPageStarted(String url) {
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /** The format of a data-URL image ("data:image/jpeg;base64,..."); PNG when it names none other. */
    protected Bitmap.CompressFormat getCompressFormat(String image) {
        if (image != null && (image.startsWith("data:image/jpeg") || image.startsWith("data:image/jpg"))) {
            return Bitmap.CompressFormat.JPEG;
        }
        if (image != null && image.startsWith("data:image/webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.PNG;
    }
}
