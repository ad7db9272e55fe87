/*
 * Turns shared images into bitmaps, either by loading a URL with Glide or by decoding base64 text,
 * and writes a bitmap to a timestamped file in a share folder. Each operation reports through its
 * own callback interface instead of returning a value. Only the application context is kept.
 */
package sharing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loads the images a page shares (a remote URL, or a base64 image) and saves a bitmap to a file
 * under the app's files directory, which the app's FileProvider serves.
 */
public class ImageLoader2 {

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);

        void onFailure(Throwable throwable);
    }

    public interface UrlBitmapCallback {
        void onBitmap(Bitmap bitmap);

        void onFailure(Throwable throwable);
    }

    public interface FailureCallback {
        void onFailure(Throwable throwable);

        /** @param path the saved file's path */
        void onSuccess(String path);
    }

    private final Context context;

    public ImageLoader2(Context context) {
        // Holding the application context instead of the caller's keeps an Activity from being
        // retained by this loader or by the Glide requests it starts.
        this.context = context.getApplicationContext();
    }

    public void loadUrl(String url, final UrlBitmapCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Glide supplies no exception here, so the failure is reported as an IOException
                // that names the URL.
                callback.onFailure(new IOException("图片加载失败: " + url));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** A base64 image, with or without its "data:image/...;base64," prefix. */
    public void load(String image, BitmapCallback callback) {
        Bitmap bitmap = null;
        try {
            // When a data: prefix is present, only the text after the first comma is decoded. A
            // null image throws inside the try and is also reported as a failure.
            String data = image.startsWith("data:") ? image.substring(image.indexOf(',') + 1) : image;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Bytes that are valid base64 but not an image decode to null, which is handled below.
            // Malformed base64 throws IllegalArgumentException, which is caught above.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            callback.onFailure(e);
            return;
        }
        if (bitmap == null) {
            callback.onFailure(new IOException("图片解码失败"));
            return;
        }
        callback.onBitmap(bitmap);
    }

    public void saveFile(Bitmap bitmap, FailureCallback callback) {
        save(bitmap, Bitmap.CompressFormat.PNG, callback);
    }

    public void save(Bitmap bitmap, Bitmap.CompressFormat format, FailureCallback callback) {
        File dir = new File(context.getFilesDir(), "share");
        // The name is share_ followed by the current milliseconds, with no extension, whatever
        // format is used.
        File file = new File(dir, "share_" + System.currentTimeMillis());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            callback.onFailure(new IOException("无法创建目录: " + dir));
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 applies to lossy formats; PNG ignores it.
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(file.getAbsolutePath());
    }
}
