/*
 * Opens the web page with a chosen listener and drives it by calling the web view client's
 * shouldOverrideUrlLoading directly; true means the app took the link, false leaves it to the
 * page. The upload test follows the link to the picture list, returns a real JPEG as its result
 * and polls until the page's callback script has run. The bind test builds its address statically
 * first, then opens it and follows the quit link. Only the upload test starts the Screens server,
 * and it is stopped once after all tests.
 */
package com.solvilix.biz.web.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import com.solvilix.biz.R;
import com.solvilix.biz.misc.activity.PictureListActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.auth.BayThirdPartyBindWebListener;
import com.solvilix.listen.Screens;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webview.api.BrowserView;

/**
 * A page's image upload (ImageUploadListener: the picture list, an upload token for the page's
 * code, the storage upload, the page's callback) and the third-party bind page
 * (BayThirdPartyBindWebListener: its quit link closes it).
 */
@RunWith(RobolectricTestRunner.class)
public class PageUploadAndBindTest {

    private SolvilixWebPageActivity page;
    private WebView webView;

    private void open(String url, Class<? extends WebViewListener> listener) {
        Intent intent = new WebIntentBuilder(RuntimeEnvironment.getApplication())
                .url(url).listener(listener).build();
        page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        webView = (WebView) ((BrowserView) page.findViewById(R.id.web_view)).getRawWebView();
    }

    /**
     * Returns the client's answer for the given address: true when handled natively, false when
     * left to the WebView.
     */
    private boolean call(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after every test, including the ones that never started the server.
        Screens.stopServer();
    }

    @Test
    public void thePagesUploadLinkUploadsThePickedPictureAndCallsThePageBack() throws Exception {
        Screens.startServer();
        open("https://web.app.example/web/feedback", ImageUploadListener.class);

        // The code parameter names the storage area and callback_func names the script function
        // the page is called back with.
        assertTrue(call("https://web.app.example/web/common/upload/image?code=web_public_image&callback_func=app.onUpload"));
        // The link opens the picture list for a result rather than uploading anything yet.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PictureListActivity.class.getName(), pick.getComponent().getClassName());

        // Writes a real 8 by 8 JPEG into the cache directory so the upload has a readable file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Hands the picked path back through the picture list's result key, matched to the pick
        // intent started above.
        shadowOf(page).receiveResult(pick, 34,
                new Intent().putExtra(PictureListActivity.RESULT_KEY_SINGLE_PICTURE_PATH, picture.getPath()));
        // Polls at most 800 times at 25 ms, about 20 seconds, idling the main looper each round so
        // work posted back from the upload can run.
        for (int i = 0; i < 800 && shadowOf(webView).getLastEvaluatedJavascript() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The first argument is the stored path, made from the code and the file name; the second
        // is a full http address ending in the same path.
        assertTrue(script, script.startsWith("app.onUpload(\"/media/web_public_image/p1.jpg\",\"http://"));
        assertTrue(script, script.endsWith("/media/web_public_image/p1.jpg\")"));
    }

    @Test
    public void anUploadLinkWhoseCallbackIsNoNameIsLeftToThePage() {
        open("https://web.app.example/web/feedback", ImageUploadListener.class);

        // A callback that is not a plain function name, such as alert(1), makes the link return
        // false and starts no picker.
        assertFalse(call("https://web.app.example/web/common/upload/image?code=web_public_image&callback_func=alert(1)"));
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void theBindPagesQuitClosesIt() {
        // createWechatUrl only needs a Context, so it is called before any page exists; page()
        // returns the application, not the page field.
        String url = BayThirdPartyBindWebListener.createWechatUrl(page(), "c0de");
        assertTrue(url, url.contains("app_name=wechat_app_LISTEN&oauth_code=c0de&type=wechat"));
        open(url, BayThirdPartyBindWebListener.class);

        // The quit link uses its own scheme, and handling it finishes the page.
        assertTrue(call("exampleapp.native.app://webview/quit"));
        assertTrue(page.isFinishing());
    }

    private static android.content.Context page() {
        return RuntimeEnvironment.getApplication();
    }
}
