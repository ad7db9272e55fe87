/*
 * Shows the device's images in a three-column grid whose first cell opens the camera, and reports
 * the chosen picture by posting an ImageSelectedEvent on the event bus, then closes. onCreate
 * builds the image list but hands it to the adapter only after the grid's first layout pass.
 * Choosing an image returns it directly only when the launch mode is 2. Taking a photo records the
 * target file in cameraPath and cameraUri. That state is saved across recreation, so
 * onActivityResult can still scan and post the new photo.
 */
package com.solvilix.biz.exam.assistant.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.community.model.UploadImageInfo;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.ImageUtils;
import util.UriUtils;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.misc.event.ImageSelectedEvent;
import com.solvilix.biz.misc.adapter.ImageSelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ImageSelectActivity extends BizActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code that onActivityResult matches to recognise the camera's result.
     */
    private static final int REQ_CAMERA = 0x001;

    /**
     * Where the camera is told to write the photo. When this is null, onActivityResult ignores a
     * camera result.
     */
    private Uri cameraUri;

    /**
     * Absolute file path of the photo. It is preferred over cameraUri.getPath() when saving and
     * scanning, because the path of a FileProvider content URI does not name the file on disk.
     */
    private String cameraPath;

    private ImageSelectAdapter adapter;

    /**
     * Index 0 holds the camera placeholder, so grid position n > 0 is device image n - 1.
     */
    private List<UploadImageInfo> images = new ArrayList<UploadImageInfo>();

    private GridView gridView;

    /**
     * Launch mode from the "mode" extra, -1 when absent; onItemClick acts on an image pick only
     * for mode 2.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_image_select);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("所有照片");
        }
        adapter = new ImageSelectAdapter(this);
        gridView = (GridView) findViewById(com.solvilix.R.id.images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        LinearLayout layoutSure = (LinearLayout) findViewById(com.solvilix.R.id.next_container);
        mode = getIntent().getIntExtra("mode", -1);
        layoutSure.setVisibility(View.GONE);
        gridView.setNumColumns(3);
        images.clear();
        // The empty-URI entry fills position 0 so grid positions line up with the camera check in
        // onItemClick.
        images.add(new UploadImageInfo(Uri.parse(""), false));
        List<Uri> imagePaths = ImageUtils.getImageUris(ImageSelectActivity.this);
        for (Uri uri : imagePaths) {
            boolean valid = UriUtils.isValidImage(uri);
            images.add(new UploadImageInfo(uri, valid));
        }
        // Delays setImages until the grid has been laid out. The listener removes itself first, so
        // the list is handed over once.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adapter.setImages(images);
            }
        });
        //恢复
        if (savedInstanceState != null) {
            // Restores the path written by onSaveInstanceState, so a photo taken before recreation
            // is still found when its result arrives.
            cameraPath = savedInstanceState.getString("camera_storage_path");
            if (StringUtils.isNotBlank(cameraPath)) {
                cameraUri = Uri.fromFile(new File(cameraPath));
            }
        } else {
            // On a fresh start cameraPath stays null, so later code falls back to
            // cameraUri.getPath() until openCamera sets a real path.
            cameraUri = ImageUtils.getDefaultCameraUri();
        }
        // Paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home acts as back. Every item is still tracked and reported as handled by returning
        // true.
        if (menuItem.getItemId() == android.R.id.home) { // handle home button click
            onBackPressed();
        }

        SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only when a camera URI exists, preferring the real file path; after openCamera
        // this is the absolute path of the new JPEG.
        if (cameraUri != null) {
            outState.putString("camera_storage_path", cameraPath != null ? cameraPath : cameraUri.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled captures, are ignored and the activity
        // stays open.
        if (requestCode == REQ_CAMERA && resultCode == Activity.RESULT_OK) {
            if (cameraUri == null) {
                return;
            }
            // Scans the file so it is indexed as an image before the URI is posted to subscribers
            // and the screen closes.
            ImageUtils.scanImage(this, cameraPath != null ? cameraPath : cameraUri.getPath());
            EventBusUtils.post(new ImageSelectedEvent(cameraUri));
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the camera cell. It needs mounted external storage because openCamera
        // writes the photo there.
        if (position == 0) {
            if (isSdCardMounted()) {
                openCamera();
            } else {
                showToast("无法检测到SD卡!");
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        UploadImageInfo imageInfo = (UploadImageInfo) adapter.getItem(position);
        if (imageInfo != null && imageInfo.getUri() != null) {
            // In any other mode a tap on an image only records the tracking event.
            if (mode == 2) {   // mode 2 returns the picked image directly
                EventBusUtils.post(new ImageSelectedEvent(imageInfo.getUri()));
                finish();
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void openCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file is named from the current time in milliseconds under Pictures on external
            // storage, giving each capture its own name.
            File f = new File(Environment.getExternalStorageDirectory(), "/Pictures/" +
                    System.currentTimeMillis() + ".jpg");
            // Creates the Pictures folder when it is missing, so the camera app has somewhere to
            // write.
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdir();
            }
            cameraPath = f.getAbsolutePath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraUri = FileProvider.getUriForFile(this, getPackageName(), f);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                cameraUri = Uri.fromFile(f);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            }
            startActivityForResult(intent, REQ_CAMERA);
        } catch (Exception e) {
            showToast("抱歉，你的设备不支持拍照");
        }
    }


    private boolean isSdCardMounted() {
        // True only for the fully mounted state; read-only media counts as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds the launch intent; pass 2 as mode for a gallery pick to be returned at once.
     */
    public static Intent newIntent(Context context, int mode) {
        Intent intent = new Intent(context, ImageSelectActivity.class);
        intent.putExtra("mode", mode);
        return intent;
    }
}
