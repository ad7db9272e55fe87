/*
 * For each picked picture held in PictureFileUtils, the uploader requests a token from
 * MediaTokenService, using a fixed category and the file's extension. It then uploads the file
 * through AliYunClientUtil and reads the object url from the server callback body. The chain is
 * subscribed on the io scheduler and reports on the main thread. The pictures are handled one by
 * one, and a single list comes back only when every upload has succeeded. The running Subscription
 * sits in a static field so release can cancel it. init, clear and release all empty the shared
 * picture list.
 */
package com.solvilix.biz.common.utils;

import android.net.Uri;

import com.google.gson.Gson;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.model.AliYunOSS;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.kit.FileKit;

import java.util.ArrayList;
import java.util.List;

import app.network.MediaTokenService;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import util.UriUtils;

/**
 * 回复里附带的图片: 选中的图片 (PictureListActivity 选的, 存在 PictureFileUtils 里) 逐张上传到 OSS,
 * 全部成功后按选择顺序交回图片地址. init 和 release 成对调用 (页面的 onCreate / onDestroy).
 */
public class ImageUploader {

    /** 上传图片时向服务器要 token 用的类别 */
    private static final String MEDIA_CATEGORY = "feedback-image";

    /**
     * Holds only the most recent upload; a second call to upload overwrites it, and release then
     * cancels only that one.
     */
    private static Subscription sUploading;

    public interface UploadListener {
        void onUploadSuccess(List<String> uploadImages);

        void onUploadFailure();
    }

    /**
     * 开始一次新的回复: 之前选过的图片不带进来
     */
    public static void init() {
        PictureFileUtils.clearCachedPictures();
    }

    /**
     * 页面关闭: 进行中的上传不再回调, 选中的图片清掉
     */
    public static void release() {
        if (sUploading != null) {
            sUploading.unsubscribe();
            sUploading = null;
        }
        PictureFileUtils.clearCachedPictures();
    }

    public static boolean isEmpty() {
        return PictureFileUtils.getCachedPictures().isEmpty();
    }

    public static void clear() {
        PictureFileUtils.clearCachedPictures();
    }

    /**
     * 上传所有选中的图片, 在主线程回调; 有一张失败就是 onUploadFailure
     */
    public static void upload(final UploadListener listener) {
        // getCachedPictures hands out the live shared list, so this copy keeps the upload's set
        // fixed even if pictures are picked or removed while it runs.
        List<Uri> pictures = new ArrayList<>(PictureFileUtils.getCachedPictures());
        sUploading = Observable.from(pictures)
                .concatMap(new Func1<Uri, Observable<String>>() {
                    @Override
                    public Observable<String> call(Uri uri) {
                        return uploadPicture(uri);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any single failure ends the whole chain here, including the exceptions
                        // thrown in uploadPicture. Urls already uploaded are not reported.
                        listener.onUploadFailure();
                    }

                    @Override
                    public void onNext(List<String> urls) {
                        // With no picked pictures, toList still emits, so the listener receives an
                        // empty list.
                        listener.onUploadSuccess(urls);
                    }
                });
    }

    private static Observable<String> uploadPicture(Uri uri) {
        final String path = UriUtils.getPath(AppContextHolder.getContext(), uri);
        // A uri with no file path fails only this picture's stream, but through concatMap that
        // fails the whole upload.
        if (path == null) {
            return Observable.error(new IllegalArgumentException("no file for " + uri));
        }
        return MediaTokenService.getInstance(AppContextHolder.getContext())
                .fetchMediaToken(MEDIA_CATEGORY, FileKit.getFileExtension(path))
                .map(new Func1<MediaToken, String>() {
                    @Override
                    public String call(MediaToken token) {
                        try {
                            // The upload runs inside map, so any checked exception it throws is
                            // wrapped as unchecked and reaches onError.
                            String body = AliYunClientUtil.uploadFile(AppContextHolder.getContext(), token, path)
                                    .getServerCallbackReturnBody();
                            AliYunOSS result = new Gson().fromJson(body, AliYunOSS.class);
                            // A body that parses to null, or that lacks data or url, falls through
                            // to the IllegalStateException below.
                            if (result != null && result.data != null && result.data.url != null) {
                                return result.data.url;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        throw new IllegalStateException("upload of " + path + " gave no url");
                    }
                });
    }
}
