package com.solvilix.listen.misc.cview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cloze screen's hint bubbles: a bubble pointing down sits above its anchor, its bottom at
 * the base of an arrow as tall as the arrow size given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
}
