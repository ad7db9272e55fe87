/*
 * Writes a blank 40×40 PNG to the cache directory and opens the graffiti screen on its path. It
 * draws one stroke from (5,5) to (30,30), taps next, then polls until the screen finishes and
 * checks that a non-empty image was saved.
 */
package com.solvilix.biz.snapshot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solvilix.R;
import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Drawing on a screenshot and saving it makes an image file in the app's storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GraffitiActivityTest {

    @Test
    public void drawnScreenshotIsSavedAsAnImage() throws Exception {
        // The app context holder is set before the activity is built.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        FileOutputStream out = new FileOutputStream(shot);
        // PNG compression is lossless, so the quality value of 100 has no effect on the output.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraffitiActivity.class)
                .putExtra("path", shot.getPath());
        GraffitiActivity graffiti = Robolectric.buildActivity(GraffitiActivity.class, intent).setup().get();

        // the preview has loaded (Glide decodes nothing here)
        graffiti.indicatorWrapper.showContent();
        shadowOf(Looper.getMainLooper()).idle();
        // The down and up events share one timestamp, with no move events between them.
        long now = SystemClock.uptimeMillis();
        graffiti.findViewById(R.id.biz_graffiti_canvas)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        graffiti.findViewById(R.id.biz_graffiti_canvas)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30, 30, 0));
        graffiti.findViewById(R.id.biz_graffiti_next).performClick();
        // Saving finishes off the main thread, so the loop sleeps and idles for up to 1000 rounds
        // of 20 ms.
        for (int i = 0; i < 1000 && !graffiti.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(graffiti.isFinishing());
        // The output is the file named graffiti in the graffiti_image storage directory, and a
        // length above zero shows something was written.
        assertTrue(new File(StorageUtils.getStorageDir(8, "graffiti_image"), "graffiti").length() > 0);
    }
}
