/*
 * Shows one image from a Uri passed in the intent, loaded through ImageLoader2 on Glide and drawn
 * as a circle when the is_circular flag is set. Choosing the confirm menu item finishes with
 * RESULT_CODE_CONFIRM. Leaving any other way gives the default result, which PictureListActivity
 * does not treat as a confirmation.
 */
package com.solvilix.biz.misc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.image.ImageLoader2;

public class PreviewPictureActivity extends BizActivity {

    /**
     * Callers check for this result code to know the user accepted the previewed image.
     */
    public static final int RESULT_CODE_CONFIRM = 35;

    private RequestManager glideManager;

    public static Intent newIntent(Context context, Uri uri, boolean isCircular) {
        Intent intent = new Intent(context, PreviewPictureActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("is_circular", isCircular);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_preivew_picture);
        glideManager = Glide.with(this);

        // Without a Uri nothing is loaded, and the screen still opens with an empty image view.
        Uri uri = getIntent().getParcelableExtra("uri");
        boolean isCircular = getIntent().getBooleanExtra("is_circular", false);

        if (uri != null) {
            ImageLoader2.ImgLoaderBuilder builder =
                    ImageLoader2.with(glideManager).load(uri).placeholder(R.color.color_base_img_bg1);
            if (isCircular) {
                builder.circle().into((ImageView) findViewById(R.id.preview_image)).start();
            } else {
                builder.into((ImageView) findViewById(R.id.preview_image)).start();
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_actionbar_preview_picture, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SensorsDataInstrumented
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.confirm) {
            setResult(RESULT_CODE_CONFIRM);
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        // Items other than confirm, such as the home button, go to the base class handling.
        boolean p = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return p;
    }
}
