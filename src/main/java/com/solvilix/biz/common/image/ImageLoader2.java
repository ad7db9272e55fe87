package com.solvilix.biz.common.image;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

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
        sDefaultOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
    }

    public static ImgLoaderBuilder with(RequestManager requestManager) {
        return new ImgLoaderBuilder(requestManager);
    }

    public static class ImgLoaderBuilder {

        private final RequestManager requestManager;

        // A copy, as Glide's options change in place.
        private RequestOptions options = sDefaultOptions.clone();

        private Object model;

        private ImageView imageView;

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
            this.model = urls == null || urls.isEmpty() ? null : urls.get(0);
            return this;
        }

        public ImgLoaderBuilder animate(boolean animate) {
            if (!animate) {
                options = options.dontAnimate();
            }
            return this;
        }

        public ImgLoaderBuilder centerCrop() {
            options = options.centerCrop();
            return this;
        }

        public void start() {
            requestManager.load(model).apply(options).into(imageView);
        }

        public void load() {
            start();
        }
    }
}
