/*
 * Opens the bind-phone screen from the intent the registered account service builds, against an
 * AccountServer that records each request. The test drives the screen only through what is
 * visible. tap waits until a view is shown and is the topmost clickable view under its own centre,
 * so a dialog covering it holds the tap back; type taps a field before filling it. open counts
 * requests before building the screen and waits for at least one more, so each test starts after
 * the screen's first request. One test binds with an SMS code after agreeing to the privacy
 * notice; the other covers an already bound user finishing at once and a refused code keeping the
 * form open.
 */
package com.solvilix.biz.account.user.bayuser.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.AccountServer;
import com.solvilix.biz.account.user.AccountModule;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.listen.Screens;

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
 * one-key service is not available, so the SMS form is shown (the loading controller's error view);
 * the privacy notice is agreed before anything is sent. Every tap and field goes through what is
 * shown, as a finger reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindPhoneTest {

    /**
     * Keys for the answers that differ between tests; the second test also uses them to replace
     * answers between its two screens.
     */
    private static final String USER = "GET /api/v1/common/user/";
    private static final String BIND = "PUT /api/v1/account/mobile_profile/";

    private AccountServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        app = RuntimeEnvironment.getApplication();
        // Registering the module puts its UserAccountService in the shared ServiceManager, which
        // open uses to build the intent.
        new AccountModule(app).register(ServiceManager.getInstance());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BayBindPhoneActivity open() throws Exception {
        Intent intent = ServiceManager.getInstance().getService(UserAccountService.class).createBindPhoneIntent(app);
        // Counted before the build, so the wait ends on a request from this screen even when an
        // earlier screen already sent some.
        int sent = server.requests.size();
        BayBindPhoneActivity screen = Robolectric.buildActivity(BayBindPhoneActivity.class, intent).setup().get();
        AccountServer.waitFor(() -> server.requests.size() > sent);
        return screen;
    }

    private void agreeToThePrivacyNotice() throws Exception {
        Dialog notice = ShadowDialog.getLatestDialog();
        tap(notice.findViewById(R.id.tv_agree));
    }

    /** Taps the view once it is shown and a finger at its middle reaches it (up to 20 s). */
    private static void tap(View view) throws Exception {
        Screens.waitFor(() -> view.isShown() && reached(view) == view);
        view.performClick();
    }

    private static void type(EditText field, String text) throws Exception {
        tap(field);
        field.setText(text);
    }

    /** The view a finger at the middle of this one reaches: the topmost clickable view there. */
    private static View reached(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The probe point is the centre in window coordinates, with integer halves: a view 101
        // pixels wide at x 0 is probed at x 50.
        return clickableAt(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /**
     * Returns the deepest clickable view containing the point, with right and bottom edges
     * excluded. Children are searched last-first because later children draw on top, and a
     * clickable parent is returned when none of its children is clickable there.
     */
    private static View clickableAt(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = clickableAt(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    @Test
    public void phoneIsBoundWithTheSmsCodeOnceTheNoticeIsAgreed() throws Exception {
        // The user has only a wechat social and no phone yet, so the form stays open.
        server.answer(USER, "{\"user_id\":7,\"socials\":[{\"provider_name\":\"wechat\"}]}");
        server.answer("PUT /api/v1/account/mobile_verification/", "{}");
        server.answer(BIND, "{\"id\":\"7\"}");
        BayBindPhoneActivity screen = open();

        // an empty number is refused once the notice is agreed; nothing is sent
        tap(screen.findViewById(R.id.btn_send_sms_code));
        // The notice is the latest dialog after the tap, so it is agreed from there.
        agreeToThePrivacyNotice();
        assertEquals("请输入11位的手机号码哦！", ShadowToast.getTextOfLatestToast());

        type(screen.findViewById(R.id.et_phone_number), "13800000000");
        tap(screen.findViewById(R.id.btn_send_sms_code));
        // Index 0 is the user request the screen sent on opening, so the verification PUT is index
        // 1.
        AccountServer.waitFor(() -> server.requests.size() > 1);
        assertEquals("PUT /api/v1/account/mobile_verification/ mobile=13800000000&verify_event=bind_mobile",
                server.requests.get(1));

        type(screen.findViewById(R.id.et_sms_code), "123456");
        // With both a number and a code typed, the enter button is enabled.
        assertTrue(screen.findViewById(R.id.enter).isEnabled());
        tap(screen.findViewById(R.id.enter));
        AccountServer.waitFor(screen::isFinishing);

        // Index 2 is the bind PUT, which sends the typed number and code.
        assertEquals(BIND + " mobile=13800000000&code=123456", server.requests.get(2));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void boundPhoneReturnsAtOnceAndARefusedCodeKeepsTheForm() throws Exception {
        // A phone social marks the user as already bound, so the screen finishes with RESULT_OK
        // without showing the form.
        server.answer(USER, "{\"user_id\":7,\"socials\":[{\"provider_name\":\"phone\"}]}");
        BayBindPhoneActivity bound = open();
        AccountServer.waitFor(bound::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bound).getResultCode());

        // The answers are replaced for the second screen: a user with no socials, and a bind that
        // is refused with a message.
        server.answer(USER, "{\"user_id\":7,\"socials\":[]}");
        server.refuse(BIND, "验证码错误");
        BayBindPhoneActivity screen = open();
        type(screen.findViewById(R.id.et_phone_number), "13800000000");
        type(screen.findViewById(R.id.et_sms_code), "000000");
        tap(screen.findViewById(R.id.enter));
        // Here the notice comes up on enter, since no code was sent first, and it must be agreed
        // before the bind is sent.
        agreeToThePrivacyNotice();
        AccountServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal, the message appears as a toast and the screen stays open for another
        // try.
        assertFalse(screen.isFinishing());
    }
}
