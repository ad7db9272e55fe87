/*
 * Walks the forgot-password screens one activity at a time. Each next screen is built with open
 * from the intent taken off the previous activity's shadow, so it runs with the extras its
 * predecessor set. AccountServer records each PUT with its form body, and the assertions by index
 * fix the order of calls: send the code, check the code, then reset with the key the check
 * returned. Local checks on empty or mismatched fields are verified by their toast and by no new
 * request being recorded.
 */
package com.solvilix.biz.account.forgetpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.account.AccountServer;
import com.solvilix.biz.account.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgot password from the login screen: a phone number is verified by SMS code, then a new
 * password is set; an email gets the reset mail; empty and mismatched fields are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgetPasswordTest {

    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds an activity and runs it through setup; the tests pass null where no launching intent
     * is needed.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void phoneIsVerifiedThenTheNewPasswordIsSet() throws Exception {
        // The verification answer carries the key k-9, which the reset request must send back
        // later.
        server.answer("PUT /api/v1/account/mobile_verification/", "{\"key\":\"k-9\"}");
        server.answer("PUT /api/v1/account/reset_password/", "{}");
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.forget_password).performClick();
        ForgetPasswordEntranceActivity entrance = open(ForgetPasswordEntranceActivity.class,
                shadowOf(login).getNextStartedActivity());

        // An empty field is refused with a toast before any request goes out.
        entrance.findViewById(R.id.submit).performClick();
        assertEquals("请输入手机号或邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) entrance.findViewById(R.id.email)).setText("13800000000");
        // A phone number leads to SMS verification rather than to the email path.
        entrance.findViewById(R.id.submit).performClick();

        TelephoneVerificationActivity verification = open(TelephoneVerificationActivity.class,
                shadowOf(entrance).getNextStartedActivity());
        assertEquals("13800000000", ((TextView) verification.findViewById(R.id.telephone_number)).getText().toString());
        // Opening the verification screen sends the code request by itself: request 0 carries the
        // number and the reset event but no code.
        AccountServer.waitFor(() -> server.requests.size() == 1);
        assertEquals("PUT /api/v1/account/mobile_verification/ mobile=13800000000&verify_event=solvilix_verify_reset_password",
                server.requests.get(0));
        ((EditText) verification.findViewById(R.id.verification_code)).setText("123456");
        verification.findViewById(R.id.submit).performClick();
        AccountServer.waitFor(() -> shadowOf(verification).peekNextStartedActivity() != null);
        // The check repeats the number and the event with the typed code, and its success starts
        // the reset screen.
        assertEquals("PUT /api/v1/account/mobile_verification/ mobile=13800000000&code=123456&verify_event=solvilix_verify_reset_password",
                server.requests.get(1));

        ResetPasswordActivity reset = open(ResetPasswordActivity.class, shadowOf(verification).getNextStartedActivity());
        ((EditText) reset.findViewById(R.id.password)).setText("new-1");
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("new-2");
        // Mismatched passwords are refused locally, so the server still holds only two requests.
        reset.findViewById(R.id.submit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.confirm_password)).setText("new-1");
        reset.findViewById(R.id.submit).performClick();
        AccountServer.waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);

        // The reset sends the number, the key k-9 from the verification answer and both password
        // fields.
        assertEquals("PUT /api/v1/account/reset_password/ mobile=13800000000&key=k-9&password1=new-1&password2=new-1",
                server.requests.get(2));
        ResetPasswordSuccessActivity success = open(ResetPasswordSuccessActivity.class, shadowOf(reset).getNextStartedActivity());
        assertEquals("密码已重设", ((TextView) success.findViewById(R.id.phone_or_email)).getText().toString());
    }

    @Test
    public void emailGetsTheResetMailAndAWrongCodeIsRefused() throws Exception {
        server.answer("PUT /api/v1/account/reset_password/", "{}");
        ForgetPasswordEntranceActivity entrance = open(ForgetPasswordEntranceActivity.class, null);
        ((EditText) entrance.findViewById(R.id.email)).setText("alice@example.com");
        entrance.findViewById(R.id.submit).performClick();
        AccountServer.waitFor(() -> shadowOf(entrance).peekNextStartedActivity() != null);
        // The email is form-encoded, with @ sent as %40, and the email path needs only this one
        // request.
        assertEquals("PUT /api/v1/account/reset_password/ email=alice%40example.com", server.requests.get(0));
        ResetPasswordSuccessActivity success = open(ResetPasswordSuccessActivity.class, shadowOf(entrance).getNextStartedActivity());
        assertEquals("alice@example.com", ((TextView) success.findViewById(R.id.show_recover_info)).getText().toString());

        // refuse() answers with status_code 1 and this message, which the screen is expected to
        // show as a toast.
        server.refuse("PUT /api/v1/account/mobile_verification/", "验证码错误");
        TelephoneVerificationActivity verification = open(TelephoneVerificationActivity.class,
                TelephoneVerificationActivity.createIntent(entrance, "13800000000"));
        ((EditText) verification.findViewById(R.id.verification_code)).setText("12");
        // A two-digit code is refused locally, and no request is sent.
        verification.findViewById(R.id.submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) verification.findViewById(R.id.verification_code)).setText("000000");
        verification.findViewById(R.id.submit).performClick();
        // Waits for both the third request and the refusal toast, because the toast appears only
        // after the answer has been handled.
        AccountServer.waitFor(() -> server.requests.size() == 3 && "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PUT /api/v1/account/mobile_verification/ mobile=13800000000&code=000000&verify_event=solvilix_verify_reset_password",
                server.requests.get(2));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code starts no further screen.
        assertTrue(shadowOf(verification).getNextStartedActivity() == null);
    }
}
