package com.solvilix.listen.misc.cview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The cloze screen's hint bubbles: a bubble pointing down sits above its anchor, its bottom at
 * the base of an arrow as tall as the arrow size given; a moved bubble draws its arrow only at its
 * new anchor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupWindowLayoutTest {

    @Test
    public void aCustomArrowSizeKeepsItsHeightAfterMeasure() {
        Application context = RuntimeEnvironment.getApplication();
        PopupWindowLayout layout = new PopupWindowLayout(context);
        PopupWindowLayout.PopupItem item = PopupWindowLayout.newItem(context)
                .setArrowSize(30)
                .setAnchorX(540)
                .setAnchorY(400);
        item.setText("提示");
        layout.addItem(item);

        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1000);

        // An arrow of size 30 at 30 degrees is 15 px tall (size 15 would leave 7.5 px)
        assertEquals(385f, item.getTextView().getBottom(), 1f);
    }

    @Test
    public void aMovedBubbleDrawsItsArrowOnlyAtItsNewAnchor() {
        Application context = RuntimeEnvironment.getApplication();
        PopupWindowLayout layout = new PopupWindowLayout(context);
        PopupWindowLayout.PopupItem item = PopupWindowLayout.newItem(context)
                .setAnchorX(200)
                .setAnchorY(400);
        item.setText("提示");
        layout.addItem(item);
        draw(layout);

        item.setAnchorX(800);
        Bitmap moved = draw(layout);

        // the arrow points down, its tip at the anchor: (x, 395) lies inside it
        assertNotEquals(0, Color.alpha(moved.getPixel(800, 395)));
        assertEquals(0, Color.alpha(moved.getPixel(200, 395)));
    }

    @Test
    public void clearedItemsLeaveNoTextBehind() {
        Application context = RuntimeEnvironment.getApplication();
        PopupWindowLayout layout = new PopupWindowLayout(context);
        PopupWindowLayout.PopupItem item = PopupWindowLayout.newItem(context);
        item.setText("提示");
        layout.addItem(item);

        layout.clearItems();

        assertEquals(0, layout.getChildCount());
    }

    private static Bitmap draw(PopupWindowLayout layout) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1000);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1000, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }
}
