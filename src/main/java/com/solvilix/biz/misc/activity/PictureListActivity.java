/*
 * Lets the user pick gallery images in one of four modes read from the launching intent: a
 * circle-cropped avatar confirmed on a preview screen, a single picture returned as a file path, a
 * rectangle-cropped picture, or up to three pictures toggled in a grid. Gallery Uris are loaded
 * once in onCreate and shown through PictureGridAdapter, with each item's selected flag taken from
 * the PictureFileUtils cache. The click handler and the back button then update that cache. Crop
 * and preview screens are started for a result, and onActivityResult chains them from crop to
 * preview to finish.
 */
package com.solvilix.biz.misc.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.FileUtils;
import com.solvilix.biz.common.utils.PictureFileUtils;
import com.solvilix.biz.misc.adapter.PictureGridAdapter;
import com.solvilix.biz.misc.event.PictureSelectedEvent;
import com.solvilix.community.model.UploadImageInfo;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PictureListActivity extends BizActivity implements AdapterView.OnItemClickListener {

    /**
     * mode 为 EXTRA_MODE_GET_AVATAR 表示可以圆形剪切
     */
    public static final int EXTRA_MODE_GET_AVATAR = 1;

    /**
     * mode 为 EXTRA_MODE_GET_SINGLE_PICTURE 则只返回单张照片
     */
    public static final int EXTRA_MODE_GET_SINGLE_PICTURE = 2;

    /**
     * mode 为 EXTRA_MODE_GET_PICTURE 则获取多张照片
     */
    public static final int EXTRA_MODE_GET_PICTURE = 3;

    /**
     * mode 为 EXTRA_MODE_GET_SINGLE_OB 则矩形剪切后返回
     */
    public static final int EXTRA_MODE_GET_SINGLE_OB = 4;

    public static final String EXTRA_KEY_MODE = "mode";

    public static final String RESULT_KEY_SINGLE_PICTURE_PATH = "RESLUT_KEY_SINGLE_PICTURE_PATH";

    private PictureGridAdapter adapter;
    /**
     * Holds the Uris this screen added to the PictureFileUtils cache, so onBackPressed removes
     * just those and leaves selections from earlier visits in place.
     */
    private List<Uri> selectedUris = new ArrayList<>();
    /**
     * Flags are seeded from PictureFileUtils.isPictureCached, so pictures picked on an earlier
     * visit show as selected again.
     */
    private List<UploadImageInfo> imageInfos = new ArrayList<>(); // 用来保存是否被选中
    private Uri cameraUri;  // uri 目前用于缓存拍照中的 iamge uri

    private GridView gridView;

    private int mode;

    private Uri cropAvatarUri;   // uri 用于缓存crop后的 avatar uri
    private Uri cropPaperUri;   // uri 用于缓存crop后的 ob uri

    /**
     * Pass one of the EXTRA_MODE_ constants. Any other value, or a missing extra read as -1,
     * matches no branch in onCreate or onItemClick, so a tap only records tracking.
     */
    public static Intent newIntent(Context context, int mode) {
        Intent intent = new Intent(context, PictureListActivity.class);
        intent.putExtra(EXTRA_KEY_MODE, mode);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_upload_pictures);
        adapter = new PictureGridAdapter(this);

        gridView = (GridView) findViewById(R.id.images);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(this);
        LinearLayout nextContainer = (LinearLayout) findViewById(R.id.next_container);

        mode = getIntent().getIntExtra(EXTRA_KEY_MODE, -1);
        // Single-result modes hide the next button because one tap finishes the screen; only
        // multi-picture mode needs an explicit way to finish.
        switch (mode) {
            case EXTRA_MODE_GET_AVATAR:
            case EXTRA_MODE_GET_SINGLE_PICTURE:
            case EXTRA_MODE_GET_SINGLE_OB:
                nextContainer.setVisibility(View.GONE);
                break;
            case EXTRA_MODE_GET_PICTURE:
                nextContainer.setVisibility(View.VISIBLE);
                nextContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        finishWithoutResult();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
        }

        gridView.setNumColumns(3);

        imageInfos.clear();
        for (Uri uri : FileUtils.queryImageUris(this)) {
            boolean isSelected = PictureFileUtils.isPictureCached(uri);
            imageInfos.add(new UploadImageInfo(uri, isSelected));
        }

        // 等 GridView 布局完成后再设置数据
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // Removing the listener first means the adapter gets the list only at the first
                // layout, not on every later layout pass.
                gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adapter.setImages(imageInfos);
            }
        });

        // On recreation the camera path comes back as a file Uri built from its saved string.
        // Restoring the crop Uris lets a confirm from the preview still return the avatar.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("camera_storage_path");
            if (StringUtils.isNotBlank(path)) {
                cameraUri = Uri.fromFile(new File(path));
            }
            cropAvatarUri = savedInstanceState.getParcelable("crop_avatar");
            cropPaperUri = savedInstanceState.getParcelable("crop_paper");
        } else {
            // From Android N (API 24) on, the camera Uri is built with this context; older
            // versions use the file-based helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraUri = FileUtils.createCameraUri(this);
            } else {
                cameraUri = FileUtils.createCameraFileUri();
            }
        }
    }

    @SensorsDataInstrumented
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, but only the home button acts, and it goes through
        // onBackPressed so that its cleanup runs.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }

    /**
     * Backing out cancels this visit's picks: each Uri added here is removed from the cache, then
     * the screen finishes without calling super.
     */
    @Override public void onBackPressed() {
        for (Uri u : selectedUris) {
            PictureFileUtils.removeCachedPicture(u);
        }
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraUri != null) {
            outState.putString("camera_storage_path", cameraUri.getPath());
        }

        if (cropAvatarUri != null) {
            outState.putParcelable("crop_avatar", cropAvatarUri);
        }
        if (cropPaperUri != null) {
            outState.putParcelable("crop_paper", cropPaperUri);
        }
    }

    /**
     * A successful crop in avatar mode stores the Uri and opens a circular preview, while in OB
     * mode it finishes at once with the crop. Request 3 comes from openPreview, and only its
     * confirm code returns the stored avatar. Leaving the preview any other way keeps this screen
     * open for another pick.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            Uri uri = result.getUri();
            if (mode == EXTRA_MODE_GET_AVATAR) {
                cropAvatarUri = uri;
                openPreview(uri, true);
            }
            if (mode == EXTRA_MODE_GET_SINGLE_OB) {
                cropPaperUri = uri;
                finishWithImage(uri);
            }
        }
        if (requestCode == 3 && resultCode == PreviewPictureActivity.RESULT_CODE_CONFIRM
                && mode == EXTRA_MODE_GET_AVATAR) {
            finishWithImage(cropAvatarUri);
        }
    }

    @SensorsDataInstrumented
    @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Items that are null or have no Uri are ignored, though the tap is still tracked.
        UploadImageInfo info = (UploadImageInfo) adapter.getItem(i);
        if (info == null || info.getUri() == null) {
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            return;
        }

        if (mode == EXTRA_MODE_GET_AVATAR) {
            cropCircle(info.getUri());
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            return;
        }

        if (mode == EXTRA_MODE_GET_SINGLE_OB) {
            cropRectangle(info.getUri());
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            return;
        }

        // Clearing the cache and then caching with a limit of 1 leaves exactly this picture
        // cached. The result carries its file path, not its Uri.
        if (mode == EXTRA_MODE_GET_SINGLE_PICTURE) {
            // 清除其他的
            PictureFileUtils.clearCachedPictures();
            PictureFileUtils.cachePicture(info.getUri(), 1);
            selectedUris.add(info.getUri());
            finishWithResult(buildResultIntent(info.getUri()));
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            return;
        }

        // Unselecting removes the Uri from the cache and the list. Selecting asks cachePicture
        // with a limit of 3: a fourth tap while three are cached is refused, a toast is shown and
        // nothing changes.
        if (mode == EXTRA_MODE_GET_PICTURE) {
            if (info.isSelected()) {
                PictureFileUtils.removeCachedPicture(info.getUri());
                selectedUris.remove(info.getUri());
                info.setSelected(false);
            } else {
                if (PictureFileUtils.cachePicture(info.getUri(), 3)) {
                    selectedUris.add(info.getUri());
                    info.setSelected(true);
                } else {
                    showToast("只能上传3张图片！");
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }
            }
            // Sets the same list again so the grid redraws the changed selected flag.
            adapter.setImages(imageInfos);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    private Intent buildResultIntent(Uri uri) {
        Intent data = new Intent();
        data.putExtra(RESULT_KEY_SINGLE_PICTURE_PATH, getPathFromUri(uri));
        return data;
    }

    /**
     * Scheme-less and file Uris give their path directly, and content Uris are queried for the
     * MediaStore DATA column. Any other scheme, a null cursor or an empty result gives null.
     */
    private String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        String imagePath = null;

        String scheme = uri.getScheme();
        if (scheme == null) {
            imagePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            imagePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String displayNameColumn = "_display_name";
            Cursor cursor = getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA, displayNameColumn },
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // When the provider has no DATA column, the file is looked up by its display
                    // name instead.
                    if (index > -1) {
                        imagePath = cursor.getString(index);
                    } else {
                        // 通过，上面的方法不正确的时候
                        imagePath = FileUtils.findImagePathByName(this,
                                cursor.getString(cursor.getColumnIndex(displayNameColumn)));
                    }
                }
                cursor.close();
            }
        }
        return imagePath;
    }

    /**
     * A fixed 1:1 aspect ratio with an oval shape gives a circular crop. The cropped result comes
     * back to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void cropCircle(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(PictureListActivity.this);
    }

    /**
     * Crops to a fixed 395:250 rectangle, and RESIZE_EXACT scales the output to exactly 395 by 250
     * pixels.
     */
    private void cropRectangle(Uri uri) {
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setFixAspectRatio(true)
                .setRequestedSize(395, 250, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                .setAspectRatio(395, 250)
                .start(PictureListActivity.this);
    }

    private void openPreview(Uri uri, boolean circular) {
        if (uri == null) {
            return;
        }
        Intent intent = PreviewPictureActivity.newIntent(this, uri, circular);
        startActivityForResult(intent, 3);
    }

    /**
     * Used in multi-picture mode: code 34 with no data, since the selection stays in the
     * PictureFileUtils cache rather than in the intent.
     */
    private void finishWithoutResult() {
        setResult(34);
        finish();
    }

    /**
     * 带有 Intent 的返回数据
     */
    private void finishWithResult(Intent data) {
        setResult(34, data);
        finish();
    }

    /**
     * A null Uri returns without finishing, so the screen stays open. Otherwise the Uri is
     * delivered twice, as the "image_uri" extra under code 34 and as a PictureSelectedEvent on the
     * event bus.
     */
    private void finishWithImage(Uri data) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("image_uri", data);
        setResult(34, intent);
        EventBusUtils.post(new PictureSelectedEvent(data));
        finish();
    }
}
