package com.solvilix.biz.account.user.bayuser.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.AccountServer;
import com.solvilix.biz.account.user.AccountModule;
import com.solvilix.biz.account.user.sdk.UserAccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding a phone, as the speaking exam's "绑定手机" opens it through the account service: the
 * one-key service is not available, so the SMS form is used; the privacy notice is agreed before
 * anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindPhoneTest {

    private static final String USER = "GET /api/v1/common/user/";
    private static final String BIND = "PUT /api/v1/account/mobile_profile/";

    private AccountServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        app = RuntimeEnvironment.getApplication();
        new AccountModule(app).register(ServiceManager.getInstance());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BayBindPhoneActivity open() throws Exception {
        Intent intent = ServiceManager.getInstance().getService(UserAccountService.class).createBindPhoneIntent(app);
        int sent = server.requests.size();
        BayBindPhoneActivity screen = Robolectric.buildActivity(BayBindPhoneActivity.class, intent).setup().get();
        AccountServer.waitFor(() -> server.requests.size() > sent);
        return screen;
    }

    private void agreeToThePrivacyNotice() {
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.tv_agree).performClick();
    }

    @Test
    public void phoneIsBoundWithTheSmsCodeOnceTheNoticeIsAgreed() throws Exception {
        server.answer(USER, "{\"user_id\":7,\"socials\":[{\"provider_name\":\"wechat\"}]}");
        server.answer("PUT /api/v1/account/mobile_verification/", "{}");
        server.answer(BIND, "{\"id\":\"7\"}");
        BayBindPhoneActivity screen = open();
        EditText phone = screen.findViewById(R.id.et_phone_number);

        // an empty number is refused once the notice is agreed; nothing is sent
        screen.findViewById(R.id.btn_send_sms_code).performClick();
        agreeToThePrivacyNotice();
        assertEquals("请输入11位的手机号码哦！", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000000");
        screen.findViewById(R.id.btn_send_sms_code).performClick();
        AccountServer.waitFor(() -> server.requests.size() > 1);
        assertEquals("PUT /api/v1/account/mobile_verification/ mobile=13800000000&verify_event=bind_mobile",
                server.requests.get(1));

        ((EditText) screen.findViewById(R.id.et_sms_code)).setText("123456");
        assertTrue(screen.findViewById(R.id.enter).isEnabled());
        screen.findViewById(R.id.enter).performClick();
        AccountServer.waitFor(screen::isFinishing);

        assertEquals(BIND + " mobile=13800000000&code=123456", server.requests.get(2));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void boundPhoneReturnsAtOnceAndARefusedCodeKeepsTheForm() throws Exception {
        server.answer(USER, "{\"user_id\":7,\"socials\":[{\"provider_name\":\"phone\"}]}");
        BayBindPhoneActivity bound = open();
        AccountServer.waitFor(bound::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bound).getResultCode());

        server.answer(USER, "{\"user_id\":7,\"socials\":[]}");
        server.refuse(BIND, "验证码错误");
        BayBindPhoneActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText("000000");
        screen.findViewById(R.id.enter).performClick();
        agreeToThePrivacyNotice();
        AccountServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
