/*
 * Shows a page where the user gathers photos for a writing section, compresses each one, and
 * uploads them all when submit is tapped. The first photo comes from the launching intent, and
 * later ones arrive as ImageSelectedEvent posts after the selector is opened. Each photo goes
 * through compressAndAddPhoto, which adds a DeletableImageView and records its Uri in
 * selectedUris. On submit, uploadPhotos turns each Uri into a file path, creates a section image
 * record, fetches a media token for it and uploads the file to OSS. It then hands the returned
 * URLs to the subclass through onImagesUploaded, and subclasses supply the page title and that
 * callback and launch through createIntent.
 */
package com.solvilix.biz.exam.assistant.main.common.writing;

import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.api.impl.MediaTokenApi;
import com.solvilix.biz.common.model.AliYunOSS;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.AliYunClientUtil;
import util.UriUtils;
import com.solvilix.biz.exam.assistant.R;
import api.SectionApi;
import com.solvilix.biz.exam.assistant.common.api.exam.model.UserSectionImage;
import com.solvilix.biz.exam.assistant.main.common.writing.cview.DeletableImageView;
import com.solvilix.biz.exam.assistant.misc.ImageSelectActivity;
import com.solvilix.biz.exam.assistant.misc.event.ImageSelectedEvent;
import com.solvilix.biz.misc.compressor.ImageCompressor;
import com.solvilix.kit.FileKit;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseWritingUploadPhotoActivity extends BizActivity {

    /**
     * Intent extra keys: createIntent writes the exam metadata as JSON and the first image as a
     * Uri string, and onCreate reads both back.
     */
    private static final String EXTRA_EXAM_META = "exam_meta";
    private static final String EXTRA_IMAGE_URI = "image_uri";

    /**
     * Bundle keys under which onSaveInstanceState stores the size each photo is fitted to.
     */
    private static final String EXTRA_IMAGE_WIDTH = "image_width";
    private static final String EXTRA_IMAGE_HEIGHT = "image_height";

    /**
     * Pixel size every photo view is fitted to; onCreate sets the width to the display width less
     * the width20 dimension and the height to the height130 dimension.
     */
    private int imageWidth;
    private int imageHeight;

    private LinearLayout photoContainer;
    protected WritingExamMetadata examMetadata;
    /**
     * Uris of the photos currently shown. A Uri is added only after its bitmap decodes and its
     * view is added, and it is removed when that view's delete icon is tapped. Its size gates the
     * add button, and an empty list blocks submit.
     */
    private List<Uri> selectedUris = new ArrayList<Uri>();
    /**
     * Maps Uris whose authority is this app's package name and whose path is image/ plus one
     * segment to code 1; such Uris name files in the external Pictures directory.
     */
    private UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_base_writing_upload_photo);

        if (savedInstanceState != null) {
            imageWidth = savedInstanceState.getInt(EXTRA_IMAGE_WIDTH, 0);
            imageHeight = savedInstanceState.getInt(EXTRA_IMAGE_HEIGHT, 0);
        }

        // With a 1080-pixel display and a width20 of 40 pixels, photos are fitted 1040 pixels
        // wide.
        int padding = getWindowManager().getDefaultDisplay().getWidth() - getResources().getDimensionPixelOffset(R.dimen.width20);
        imageWidth = padding;
        imageHeight = getResources().getDimensionPixelSize(R.dimen.height130);

        setTitle(getPageTitle());

        // The metadata supplies the sectionId for every upload; the image Uri extra is handed
        // straight to Uri.parse, so it has to be present.
        examMetadata = Model.fromJson(getIntent().getStringExtra(EXTRA_EXAM_META), WritingExamMetadata.class);
        Uri initialUri = Uri.parse(getIntent().getStringExtra(EXTRA_IMAGE_URI));

        photoContainer = (LinearLayout) findViewById(R.id.photo_container);
        ImageView addPhotoBtn = (ImageView) findViewById(R.id.add_photo);
        addPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two photos at most. The selector opens in mode 2, which hands back one picked
                // image and closes.
                if (selectedUris.size() >= 2) {
                    showToast("最多只能上传两张图片");
                } else {
                    Intent intent = ImageSelectActivity.newIntent(getApplicationContext(), 2);
                    startActivity(intent);
                }
            }
        });

        Button submitBtn = (Button) findViewById(R.id.submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadPhotos();
            }
        });

        // Registered before compressAndAddPhoto runs, so the initial Uri can already be matched
        // against the app's own image path.
        uriMatcher.addURI(getPackageName(), "image/*", 1);

        // The first photo is compressed and shown without going through the selector.
        compressAndAddPhoto(initialUri);

        // Registers for ImageSelectedEvent delivery to onEventMainThread; onDestroy unregisters
        // it.
        EventBusUtils.register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(EXTRA_IMAGE_WIDTH, imageWidth);
        outState.putInt(EXTRA_IMAGE_HEIGHT, imageHeight);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }


    public abstract String getPageTitle();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs every upload as one stream: each Uri becomes a path and each path a URL, and toList
     * gathers them so onSuccess fires once with all the URLs, or onFailure fires on the first
     * error. Work runs on the io scheduler, results arrive on the main thread, and the
     * subscription ends when the activity is destroyed.
     */
    private void uploadPhotos() {
        // An empty selection shows a toast and never opens the progress dialog.
        if (selectedUris.isEmpty()) {
            showToast("请选择一张图片");
            return;
        }
        showProgressDialog();

        Observable.from(selectedUris)
                .map(toFilePath())
                .flatMap(uploadPath())
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<List<String>>() {
                    @Override
                    public void onSuccess(List<String> paths) {
                        onUploadSuccess(paths);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // The base class handles common errors first; anything it declines is
                        // shown as a toast with its message.
                        if (!handleCommonException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Uses the same resolution as compressAndAddPhoto. A matched app Uri maps to its last path
     * segment under external storage Pictures, so a Uri ending in photo.jpg becomes
     * Pictures/photo.jpg; any other Uri goes through UriUtils.getPath.
     */
    private Func1<Object, String> toFilePath() {
        return new Func1<Object, String>() {
            @Override
            public String call(Object o) {
                Uri uri = (Uri) o;
                if (uriMatcher.match(uri) == 1) {
                    File parent = new File(Environment.getExternalStorageDirectory(), "Pictures");
                    return new File(parent, uri.getLastPathSegment()).getAbsolutePath();

                } else {
                    return UriUtils.getPath(getApplicationContext(), uri);
                }
            }
        };
    }

    /**
     * Reads examMetadata.sectionId at call time, so every image is filed under the same section.
     */
    private Func1<Object, Observable<String>> uploadPath() {
        return new Func1<Object, Observable<String>>() {
            @Override
            public Observable<String> call(Object o) {
                return uploadUserImage(examMetadata.sectionId, (String) o);
            }
        };
    }

    /**
     * Closes the dialog that uploadPhotos opened before passing the URLs on.
     */
    private void onUploadSuccess(List<String> images) {
        dismissProgressDialog();
        showToast("提交成功");
        onImagesUploaded(images);
    }

    protected abstract void onImagesUploaded(List<String> images);

    /**
     * Chains three steps for one file. It creates a section image record, then requests a media
     * token keyed by the type string, that record's id and the file extension, then uploads the
     * file with the token. A null URL from the upload becomes an error, which fails the whole list
     * in uploadPhotos.
     */
    private Observable<String> uploadUserImage(String sectionId, final String realPath) {

        return SectionApi.getInstance(this)
                .createSectionImage(sectionId)
                .flatMap(new Func1<UserSectionImage, Observable<MediaToken>>() {
                    @Override
                    public Observable<MediaToken> call(UserSectionImage userSectionImage) {
                        return MediaTokenApi.getInstance(AppContextHolder.getContext()).fetchMediaToken("assistant_user_section_image",
                                userSectionImage.id, FileKit.getFileExtension(realPath));
                    }
                })
                .flatMap(new Func1<MediaToken, Observable<String>>() {
                    @Override
                    public Observable<String> call(MediaToken mediaToken) {
                        String url = uploadImageToOss(mediaToken, realPath);
                        if (url == null) {
                            return Observable.error(new RuntimeException("上传图片失败，请重试"));
                        }
                        return Observable.just(url);
                    }
                });
    }

    /**
     * Runs the upload synchronously and parses the server callback body into AliYunOSS. It returns
     * data.url, or null when data is absent or any exception is thrown.
     */
    private String uploadImageToOss(MediaToken mediaToken, String realPath) {
        try {
            String result = AliYunClientUtil.uploadFile(AppContextHolder.getContext(), mediaToken, realPath)
                    .getServerCallbackReturnBody();
            AliYunOSS aliyun = new Gson().fromJson(result, AliYunOSS.class);
            if (aliyun.data != null) {
                return aliyun.data.url;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Opens the progress dialog, resolves the Uri to a path as toFilePath does, and compresses the
     * file at level 3 on the io scheduler. It then adds the view on the main thread. Both success
     * and error dismiss the dialog, and after an error no view is added and the Uri is not
     * recorded.
     */
    private void compressAndAddPhoto(final Uri uri) {
        showProgressDialog();
        String filePath;
        // 本应用的图片 Uri 对应外部存储 Pictures 目录下的文件
        if (uriMatcher.match(uri) == 1) {
            File parent = new File(Environment.getExternalStorageDirectory(), "Pictures");
            filePath = new File(parent, uri.getLastPathSegment()).getAbsolutePath();

        } else {
            filePath = UriUtils.getPath(getApplicationContext(), uri);
        }

        ImageCompressor.with(this)
                .load(new File(filePath))
                .level(3)
                .asObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        onPhotoCompressed(file);
                    }

                    private void onPhotoCompressed(File file) {
                        addPhotoView(uri, file);
                        dismissProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onCompressError(throwable);
                    }

                    private void onCompressError(Throwable throwable) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Decodes the compressed file; if decoding yields null, nothing is shown and the Uri is not
     * recorded. This keeps selectedUris matched to the photos on screen.
     */
    private void addPhotoView(Uri uri, File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        final DeletableImageView image = new DeletableImageView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin5), 0, 0);
        image.setLayoutParams(params);

        if (bitmap != null) {
            // The tag carries the original Uri so the delete listener can remove the matching list
            // entry.
            image.setTag(uri);
            image.setImage(bitmap, imageWidth, imageHeight);
            image.setOnDeleteClickListener(new DeletableImageView.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(DeletableImageView image) {
                    Uri uri = (Uri) image.getTag();
                    if (uri != null) {
                        // List.remove drops only the first equal Uri, so one delete removes one
                        // entry even if the same Uri was added twice.
                        selectedUris.remove(uri);
                        photoContainer.removeView(image);
                    }
                }
            });
            photoContainer.addView(image);
            selectedUris.add(uri);
        }
    }

    /**
     * The event bus calls this on the main thread for each image the selector returns.
     */
    public void onEventMainThread(ImageSelectedEvent event) {
        compressAndAddPhoto(event.getUri());
    }

    /**
     * Subclasses pass their own class here. The metadata goes through Model.toJson and is read
     * back with Model.fromJson in onCreate.
     */
    protected static Intent createIntent(Context context, Class clazz,
                                         WritingExamMetadata examMetadata, String imageUri) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_EXAM_META, Model.toJson(examMetadata));
        intent.putExtra(EXTRA_IMAGE_URI, imageUri);
        return intent;
    }
}
