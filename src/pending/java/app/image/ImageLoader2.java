/*
 * Wraps a Glide RequestManager bound to the given Context and hands out single-use ImageRequest
 * objects for a Uri or a parsed string. Each request collects options such as a target size, then
 * into clears any earlier load on the ImageView and starts a new one.
 */
package app.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * <p>使用Glide替换图片加载</p>
 */
@RestrictTo
public class ImageLoader2 {

    private final RequestManager glide;
    private final Handler mainHandler;

    public ImageLoader2(@NonNull Context context){
        glide = Glide.with(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public ImageRequest load(Uri imageUri) {
        return new ImageRequest(imageUri);
    }

    public ImageRequest loadFromString(String imageUrl){
        return load(Uri.parse(imageUrl));
    }

    public class ImageRequest {

        /**
         * Marks the request as consumed; into rejects a second call with IllegalStateException.
         */
        private volatile boolean started = false;

        private final RequestOptions options;
        private final Object model;

        @SuppressLint("CheckResult")
        public void into(@NonNull ImageView imageView) {
            //防止多次调用
            if (started) {
                throw new IllegalStateException("call one request twice");
            }
            started = true;
            //ImageView对应的Request就会自动停止
            glide.clear(imageView);
            RequestBuilder<Drawable> builder = glide.load(model);
            // Options are applied only when into runs, so setSize must be called before it.
            builder.apply(options);
            builder.into(imageView).o();
        }

        @SuppressLint("CheckResult")
        public ImageRequest setSize(int w, int h) {
            // Both values go to Glide's override; setSize(200, 100) asks for a 200 by 100 pixel
            // result.
            options.override(w, h);
            return this;
        }

        private ImageRequest(Object model) {
            this.model = model;
            options = new RequestOptions();
        }
    }
}
