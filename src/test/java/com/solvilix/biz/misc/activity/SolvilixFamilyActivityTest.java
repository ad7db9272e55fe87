/*
 * Opens the family page against a locally served list, waits until the list has arrived, and taps
 * rows by position to check what the screen starts. The app at row 1 opens its store page through
 * a view intent. The app at row 2 starts nothing and shows a toast instead. Each test's open call
 * asks the shared Screens helper to start the server, and the server is stopped once after the
 * class.
 */
package com.solvilix.biz.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solvilix.biz.R;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The product family page (nothing in this version opens it; started directly): the family's
 * apps from the server, a tapped app opens its store page, one without a store page says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SolvilixFamilyActivityTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    private SolvilixFamilyActivity open() throws Exception {
        Screens.startServer();
        SolvilixFamilyActivity family = Robolectric.buildActivity(SolvilixFamilyActivity.class).setup().get();
        // Waits until a text from the served list is on screen, so the rows exist before any tap.
        Screens.waitFor(family, "每天背一点单词");
        return family;
    }

    private void tapApp(SolvilixFamilyActivity family, int position) {
        ListView list = family.findViewById(R.id.recommend_app);
        // performItemClick is given the row view, which exists only for rows laid out on screen;
        // the position is also passed as the id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void aTappedAppOpensItsStorePage() throws Exception {
        SolvilixFamilyActivity family = open();
        assertTrue(Screens.texts(family).containsAll(java.util.Arrays.asList("单词", "阅读", "读懂英文原著", "口语")));

        tapApp(family, 1);
        Intent store = shadowOf(family).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.solvilix.reader", store.getDataString());
    }

    @Test
    public void anAppWithoutAStorePageSaysSo() throws Exception {
        SolvilixFamilyActivity family = open();

        tapApp(family, 2);
        // No intent was started, so the toast is the only result of the tap.
        assertNull(shadowOf(family).getNextStartedActivity());
        assertEquals("暂时无法打开该应用", ShadowToast.getTextOfLatestToast());
    }
}
