/*
 * Turns chained settings into one Glide request for an ImageView. The setters only store values in
 * model, urls, the shared options and the listener fields. build reads all of them when start,
 * load() or clearOnDetach runs, so every setter must come before that call. A list of addresses
 * becomes a chain of fallback requests, each tried after the previous one fails.
 */
package com.solvilix.biz.common.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

/**
 * 图片加载：GlideHelper.with(requestManager).load(url).into(imageView).start()
 */
public class GlideHelper {

    private final RequestManager requestManager;
    /**
     * One options object, changed in place by radius, circleCrop, diskCacheStrategy and signature,
     * is applied to each request that build creates, including each fallback address.
     */
    private final RequestOptions options = new RequestOptions();
    private Object model;
    /**
     * A non-empty list takes precedence over model in build.
     */
    private List<String> urls;
    private ImageView imageView;
    private boolean animate;
    private LoadSuccessListener successListener;
    private LoadFailureListener failureListener;

    private GlideHelper(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static GlideHelper with(@NonNull RequestManager requestManager) {
        return new GlideHelper(requestManager);
    }

    /**
     * All load overloads, and url, write the same model field, so the last one called decides the
     * source.
     */
    public GlideHelper load(@Nullable String url) {
        this.model = url;
        return this;
    }

    public GlideHelper url(@Nullable String url) {
        return load(url);
    }

    public GlideHelper load(@NonNull java.io.File file) {
        this.model = file;
        return this;
    }

    public GlideHelper load(int resId) {
        this.model = resId;
        return this;
    }

    /**
     * 依次尝试：前一个地址加载失败时换下一个
     */
    public GlideHelper urls(@NonNull List<String> urls) {
        this.urls = urls;
        return this;
    }

    public GlideHelper into(@NonNull ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public GlideHelper radius(float radius) {
        // The radius is cut to whole pixels, e.g. 7.9 becomes 7.
        options.transform(new RoundedCorners((int) radius));
        return this;
    }

    public GlideHelper circleCrop() {
        options.transform(new CircleCrop());
        return this;
    }

    public GlideHelper diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        options.diskCacheStrategy(strategy);
        return this;
    }

    public GlideHelper signature(@NonNull String signature) {
        // The string becomes part of the cache key, so a new value loads afresh instead of reusing
        // the cached image.
        options.signature(new ObjectKey(signature));
        return this;
    }

    public GlideHelper animate(boolean animate) {
        this.animate = animate;
        return this;
    }

    public GlideHelper setSuccessListener(LoadSuccessListener listener) {
        this.successListener = listener;
        return this;
    }

    public GlideHelper setFailureListener(LoadFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    public void start() {
        // Each call builds and issues a new request from the current fields.
        build().into(imageView);
    }

    /**
     * 同 start
     */
    public void load() {
        start();
    }

    /**
     * 同 start，但 view 离开窗口时清掉请求，回到窗口时重新加载
     */
    public void clearOnDetach() {
        build().into(new DrawableImageViewTarget(imageView).clearOnDetach());
    }

    private RequestBuilder<Drawable> build() {
        RequestBuilder<Drawable> builder;
        if (urls != null && !urls.isEmpty()) {
            // The chain is built from the end: the last address is the innermost request and the
            // only one that reports failure.
            builder = requestManager.load(urls.get(urls.size() - 1)).apply(options).listener(listener(true));
            for (int i = urls.size() - 2; i >= 0; i--) {
                // Each earlier address wraps the chain so far as its error request; for [a, b, c],
                // a loads first, then b if a fails, then c.
                builder = requestManager.load(urls.get(i)).apply(options).listener(listener(false)).error(builder);
            }
        } else {
            builder = requestManager.load(model).apply(options).listener(listener(true));
        }
        // The cross-fade is set on the outer request, which is the first address when a list is
        // given.
        if (animate) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        return builder;
    }

    @Nullable
    private RequestListener<Drawable> listener(final boolean reportFailure) {
        // Without any callback, no listener is attached.
        if (successListener == null && failureListener == null) {
            return null;
        }
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                // Intermediate addresses pass false, so failureListener hears only when the last
                // address has failed too.
                if (reportFailure && failureListener != null) {
                    failureListener.onFailure(e);
                }
                // Returning false lets Glide go on, starting the error request or showing its
                // error state.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                // Success is reported for whichever address loads.
                if (successListener != null) {
                    successListener.onSuccess();
                }
                return false;
            }
        };
    }

    public interface LoadSuccessListener {
        void onSuccess();
    }

    public interface LoadFailureListener {
        void onFailure(Exception e);
    }
}
