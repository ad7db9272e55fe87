/*
 * Checks which page the feedback screen loads into its web view, and what its menu does, depending
 * on the flag passed to createIntent. loadedUrl reads the last URL from the shadow of the raw
 * WebView inside the BrowserView. With the flag set, the list is loaded directly and the menu
 * action is absent. An event posted on the app's bus then makes the screen load the list again.
 */
package com.solvilix.biz.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.FeedbackReplyEvent;
import com.solvilix.biz.web.SolvilixWebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import webview.api.BrowserView;

/**
 * The feedback screen: the help page with the action to the user's own feedback list; opened from
 * a reply notification it shows that list at once, without the action.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity open(boolean hasNotify) {
        Intent intent = FeedbackActivity.createIntent(RuntimeEnvironment.getApplication(), hasNotify);
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private String loadedUrl(FeedbackActivity activity) {
        BrowserView browser = activity.findViewById(R.id.feedback_web_view);
        // The BrowserView wraps a WebView, and the URL is read from the shadow of that raw view.
        return shadowOf((WebView) browser.getRawWebView()).getLastLoadedUrl();
    }

    @Test
    public void theHelpPageOpensTheUsersFeedbackList() {
        FeedbackActivity activity = open(false);
        assertEquals("https://www.wordapp.example/web/help", loadedUrl(activity));

        // Calls the menu handler directly with a fake item carrying the action's id, so no real
        // menu has to be inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.feedback_action));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://feedback.wordapp.example/feedback/mine", next.getStringExtra("url"));
    }

    @Test
    public void aReplyNotificationOpensTheListWithoutTheAction() {
        FeedbackActivity activity = open(true);
        assertEquals("https://feedback.wordapp.example/feedback/mine", loadedUrl(activity));
        // Either the menu was never created or it lacks the action; both count as no action.
        assertTrue(shadowOf(activity).getOptionsMenu() == null
                || shadowOf(activity).getOptionsMenu().findItem(R.id.feedback_action) == null);
        // Opening straight to the list must not close the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReplyWithoutALinkReloadsTheFeedbackList() {
        FeedbackActivity activity = open(true);
        EventBusUtils.post(new FeedbackReplyEvent());
        // Idles the main looper so any work the event posted there has run before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://feedback.wordapp.example/feedback/mine", loadedUrl(activity));
    }
}
