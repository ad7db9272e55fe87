/*
 * Builds a TabLayout with three text tabs in a bare activity and selects the first one. The test
 * moves that tab one place right by calling TabDragCallback.onMove directly on the inner strip's
 * view holders, then rebinds the adapter. It expects the moved title at position 1, the current
 * item to follow it, and the indicator to be attached to that tab's view.
 */
package com.solvilix.ui.cview.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Dragging tabs in the tab strip: the selected tab stays selected, with the indicator, wherever it
 * is dragged, also once the strip is bound again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabDragCallbackTest {

    @Test
    public void theDraggedSelectedTabStaysSelectedAfterARebind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabLayout tabLayout = new TabLayout(activity);
        // The 150 px height matches the size used by the manual layout pass, so the strip lays out
        // the same way each time.
        activity.setContentView(tabLayout, new ViewGroup.LayoutParams(1080, 150));
        TextTabAdapter adapter = new TextTabAdapter(activity);
        adapter.setItems(Arrays.asList(new TextTabAdapter.TextTabItem("今日计划"),
                new TextTabAdapter.TextTabItem("精品课"), new TextTabAdapter.TextTabItem("专辑")));
        tabLayout.setAdapter(adapter);
        tabLayout.setCurrentItem(0);
        layout(tabLayout);

        // the selected first tab is dragged one place to the right, then the strip is bound again
        RecyclerView strip = (RecyclerView) tabLayout.getChildAt(0);
        new TabDragCallback(tabLayout).onMove(strip, strip.findViewHolderForAdapterPosition(0),
                strip.findViewHolderForAdapterPosition(1));
        // The rebind checks that the selection survives a full data refresh, and does not only
        // hold straight after the move.
        adapter.notifyDataChanged();
        layout(tabLayout);

        assertEquals("今日计划", adapter.getItem(1).getTitle());
        assertEquals(1, tabLayout.getCurrentItem());
        // The indicator's parent being position 1's item view shows that the indicator moved with
        // the selected tab.
        assertSame(strip.findViewHolderForAdapterPosition(1).itemView, tabLayout.getIndicator().getParent());
    }

    /**
     * Idles before and after the measure and layout, so that work posted by the layout, such as
     * attaching the indicator, has run before the assertions.
     */
    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 150);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
