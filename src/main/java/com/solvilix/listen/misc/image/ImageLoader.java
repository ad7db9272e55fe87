/*
 * Wraps Glide in a fluent request object. An ImageLoader binds a Glide RequestManager to a Context
 * or Fragment, and its load methods make an ImageRequest for a resource id, Uri or url string. The
 * request's chained methods gather RequestOptions until one of the into methods starts the load.
 * Bitmap, byte array and Drawable loads report to an ImageLoadCallback and are posted to the main
 * thread when called from another thread. View and thumbnail loads go straight into an ImageView.
 */
package com.solvilix.listen.misc.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvilix.biz.common.glide.CropTransformation;

import callback.ImageLoadCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


/**
 * 图片加载类
 */
public class ImageLoader {
    private RequestManager requestManager;
    /**
     * Handler on the main looper, used to move callback loads onto the main thread.
     */
    private Handler mainHandler;

    public class ImageRequest {
        private Object model;
        private RequestOptions options;
        /**
         * Set by startLoad and intoView so that a second start on the same request throws;
         * intoThumbnail neither checks nor sets it.
         */
        private volatile boolean started = false; // 标记请求任务已经启动

        private ImageRequest(Object model) {
            this.model = model;

            RequestOptions requestOptions = new RequestOptions();
            options = requestOptions;
        }

        /**
         * The model and options are bound here on the caller's thread, so option changes made
         * after this call do not reach this load.
         */
        private <T> void dispatchInto(RequestBuilder<T> requestBuilder, final ImageLoadCallback<T> callback) {
            final RequestBuilder<T> builder = requestBuilder.load(model);
            builder.apply(options);
            // the request has to be started on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startLoad(builder, callback);
                    }
                });
            } else {
                startLoad(builder, callback);
            }
        }

        private <T> void startLoad(RequestBuilder<T> requestBuilder, final ImageLoadCallback<T> callback) {
            // When the start was posted, this check runs on the main thread, so a second call from
            // a background thread throws there rather than at the caller.
            if (started) {
                throw new IllegalStateException("call one request twice");
            }
            started = true;

            // Each Glide target event is forwarded to the callback with this loader as the source.
            requestBuilder.into(new CustomTarget<T>() {
                @Override
                public void onResourceReady(T resource, Transition<? super T> transition) {
                    callback.onResourceReady(ImageLoader.this, resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    callback.onLoadCleared(ImageLoader.this);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    callback.onLoadFailed(ImageLoader.this);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    callback.onLoadStarted(ImageLoader.this);
                }
            });
        }

        public ImageRequest transform(Transformation<Bitmap> transformation) {
            options.apply(RequestOptions.bitmapTransform(transformation));
            return this;
        }

        public void intoBitmap(@NonNull ImageLoadCallback<Bitmap> listener) {
            RequestBuilder<Bitmap> builder = requestManager.asBitmap();
            dispatchInto(builder, listener);
        }

        public void intoBytes(ImageLoadCallback<byte[]> callback) {
            RequestBuilder<byte[]> builder = requestManager.as(byte[].class);
            dispatchInto(builder, callback);
        }

        public void intoDrawable(@NonNull ImageLoadCallback<Drawable> callback) {
            RequestBuilder<Drawable> builder = requestManager.asDrawable();
            dispatchInto(builder, callback);
        }

        public ImageRequest applyCrop() {
            options.transform(new CropTransformation());
            return this;
        }

        public ImageRequest disableAnimation() {
            options.dontAnimate();
            return this;
        }

        /**
         * 1 selects ARGB_8888 and 2 selects RGB_565; any other value leaves the format as it was.
         */
        public ImageRequest setFormat(int format) {
            if (format == 1) {
                options.format(DecodeFormat.PREFER_ARGB_8888);
            } else if (format == 2) {
                options.format(DecodeFormat.PREFER_RGB_565);
            }
            return this;
        }

        public void intoView(@NonNull ImageView imageView) {
            if (started) {
                throw new IllegalStateException("call one request twice");
            }
            started = true;

            // Clearing the view first stops an earlier load from finishing into it after this one.
            requestManager.clear(imageView);
            RequestBuilder<Drawable> builder = requestManager.load(model);
            builder.apply(options);
            builder.into(imageView);
        }

        public ImageRequest compress(int maxCount) {
            // maxCount is the byte limit handed to CompressTransform; images whose pixel memory is
            // already within it are left as they are.
            options.transform(new CompressTransform(maxCount));
            return this;
        }

        /**
         * Decodes at 1/factor of the target size, e.g. 2 loads half the width and height.
         */
        public ImageRequest downsample(int factor) {
            options.sizeMultiplier(1f / factor);
            return this;
        }

        public ImageRequest size(int size) {
            // A square override; for example, size(200) asks Glide for 200x200.
            return resize(size, size);
        }

        public ImageRequest resize(int width, int height) {
            options.override(width, height);
            return this;
        }

        /**
         * sizePercentage is the thumbnail's fraction of the full size; for example, 0.1f shows a
         * tenth-size image first, then the full one.
         */
        public void intoThumbnail(float sizePercentage, ImageView target) {
            RequestBuilder<Drawable> builder = requestManager.load(model);
            builder.apply(options);
            builder.thumbnail(sizePercentage).into(target);
        }
    }

    /**
     * Source-retention markers with no members; they exist only at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageFormat {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheStrategy {
    }

    public ImageLoader(@NonNull Context context) {
        // Glide.with ties the requests to the lifecycle of the given context or fragment.
        requestManager = Glide.with(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public ImageLoader(@NonNull Fragment fragment) {
        requestManager = Glide.with(fragment);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** The image at the url into the view (the older pages' one-call form). */
    public static void loadImage(@NonNull Context context, @NonNull ImageView imageView, @Nullable String url) {
        new ImageLoader(context).loadUrl(url).intoView(imageView);
    }

    /**
     * The resource id becomes an Integer model for Glide.
     */
    public ImageRequest loadResource(@DrawableRes int resId) {
        return new ImageRequest(resId);
    }

    public ImageRequest loadUri(@NonNull Uri uri) {
        return new ImageRequest(uri);
    }

    public ImageRequest loadUrl(@Nullable String url) {
        // A null url becomes Uri.EMPTY, so the request never carries a null model.
        if (url == null) return loadUri(Uri.EMPTY);
        return loadUri(Uri.parse(url));
    }
}
