/*
 * Base screen for photographing a writing-exam answer. Tapping the photo button makes sure camera
 * permission is granted, then opens ImageSelectActivity. The chosen image does not come back as an
 * activity result but as an ImageSelectedEvent on the event bus. This activity listens for it
 * between onCreate and onDestroy and forwards it to the subclass's onPhotoSelected.
 */
package com.solvilix.biz.exam.assistant.main.common.writing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.support.v13.app.ActivityCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.misc.ImageSelectActivity;
import com.solvilix.biz.exam.assistant.misc.event.ImageSelectedEvent;

/**
 * 写作考试拍照基类
 */
public abstract class BaseWritingTakePhotoActivity extends BizActivity {

    /**
     * Text for the intro view, read once in onCreate.
     */
    public abstract String getIntroText();

    /**
     * Receives the URI from each ImageSelectedEvent delivered while this activity is registered.
     */
    protected abstract void onPhotoSelected(Uri uri);

    protected WritingExamMetadata examMeta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_exam_activity_base_writing_take_photo);

        this.examMeta = Model.fromJson(getIntent().getStringExtra("exam_meta"),
                WritingExamMetadata.class);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(examMeta.title);
        }

        ((TextView) findViewById(R.id.intro)).setText(getIntroText());
        ((ImageView) findViewById(R.id.take_photo)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Runtime permission checks apply from Android 6.0 (M). On older versions camera
                // permission is granted at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int cameraPermission = ActivityCompat.checkSelfPermission(BaseWritingTakePhotoActivity.this,
                            Manifest.permission.CAMERA);
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        // The user's answer arrives in onRequestPermissionsResult under request
                        // code 35, the same code checked there.
                        ActivityCompat.requestPermissions(BaseWritingTakePhotoActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 35);
                    } else {
                        openImageSelect();
                    }
                } else {
                    openImageSelect();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Must be registered before the picker can post its event; paired with the unregister in
        // onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 35) {
            // An empty grantResults array, as when the request is interrupted, counts as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImageSelect();
            } else {
                showToast("授权失败");
            }
        } else {
            // Other request codes go to the superclass, so its own permission requests still get
            // their results.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void openImageSelect() {
        // Started without a request code; the picked image returns through ImageSelectedEvent.
        startActivity(new Intent(ImageSelectActivity.newIntent(getApplicationContext(), 2)));
    }

    /**
     * Any ImageSelectedEvent posted while this activity is registered lands here, whichever screen
     * opened the picker.
     */
    public void onEventMainThread(ImageSelectedEvent event) {
        onPhotoSelected(event.getUri());
    }

    /**
     * Stores the metadata as JSON under the same "exam_meta" key onCreate reads.
     */
    protected static Intent createIntent(Context context, Class clazz,
                                         WritingExamMetadata metadata) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("exam_meta", Model.toJson(metadata));
        return intent;
    }
}
