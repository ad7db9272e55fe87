/*
 * Drives the account page and the screens it opens against an AccountServer, created fresh in
 * setUp and stopped in tearDown. Each test registers canned answers keyed by "METHOD /path" before
 * building an activity. It then uses AccountServer.waitFor to idle the main looper until a
 * background request has been answered, and checks both the views and server.requests. That list
 * records each request in arrival order with its body, so the indexes asserted depend on how many
 * calls came first; in these tests the profile load is index 0.
 */
package com.solvilix.biz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.biz.account.setting.sns.ThirdPartAuthBindLoginActivity;
import com.solvilix.biz.account.setting.sns.UnBindWeiboActivity;
import com.solvilix.biz.account.setting.userinfo.ModifyNicknameActivity;
import com.solvilix.biz.account.setting.userinfo.ModifyPasswordActivity;
import com.solvilix.biz.common.cview.CommonWebView;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.misc.event.WechatAuthEvent;
import com.solvilix.biz.sns.WechatAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Account and security: the profile's rows show what is bound; each row opens its screen, whose
 * change is sent and leads back to the account page; a failed load offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    /**
     * A profile whose email is bound but unverified, whose mobile and Weibo are bound and whose
     * WeChat is unbound, giving each status row a distinct value to check.
     */
    private static final String PROFILE = "{\"id\":\"7\",\"username\":\"alice\",\"nickname\":\"Alice\","
            + "\"username_can_modified\":false,"
            + "\"email\":{\"email\":\"alice@example.com\",\"is_bound\":true,\"is_verified\":false},"
            + "\"mobile\":{\"mobile\":\"13800000000\",\"is_bound\":true},"
            + "\"weibo\":{\"is_bound\":true,\"info\":{\"name\":\"alice_wb\"}},"
            + "\"wechat\":{\"is_bound\":false}}";

    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        // Creating the server also points SBClient at its port, so this must run before any
        // activity loads data.
        server = new AccountServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheProfileAndOpenTheirScreens() throws Exception {
        // All three answers are registered before the page is built: the page loads the profile on
        // creation, and the later steps send the PUT and the DELETE.
        server.answer("GET /api/v1/account/user_profile/", PROFILE);
        server.answer("PUT /api/v1/account/setting/", "{}");
        server.answer("DELETE /api/v1/social_auth/unbind/weibo/", "{}");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        // Waiting on the Weibo name shows that the profile answer has been applied to the views.
        AccountServer.waitFor(() -> text(info, R.id.weibo_name).equals("alice_wb"));

        // The nickname row shows the name followed by a space, and the assertion keeps it exactly.
        assertEquals("Alice ", text(info, R.id.nickname));
        assertEquals("未验证", text(info, R.id.email_status));
        assertEquals("13800000000", text(info, R.id.telephone_number));
        assertEquals("未绑定", text(info, R.id.wechat_name));
        // WeChat is not installed here: its row is hidden
        assertEquals(View.GONE, info.findViewById(R.id.wechat_linearlayout).getVisibility());

        info.findViewById(R.id.password).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        info.findViewById(R.id.nickname).performClick();
        Intent nicknameIntent = shadowOf(info).getNextStartedActivity();
        ModifyNicknameActivity nickname = Robolectric.buildActivity(ModifyNicknameActivity.class, nicknameIntent).setup().get();
        EditText nicknameInput = nickname.findViewById(R.id.nickname);
        assertEquals("Alice", nicknameInput.getText().toString());
        // A blank nickname is refused locally with a toast and sends nothing, which is why the PUT
        // below sits at index 1, right after the profile load.
        nicknameInput.setText(" ");
        nickname.findViewById(R.id.submit).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        nicknameInput.setText("Ally");
        nickname.findViewById(R.id.submit).performClick();
        AccountServer.waitFor(() -> shadowOf(nickname).peekNextStartedActivity() != null);
        // The save goes out as a form-encoded body.
        assertEquals("PUT /api/v1/account/setting/ nickname=Ally", server.requests.get(1));
        // After saving, the nickname screen starts the account page again.
        assertEquals(AccountInfoActivity.class.getName(), shadowOf(nickname).getNextStartedActivity().getComponent().getClassName());

        info.findViewById(R.id.weibo_img).performClick();
        UnBindWeiboActivity unbind = Robolectric.buildActivity(UnBindWeiboActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // The unbind screen shows the Weibo name carried over from the profile.
        assertEquals("alice_wb", text(unbind, R.id.sns_name));
        unbind.findViewById(R.id.unbind).performClick();
        AccountServer.waitFor(() -> unbind.isFinishing());
        // The DELETE has an empty body, so the recorded line ends with the separating space.
        assertEquals("DELETE /api/v1/social_auth/unbind/weibo/ ", server.requests.get(2));
    }

    @Test
    public void failedLoadIsRetried() throws Exception {
        // status() sets both the 500 code and the body, so the first profile load fails.
        server.status("GET /api/v1/account/user_profile/", 500, "{}");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        // Waiting for one recorded request ensures the failed load has completed before the retry.
        AccountServer.waitFor(() -> server.requests.size() == 1);

        server.answer("GET /api/v1/account/user_profile/", PROFILE);
        // loadProfile is called directly as the retry, and this second request gets the success
        // answer registered just above.
        info.loadProfile();
        AccountServer.waitFor(() -> text(info, R.id.weibo_name).equals("alice_wb"));
        // Exactly two requests shows that the retry made one new load and nothing else was sent.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void rowsTappedWhileTheProfileFailedDoNothing() throws Exception {
        server.status("GET /api/v1/account/user_profile/", 500, "{}");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        AccountServer.waitFor(() -> server.requests.size() == 1);

        // With no profile loaded, tapping these rows starts nothing.
        info.findViewById(R.id.nickname).performClick();
        info.findViewById(R.id.telephone_status).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void wechatCodeIsBoundThroughTheWebAndTheAccountPageOpensAgain() throws Exception {
        server.answer("GET /api/v1/account/user_profile/", PROFILE);
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        AccountServer.waitFor(() -> text(info, R.id.wechat_name).equals("未绑定"));

        // the WeChat callback hands the waiting account page its auth code
        EventBusUtils.post(new WechatAuthEvent("code-2"));
        // The event makes the account page start the bind screen, which in turn starts the WeChat
        // auth web screen.
        ThirdPartAuthBindLoginActivity bind = Robolectric.buildActivity(ThirdPartAuthBindLoginActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        WechatAuthActivity auth = Robolectric.buildActivity(WechatAuthActivity.class,
                shadowOf(bind).getNextStartedActivity()).setup().get();
        CommonWebView webView = auth.findViewById(R.id.content);
        // The WebView is the first child of CommonWebView, and the URL it loaded must carry the
        // code from the event.
        String loaded = shadowOf((android.webkit.WebView) ((android.view.ViewGroup) webView).getChildAt(0)).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/social/complete/wechat/?code=code-2&state="));

        // the site redirects to its root once the account is bound: back to the account page
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, HttpUrlBuilder.getAbsoluteUrl("/"));
        // Passing the site root to the WebViewClient finishes the auth screen and makes the bind
        // screen start the account page and finish as well.
        assertTrue(auth.isFinishing());
        assertEquals(AccountInfoActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bind.isFinishing());
    }
}
