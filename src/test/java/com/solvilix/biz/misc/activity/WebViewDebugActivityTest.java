/*
 * Checks the web view debug screen under Robolectric. Text typed in the url field and confirmed
 * starts the web page screen with that text under the url extra. Text made only of spaces starts
 * nothing and shows a toast asking for a link. Each test builds its own screen.
 */
package com.solvilix.biz.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The web view debug screen (nothing in this version opens it): the typed link opens in the web
 * page screen; a blank one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewDebugActivityTest {

    @Test
    public void typedLinkOpensInTheWebPage() {
        WebViewDebugActivity debug = Robolectric.buildActivity(WebViewDebugActivity.class).setup().get();
        ((EditText) debug.findViewById(R.id.url)).setText("https://web.app.example/grammy/my-doc");
        debug.findViewById(R.id.confirm).performClick();
        Intent page = shadowOf(debug).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://web.app.example/grammy/my-doc", page.getStringExtra("url"));
    }

    @Test
    public void blankLinkIsRefused() {
        WebViewDebugActivity debug = Robolectric.buildActivity(WebViewDebugActivity.class).setup().get();
        ((EditText) debug.findViewById(R.id.url)).setText("  ");
        debug.findViewById(R.id.confirm).performClick();
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(debug).getNextStartedActivity());
        assertEquals("请输入一个链接", ShadowToast.getTextOfLatestToast());
    }
}
