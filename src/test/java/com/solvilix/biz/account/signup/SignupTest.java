/*
 * Drives the phone and email sign-up screens in Robolectric against a local AccountServer. The
 * server answers canned bodies by method and path, and it records each request as a string of
 * method, path and form body. Each test clicks through the screens and waits with
 * AccountServer.waitFor for the answers, which arrive on other threads. It then checks the
 * recorded requests and that AccountHelper holds the user from the shared user answer. setUp gives
 * every test a fresh server, so answers set in one test never reach the next.
 */
package com.solvilix.biz.account.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.R;
import com.solvilix.biz.account.AccountServer;
import com.solvilix.biz.account.signup.email.ConfirmEmailActivity;
import com.solvilix.biz.account.signup.email.EmailSignupActivity;
import com.solvilix.biz.account.signup.telephone.SettingPasswordActivity;
import com.solvilix.biz.account.signup.telephone.TelephoneSignUpEntranceActivity;
import com.solvilix.biz.common.AccountHelper;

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
 * Sign-up by phone (code sent and checked, then a password: the account is made and signed in)
 * and by email (a taken address is refused; a free one is confirmed, made and signed in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignupTest {

    /**
     * Made anew before each test and stopped after it, so each test starts with an empty request
     * list.
     */
    private AccountServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        // Both sign-ups end by fetching the current user, and this answer supplies the id 8 that
        // each test reads back through AccountHelper.getUserId.
        server.answer("GET /api/v1/common/user/", "{\"user_id\":8,\"username\":\"bob\"}");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the text directly, with no focus or key events, so only the screen's own checks on
     * submit are exercised.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void phoneSignupSendsAndChecksTheCodeThenMakesTheAccount() throws Exception {
        server.answer("PUT /api/v1/account/mobile_verification/", "{\"key\":\"k-1\"}");
        server.answer("POST /api/v1/account/mobile_profile/", "{}");
        TelephoneSignUpEntranceActivity entrance = Robolectric.buildActivity(TelephoneSignUpEntranceActivity.class).setup().get();
        // With no number typed, the click stops at a toast; the first recorded request is the
        // verification PUT, so nothing was sent here.
        entrance.findViewById(R.id.get_verification_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(entrance, R.id.telephone_number, "13900000000");
        entrance.findViewById(R.id.get_verification_code).performClick();
        type(entrance, R.id.verification_code, "246810");
        entrance.findViewById(R.id.submit).performClick();
        // The code check and the start of the next screen follow a background answer, so the test
        // polls until the entrance has queued the password screen.
        AccountServer.waitFor(() -> shadowOf(entrance).peekNextStartedActivity() != null);
        // Index 0 is the verification PUT, sent with the number typed above and the register
        // event.
        assertEquals("PUT /api/v1/account/mobile_verification/ mobile=13900000000&verify_event=solvilix_verify_register",
                server.requests.get(0));

        // The queued intent carries what the password screen needs: the later POST sends both the
        // number and the key k-1 from the verification answer.
        Intent next = shadowOf(entrance).getNextStartedActivity();
        SettingPasswordActivity password = Robolectric.buildActivity(SettingPasswordActivity.class, next).setup().get();
        password.findViewById(R.id.submit).performClick();
        // An empty password is refused with a toast before any profile request is made.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(password, R.id.password, "pw-1");
        type(password, R.id.confirm_password, "pw-1");
        password.findViewById(R.id.submit).performClick();
        AccountServer.waitFor(() -> AccountHelper.isLoggedIn(app));

        // Index 2 is the profile POST, which sends back the key k-1 from the verification answer
        // along with both password fields.
        assertEquals("POST /api/v1/account/mobile_profile/ mobile=13900000000&key=k-1&password1=pw-1&password2=pw-1",
                server.requests.get(2));
        assertEquals("8", AccountHelper.getUserId(app));
    }

    @Test
    public void emailSignupRefusesATakenAddressAndSignsUpAFreeOne() throws Exception {
        server.answer("GET /api/v1/account/account_verify/", "{}");
        EmailSignupActivity form = Robolectric.buildActivity(EmailSignupActivity.class).setup().get();
        type(form, R.id.email, "bob@example.com");
        type(form, R.id.username, "bob");
        type(form, R.id.password1, "pw-2");
        form.findViewById(R.id.signup).performClick();
        // With password2 still empty, the form stops at a toast and sends nothing.
        assertEquals("请再次输入你的密码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.password2, "pw-3");
        form.findViewById(R.id.signup).performClick();
        // Two different passwords are refused locally as well.
        assertEquals("抱歉，你两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(form, R.id.password2, "pw-2");
        form.findViewById(R.id.signup).performClick();
        // A 200 from account_verify means the address is taken, and the form reports this in an
        // alert dialog rather than a toast.
        AccountServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("邮箱已经注册", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());

        // the address is free (the server knows no such account): confirm it and sign up
        server.status("GET /api/v1/account/account_verify/", 404, "{}");
        server.answer("POST /api/v1/account/create/", "{}");
        // The same form is submitted again without retyping; the create POST below shows that the
        // fields kept their last values.
        form.findViewById(R.id.signup).performClick();
        AccountServer.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        ConfirmEmailActivity confirm = Robolectric.buildActivity(ConfirmEmailActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // After create, the user is not yet signed in; signing in waits for the confirm screen's
        // button.
        assertFalse(AccountHelper.isLoggedIn(app));
        confirm.findViewById(R.id.signup).performClick();
        AccountServer.waitFor(() -> AccountHelper.isLoggedIn(app));

        // The email is form-encoded, so its at sign is sent as %40, and agree=true goes with the
        // create.
        assertTrue(server.requests.contains(
                "POST /api/v1/account/create/ username=bob&email=bob%40example.com&password1=pw-2&password2=pw-2&agree=true"));
        // The confirm step ends with the shared user answer saved, so the id is 8.
        assertEquals("8", AccountHelper.getUserId(app));
    }
}
