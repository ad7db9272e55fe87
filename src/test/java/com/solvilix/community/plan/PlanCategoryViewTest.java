package com.solvilix.community.plan;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The older plan card (nothing in the app places it; drawn on its own with a sentence plan's
 * attributes): its circle in the circle colour, the price in its colour and the arrow of its type.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlanCategoryViewTest {

    @Test
    public void theCardDrawsItsCirclePriceAndArrow() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.solvilix.res.R.style.PlanCategoryView_Sentence);
        PlanCategoryView view = new PlanCategoryView(context, null);
        view.setPlanType(1);
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 200);
        Bitmap bitmap = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // the filled circle on the left in the circle colour (on the right only the border's line),
        // the price in its colour, the red arrow (type 1)
        int greenLeft = count(bitmap, 0, 200, Color.rgb(0x2E, 0x7D, 0x32));
        int greenRight = count(bitmap, 400, 800, Color.rgb(0x2E, 0x7D, 0x32));
        assertTrue("circle " + greenLeft + " vs border " + greenRight, greenLeft > 10 * Math.max(1, greenRight));
        assertTrue("price", count(bitmap, 0, 800, Color.rgb(0xD3, 0x2F, 0x2F)) > 0);
        assertTrue("arrow", count(bitmap, 0, 800, Color.rgb(0xE5, 0x4B, 0x4B)) > 0);
    }

    private static int count(Bitmap bitmap, int fromX, int toX, int color) {
        int count = 0;
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }
}
