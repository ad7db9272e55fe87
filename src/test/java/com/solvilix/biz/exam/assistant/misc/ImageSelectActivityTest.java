/*
 * Tests ImageSelectActivity's camera path by calling its handlers directly instead of using real
 * clicks or a camera. The test object itself subscribes to the event bus, and onEvent collects
 * each ImageSelectedEvent. The storage state is set to removed before the camera cell is clicked,
 * and the bus registration is undone in finally so the object does not stay subscribed if the
 * result handling throws.
 */
package com.solvilix.biz.exam.assistant.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.GridView;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.exam.assistant.misc.event.ImageSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo step's image select: without storage the camera cell only says so; the camera's photo
 * is handed on as the selected image and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    /**
     * Events received while the test is registered on the bus.
     */
    private final List<ImageSelectedEvent> selected = new ArrayList<>();

    public void onEvent(ImageSelectedEvent event) {
        selected.add(event);
    }

    @Test
    public void theCameraPhotoIsHandedOnAndNoStorageIsSaid() {
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class,
                ImageSelectActivity.newIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Position 0 is the camera cell; the handler is called directly with a null view.
        activity.onItemClick((GridView) activity.findViewById(com.solvilix.R.id.images), null, 0, 0);
        assertEquals("无法检测到SD卡!", ShadowToast.getTextOfLatestToast());

        EventBusUtils.register(this);
        try {
            // The result is given request code 0x001 and null data, so the uri in the event comes
            // from the activity's own state, not from a result intent.
            activity.onActivityResult(0x001, Activity.RESULT_OK, null);
        } finally {
            EventBusUtils.unregister(this);
        }
        // Exactly one event: the photo is handed on once.
        assertEquals(1, selected.size());
        assertTrue(selected.get(0).getUri().getPath().endsWith(".jpg"));
        assertTrue(activity.isFinishing());
    }
}
