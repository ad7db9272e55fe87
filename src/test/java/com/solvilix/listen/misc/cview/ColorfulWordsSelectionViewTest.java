/*
 * Places a ColorfulWordsSelectionView holding plain text in a bare Activity at 1080 by 300 and
 * simulates a long press: a down event, one second of looper time, then an up event at the same
 * point.
 */
package com.solvilix.listen.misc.cview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Long-pressing a sentence that has no phrases or words marked leaves its text as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorfulWordsSelectionViewTest {

    @Test
    public void aLongPressWithNothingMarkedLeavesTheTextPlain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorfulWordsSelectionView view = new ColorfulWordsSelectionView(activity);
        view.setText("I like apples");
        activity.setContentView(view, new ViewGroup.LayoutParams(1080, 300));
        // Idling lets the layout pass run, so the view has its size and text laid out before
        // touches arrive.
        shadowOf(Looper.getMainLooper()).idle();

        // Both events share this down time; one second of main looper time is longer than the
        // platform long-press timeout, so the press counts as long before the up is sent.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long up = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 20, 20, 0));

        assertEquals("I like apples", view.getText().toString());
    }
}
