/*
 * Builds Glide requests from a static default RequestOptions, which init can replace with an
 * RGB_565 preference. with hands back an ImgLoaderBuilder that clones the defaults and gathers a
 * source, options, a target view and an optional completion listener. The builder issues the
 * request in start or load(). Grayscale is a Glide bitmap transformation that removes colour and
 * keys the caches so grayscale results are stored apart.
 */
package com.solvilix.biz.common.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.security.MessageDigest;

/**
 * Loads images through Glide: {@code with(glide).load(model)...into(view).start()}.
 */
public class ImageLoader2 {

    /**
     * Options every request starts from; a request's own options override them.
     */
    private static RequestOptions sDefaultOptions = new RequestOptions();

    /**
     * Images decode as RGB_565 unless a request asks for another format, which halves the memory
     * of each bitmap.
     */
    public static void init() {
        // Builders created before init keep the clone they took from the earlier defaults; only
        // builders created later get RGB_565.
        sDefaultOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
    }

    public static ImgLoaderBuilder with(RequestManager requestManager) {
        return new ImgLoaderBuilder(requestManager);
    }

    public static class ImgLoaderBuilder {

        private final RequestManager requestManager;

        // A copy, as Glide's options change in place.
        private RequestOptions options = sDefaultOptions.clone();

        /**
         * load, url and urls all write this field, so the last one called decides what is loaded.
         */
        private Object model;

        private ImageView imageView;

        private OnCompleteListener listener;

        private ImgLoaderBuilder(RequestManager requestManager) {
            this.requestManager = requestManager;
        }

        public ImgLoaderBuilder load(File file) {
            model = file;
            return this;
        }

        public ImgLoaderBuilder load(Uri uri) {
            model = uri;
            return this;
        }

        public ImgLoaderBuilder load(int resId) {
            model = resId;
            return this;
        }

        /**
         * The request starts from the default options already; kept for the callers that ask.
         */
        public ImgLoaderBuilder applyDefaults() {
            return this;
        }

        public ImgLoaderBuilder format(DecodeFormat format) {
            // Each option method stores what Glide returns back into options, so the change is
            // kept whether Glide edits the instance or returns another one.
            options = options.format(format);
            return this;
        }

        public ImgLoaderBuilder diskCache(DiskCacheStrategy strategy) {
            options = options.diskCacheStrategy(strategy);
            return this;
        }

        public ImgLoaderBuilder placeholder(int resId) {
            options = options.placeholder(resId);
            return this;
        }

        public ImgLoaderBuilder circle() {
            options = options.circleCrop();
            return this;
        }

        public ImgLoaderBuilder into(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImgLoaderBuilder url(String url) {
            this.model = url;
            return this;
        }

        /**
         * 同一张图的几个地址: 用第一个
         */
        public ImgLoaderBuilder urls(java.util.List<String> urls) {
            // A null or empty list sets model to null, replacing any source set before.
            this.model = urls == null || urls.isEmpty() ? null : urls.get(0);
            return this;
        }

        public ImgLoaderBuilder animate(boolean animate) {
            // animate(true) changes nothing, so it cannot undo an earlier animate(false).
            if (!animate) {
                options = options.dontAnimate();
            }
            return this;
        }

        public ImgLoaderBuilder centerCrop() {
            options = options.centerCrop();
            return this;
        }

        /**
         * 灰度显示 (未获得的徽章)
         */
        public ImgLoaderBuilder grayscale() {
            options = options.transform(new Grayscale());
            return this;
        }

        /**
         * Delegates to grayscale, so both add the same transformation.
         */
        public ImgLoaderBuilder applyUnattainedStyle() {
            return grayscale();
        }

        public ImgLoaderBuilder listener(final OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            if (listener == null) {
                requestManager.load(model).apply(options).into(imageView);
                return;
            }
            requestManager.load(model).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Failures are not passed to the listener; returning false lets Glide carry on
                    // with its own failure handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Because the method returns false, Glide still sets the image on the view
                    // after onComplete runs.
                    listener.onComplete();
                    return false;
                }
            }).into(imageView);
        }

        public void load() {
            start();
        }
    }

    /**
     * 图片加载完成
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    private static class Grayscale extends BitmapTransformation {

        private static final byte[] ID = "ImageLoader2.Grayscale".getBytes();

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The output keeps the source's size rather than outWidth and outHeight; pool.get
            // returns a fully transparent ARGB_8888 bitmap, so transparent areas stay transparent.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 turns each pixel grey while keeping its alpha.
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Every Grayscale equals every other one and shares one hashCode, so Glide's memory
            // cache treats grayscale requests for the same source as the same transformation.
            return o instanceof Grayscale;
        }

        @Override
        public int hashCode() {
            return Grayscale.class.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The fixed ID bytes give grayscale results a disk cache key separate from the
            // untransformed image.
            messageDigest.update(ID);
        }
    }
}
