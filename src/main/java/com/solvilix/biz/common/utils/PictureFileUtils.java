package com.solvilix.biz.common.utils;

import android.content.Context;
import android.net.Uri;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.model.MediaToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.network.MediaTokenService;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The pictures picked for an upload, kept for the whole process so that a picking screen opened
 * again shows them as picked.
 */
public class PictureFileUtils {

    private static final List<Uri> sPictures = new ArrayList<>();

    public static boolean isPictureCached(Uri uri) {
        return sPictures.contains(uri);
    }

    /**
     * @return false, and the picture is not kept, when limit pictures are kept already
     */
    public static boolean cachePicture(Uri uri, int limit) {
        if (sPictures.contains(uri)) {
            return true;
        }
        if (sPictures.size() >= limit) {
            return false;
        }
        sPictures.add(uri);
        return true;
    }

    public static void removeCachedPicture(Uri uri) {
        sPictures.remove(uri);
    }

    public static void clearCachedPictures() {
        sPictures.clear();
    }

    /**
     * The kept pictures, in the order they were picked
     */
    public static List<Uri> getCachedPictures() {
        return sPictures;
    }

    /**
     * What an upload of the kept pictures reports, on the main thread.
     */
    public interface UploadCallback {
        /**
         * @param urls the pictures' addresses, in the order they were picked
         */
        void onUploadFinished(List<String> urls);

        void onUploadFailure();
    }

    /**
     * Uploads the kept pictures one after another (a token from the server for each, then the file
     * to the storage it names) and hands back their addresses.
     */
    public static void upload(final UploadCallback callback) {
        final Context context = AppContextHolder.getAppContext();
        Observable.from(new ArrayList<>(sPictures))
                .concatMap(uri -> {
                    File file = toFile(context, uri);
                    return MediaTokenService.getInstance(context)
                            .fetchMediaToken("forum_topic_image", file.getName())
                            .map(token -> {
                                try {
                                    AliYunClientUtil.uploadFile(context, token, file.getAbsolutePath());
                                } catch (Exception e) {
                                    throw new IllegalStateException(e);
                                }
                                return objectUrl(token);
                            });
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onUploadFinished, error -> callback.onUploadFailure());
    }

    private static String objectUrl(MediaToken token) {
        int index = token.endpoint.indexOf("://") + 3;
        return token.endpoint.substring(0, index) + token.bucketName + "." + token.endpoint.substring(index) + "/" + token.key;
    }

    /**
     * A picked picture as a file: a file uri as it is, other uris copied into the cache.
     */
    private static File toFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(context.getCacheDir(), "upload_" + Math.abs(uri.toString().hashCode()) + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + uri, e);
        }
        return file;
    }
}
