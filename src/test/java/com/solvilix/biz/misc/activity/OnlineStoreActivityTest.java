package com.solvilix.biz.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvilix.listen.Screens;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The online store (nothing in this version opens it; started directly): the served items two
 * to a row under the promotion, an item without a name left out, a tapped item opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStoreActivityTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void theStoresItemsAreShownAndATappedOneOpensItsPage() throws Exception {
        Screens.startServer();
        OnlineStoreActivity store = Robolectric.buildActivity(OnlineStoreActivity.class).setup().get();
        Screens.waitFor(store, "英语听力精选套装");
        List<String> texts = Screens.texts(store);
        assertTrue(texts.toString(), texts.contains("单词卡片") && texts.contains("随身听力笔记本"));
        // the nameless item is left out: the last item starts the second row
        android.widget.LinearLayout rows = store.findViewById(com.solvilix.R.id.container);
        assertEquals(3, rows.getChildCount());
        assertEquals("随身听力笔记本", ((android.widget.TextView) rows.getChildAt(2)
                .findViewById(com.solvilix.R.id.text_left)).getText().toString());

        Screens.tap(store, "单词卡片");
        Intent opened = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.learning.example/items/s2", opened.getDataString());
    }
}
