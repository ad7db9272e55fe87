/*
 * Follows the login entry points in Robolectric, with an AccountServer answering the user request
 * with id 7. The bridge test registers AccountModule to get the login intent and checks the
 * hand-off to WelcomeActivity. The welcome tests click the WeChat and Weibo buttons, which stop at
 * install prompts. They also feed a WeChat auth code both through the event bus and through
 * WXEntryActivity. Phone sign-in checks its fields on the device before one quick-login POST, and
 * a refused POST shows the server's message in an alert.
 */
package com.solvilix.biz.account.user.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.AccountServer;
import com.solvilix.biz.account.login.ThirdPartAuthLoginActivity;
import com.solvilix.biz.account.login.WelcomeActivity;
import com.solvilix.biz.account.signup.telephone.activity.TelephoneSignupActivity;
import com.solvilix.biz.account.user.AccountModule;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.cview.CommonWebView;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.WechatAuthEvent;
import com.solvilix.biz.sns.SnsUtils;
import com.solvilix.listen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The login entry as the app opens it: the one-tap bridge falls back to the welcome screen, whose
 * WeChat and Weibo buttons meet uninstalled apps and whose phone screen signs in by SMS code; a
 * WeChat auth code handed to the welcome screen signs in through the web login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginEntryTest {

    private AccountServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        // Each successful sign-in here fetches this user, so getUserId returns 7 afterwards.
        server.answer("GET /api/v1/common/user/", "{\"user_id\":7,\"username\":\"alice\",\"nickname\":\"Alice\"}");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pops the next queued intent, or returns null when none is queued, which the state test
     * relies on.
     */
    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loginIntentOpensTheBridgeWhichFallsBackToWelcome() {
        // Only this test registers the module; the welcome and phone screens are built directly.
        new AccountModule(app).register(ServiceManager.getInstance());
        Intent login = ServiceManager.getInstance().getService(UserAccountService.class).createLoginIntent(app);
        assertEquals(BayLoginBridgeActivity.class.getName(), login.getComponent().getClassName());

        BayLoginBridgeActivity bridge = Robolectric.buildActivity(BayLoginBridgeActivity.class, login).setup().get();

        // the carrier number service is not available: the account login's welcome screen instead
        assertEquals(WelcomeActivity.class.getName(), next(bridge).getComponent().getClassName());
        // Once it has handed off, the bridge finishes instead of staying under the welcome screen.
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void welcomeSignsInWithAWechatCodeThroughTheWebLogin() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Each button stops at a toast, and no auth request follows.
        welcome.findViewById(R.id.wechat_container).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        welcome.findViewById(R.id.weibo_container).performClick();
        assertEquals("请先安装微博", ShadowToast.getTextOfLatestToast());

        // the WeChat callback hands the waiting screen its auth code
        EventBusUtils.post(new WechatAuthEvent("code-1"));
        // The screen reacts to the post at once: the web login page is already queued when next
        // reads it.
        Intent auth = next(welcome);
        assertEquals(ThirdPartAuthLoginActivity.class.getName(), auth.getComponent().getClassName());

        ThirdPartAuthLoginActivity page = Robolectric.buildActivity(ThirdPartAuthLoginActivity.class, auth).setup().get();
        CommonWebView webView = page.findViewById(R.id.content);
        // CommonWebView holds the platform WebView as its first child, and that child's shadow
        // gives the last loaded URL.
        String loaded = shadowOf((android.webkit.WebView) ((ViewGroup) webView).getChildAt(0)).getLastLoadedUrl();
        // The code travels in the query of the wechat completion path, followed by a state
        // parameter.
        assertTrue(loaded, loaded.contains("/social/complete/wechat/?code=code-1&state="));

        // the site redirects to its root once the social login is complete: the user is fetched
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, HttpUrlBuilder.getAbsoluteUrl("/"));
        AccountServer.waitFor(() -> AccountHelper.isLoggedIn(app));
        assertEquals("7", AccountHelper.getUserId(app));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWechatAnswerIsTakenOnlyWithTheStateOfTheRequest() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // generateState runs before the response is built, and the accepted answer below carries
        // this value.
        String state = SnsUtils.generateState();
        SendAuth.Resp resp = new SendAuth.Resp();
        // The transaction also comes from SnsUtils, so only the state differs between the two
        // answers.
        resp.transaction = SnsUtils.generateTransaction();
        resp.code = "code-3";

        // an answer carrying the fixed state the login used to send is refused
        resp.state = "wechat_login";
        // Each answer goes to a freshly built WXEntryActivity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
        // The refused answer queues nothing on the welcome screen, and the entry activity still
        // finishes.
        assertNull(next(welcome));
        assertTrue(entry.isFinishing());

        // the answer to the request, with its state, signs in
        resp.state = state;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        // The matching state lets the code through, and the welcome screen queues the web login.
        assertEquals(ThirdPartAuthLoginActivity.class.getName(), next(welcome).getComponent().getClassName());
    }

    @Test
    public void phoneSignInChecksTheFieldsThenSignsInWithTheCode() throws Exception {
        server.answer("POST /api/v1/account/quick_login/v1/", "{\"id\":\"7\"}");
        TelephoneSignupActivity screen = Robolectric.buildActivity(TelephoneSignupActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.telephone_number);
        EditText code = screen.findViewById(R.id.verification_code);

        // The checks run in order, so the empty number is reported first.
        screen.findViewById(R.id.signup).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        // A number alone is enough to enable the code button.
        assertTrue(screen.findViewById(R.id.get_verification_code).isEnabled());
        // A four-digit code is refused on the device; the empty request list shows that nothing
        // reached the server.
        code.setText("1234");
        screen.findViewById(R.id.signup).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());

        code.setText("123456");
        screen.findViewById(R.id.signup).performClick();
        AccountServer.waitFor(() -> AccountHelper.isLoggedIn(app));

        // The form sends the code before the number, and the answer's user fetch saves id 7.
        assertEquals("POST /api/v1/account/quick_login/v1/ code=123456&mobile=13800000000", server.requests.get(0));
        assertEquals("7", AccountHelper.getUserId(app));
        // signed in: the app starts again from its launcher
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                next(screen).getComponent());
    }

    @Test
    public void refusedPhoneSignInShowsTheServerMessage() throws Exception {
        server.refuse("POST /api/v1/account/quick_login/v1/", "验证码错误");
        TelephoneSignupActivity screen = Robolectric.buildActivity(TelephoneSignupActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.telephone_number)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.verification_code)).setText("654321");
        screen.findViewById(R.id.signup).performClick();
        // The refusal is shown in an alert dialog carrying the server's text, not in a toast.
        AccountServer.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("验证码错误", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A refused sign-in leaves no user saved.
        assertFalse(AccountHelper.isLoggedIn(app));
    }
}
