/*
 * Opens a web page screen with AuthListener and feeds oauth native calls into its WebViewClient,
 * idling the main looper after each so any posted work runs. Platform answers are delivered by
 * calling the activity's onActivityResult directly, and the results of screens the page started
 * come back through receiveResult. The checks read toasts, dialogs, intents started for a result,
 * and the URL or JavaScript the WebView last received.
 */
package com.solvilix.biz.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.biz.R;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.auth.AuthListener;
import com.solvilix.biz.web.handler.auth.BayThirdPartyBindWebListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import webview.api.BrowserView;

/**
 * A page's sign-in calls (auth.AuthListener): a platform's answer opens the bind page, the page's
 * redirect loads when it returns, and the profile page hears the answer; WeChat and QQ are not
 * installed here, so their requests fail first, and QQ's answer is handed in as its result.
 */
@RunWith(RobolectricTestRunner.class)
public class PageAuthTest {

    private SolvilixWebPageActivity page;
    private WebView webView;

    private void open(String url) {
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url(url).listener(AuthListener.class).build();
        page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        webView = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
    }

    private boolean call(String url) {
        // Idles after the call because handlers may post their work; without it, toasts and
        // dialogs would not exist yet when the test looks.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private void qqAnswers(String token) {
        // onActivityResult is protected, so it is reached by reflection through Activity. The
        // response extra is a JSON object whose access_token is the given token.
        ReflectionHelpers.callInstanceMethod(Activity.class, page, "onActivityResult",
                ClassParameter.from(int.class, 11101), ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("key_response", "{\"access_token\":\"" + token + "\"}")));
    }

    @Test
    public void aQqAnswerOpensTheBindPageAndItsReturnLoadsTheRedirect() {
        open("https://web.app.example/bayaccount/settings");

        // The redirect_url is percent-encoded, so it decodes to a plain URL for the later load.
        assertTrue(call("exampleapp.native.app://oauth/qq/?redirect_url=https%3A%2F%2Fweb.app.example%2Fdone"));
        assertEquals("授权失败: -1/QQ is not installed/null", ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the queue as it is, so the bind page below is still the
        // next one started.
        assertNull(shadowOf(page).peekNextStartedActivity());

        // The answer is acted on even though the request failed first.
        qqAnswers("c0de");
        ShadowActivity.IntentForResult bind = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(2301, bind.requestCode);
        String bindUrl = bind.intent.getStringExtra("url");
        // The token reaches the bind page as oauth_code in its URL's query.
        assertTrue(bindUrl, bindUrl.endsWith("app_name=qq_listen&oauth_code=c0de&type=qq"));
        // The bind page is opened with its own listener, named by class in the web_view_listener
        // extra.
        assertEquals(BayThirdPartyBindWebListener.class.getName(),
                bind.intent.getStringExtra("web_view_listener"));

        // RESULT_OK from the bind page makes the original page load the decoded redirect.
        shadowOf(page).receiveResult(bind.intent, Activity.RESULT_OK, null);
        assertEquals("https://web.app.example/done", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aRedirectWithAPlainPercentStartsNoSignIn() {
        open("https://web.app.example/bayaccount/settings");

        // The redirect holds a bare % that is not a valid escape; the call is still consumed, but
        // no sign-in starts and no toast appears.
        assertTrue(call("exampleapp.native.app://oauth/qq/?redirect_url=https://web.app.example/sale?off=50%"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProfilePageHearsTheAnswerOfItsUserInfoCall() {
        open("https://web.app.example/bayaccount/profile");

        assertTrue(call("exampleapp.native.app://oauth/user_info?channel=qq"));
        // After the user_info call, the QQ answer goes to the page as JavaScript carrying the
        // token, and no bind page opens.
        qqAnswers("t0ken");

        assertEquals("window.updateOAuthUserInfo(\"t0ken\")", shadowOf(webView).getLastEvaluatedJavascript());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void theGoogleSignInsProgressDialogClosesWhenItsScreenAnswers() {
        open("https://web.app.example/bayaccount/settings");

        assertTrue(call("exampleapp.native.app://oauth/google/"));
        // The Google flow shows a progress dialog, which stays up until its sign-in screen
        // answers.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // the sign-in screen, started by the Google handler under its own request code, closed without an account
        ReflectionHelpers.callInstanceMethod(Activity.class, page, "onActivityResult",
                ClassParameter.from(int.class, 9001), ClassParameter.from(int.class, Activity.RESULT_CANCELED),
                ClassParameter.from(Intent.class, null));
        // A cancelled result with no data is enough to dismiss the dialog.
        assertFalse(progress.isShowing());
    }

    @Test
    public void wechatNotInstalledFailsAndAnUnknownPlatformIsLeftToThePage() {
        open("https://web.app.example/bayaccount/settings");

        assertTrue(call("exampleapp.native.app://oauth/wechat/"));
        // A missing WeChat shows a plain failure toast and opens no bind page.
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        // An unknown platform is not consumed: false leaves the URL to the WebView.
        assertFalse(call("exampleapp.native.app://oauth/facebook/"));
    }
}
