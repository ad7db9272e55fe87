/*
 * Registers a user by mobile number with an SMS code and, when the server asks for it, a
 * second-factor code. Typing a number enables the code button only while the text matches the
 * phone pattern. Tapping it fetches an account token, turns it into an encrypted credential,
 * requests the code, starts a 60-second cooldown and shows or hides the second-factor field from
 * the reply. Tapping sign-up validates the inputs, posts them, then loads the user profile, saves
 * it and opens the main screen. The requires2fa flag and the field's visibility, both set by the
 * code request, decide what sign-up checks and sends.
 */
package com.solvilix.biz.account.signup.telephone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.R;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.account.model.AccountToken;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.bays4.Bays4Handler;
import com.solvilix.biz.account.AccountRouter;
import com.solvilix.biz.account.login.BaseThirdPartLoginActivity;
import com.solvilix.biz.account.user.CountdownButtonTimer;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.api.client.UserApi;
import com.solvilix.biz.common.error.ErrorUtils;
import com.solvilix.biz.model.User;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.lib.log.AppLogger;
import com.solvilix.yasc.SecurityToken;
import com.solvilix.yasc.Yasc;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TelephoneSignupActivity extends BaseThirdPartLoginActivity {

    // 手机号码
    private EditText phoneInput;

    // 两步验证码
    private EditText tokenInput;

    // 短信验证码
    private EditText codeInput;

    // 验证码获取按钮
    private Button getCodeButton;

    // 注册按钮
    private Button signupButton;

    /**
     * Accepts exactly 11 characters: a leading 1, one character from the bracketed class, then
     * nine digits. For example 13812345678 matches, while 12812345678 or a 10-digit number does
     * not.
     */
    private Pattern phonePattern = Pattern.compile("^1[3|4|5|7|8|9][0-9]{9}$");

    // 验证码获取 60s 冷却
    private CountdownButtonTimer countdownTimer;

    /**
     * Its visibility is set by the code-request reply and read by signup() to decide whether a
     * blank second-factor token is rejected.
     */
    private TextInputLayout twoFactorContainer;


    /**
     * Set from the "require_2fa" field of the code-request reply; signup() adds "code_2fa" to the
     * request only when this is true, and it stays false until a code request succeeds.
     */
    private boolean requires2fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_telephone_signup);

        phoneInput = (EditText) this.findViewById(R.id.telephone_number);
        tokenInput = (EditText) this.findViewById(R.id.token);
        codeInput = (EditText) this.findViewById(R.id.verification_code);
        getCodeButton = (Button) this.findViewById(R.id.get_verification_code);
        signupButton = (Button) this.findViewById(R.id.signup);

        twoFactorContainer = (TextInputLayout) this.findViewById(R.id.two_factor_auth_container);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on every change, so the button is enabled only while the whole text is a
                // valid number; deleting one digit disables it again.
                if (phonePattern.matcher(s).matches()) {
                    setGetCodeEnabled(true);
                } else {
                    setGetCodeEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                sendVerificationCode(phone);
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                String code = codeInput.getText().toString();
                String token = tokenInput.getText().toString();
                signup(phone, code, token);
            }
        });

        // Starts disabled because the field is empty. The timer counts down 60 000 ms in 1 000 ms
        // ticks, so 60 ticks, on getCodeButton.
        setGetCodeEnabled(false);
        countdownTimer = new CountdownButtonTimer(60 * 1000, 1000, getCodeButton, this);
    }

    /**
     * Closes the screen with finish() directly instead of running the base class's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) this.findViewById(R.id.toolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown along with the activity so the timer no longer updates its button.
        cancelCountdown();
    }

    private void sendVerificationCode(final String phone) {
        // Two calls are chained: the account token is fetched and mapped to a credential string,
        // then the SMS code is requested with it. The chain runs on the io scheduler, delivers on
        // the main thread and is unsubscribed on DESTROY, so no callback touches views afterwards.
        showProgressDialog();

        AccountApi2.getInstance(this)
                .fetchAccountToken()
                .map(new Func1() {
                    // 将 access token 加密后作为请求验证码的凭据
                    @Override
                    public Object call(Object o) {
                        AccountToken t = (AccountToken) o;
                        // The credential is "a:" followed by the key, the cipher's IV and the
                        // encrypted token passed through Bays4Handler, separated by colons. The
                        // MD5 of the key initialises the SecurityToken. If the token is null or
                        // any step throws, the problem is only logged and uuid keeps its initial
                        // value for the code request.
                        String uuid = "";
                        if (t == null) {
                            AppLogger.log("login", "AT is null");
                        } else {
                            try {
                                String key = Yasc.getP(TelephoneSignupActivity.this);
                                String m = Yasc.getMd5(key);
                                SecurityToken st = new SecurityToken(m);
                                String encrypted = st.encrypt(t.token);
                                String securedContent = Bays4Handler.handle(encrypted);
                                uuid = String.format("a:%s:%s:%s", key, st.getIv(), securedContent);
                            } catch (Exception e) {
                                AppLogger.log("login", e.getMessage());
                            }
                        }
                        return uuid;
                    }
                })
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        String token = (String) o;
                        return AccountApi2.getInstance(TelephoneSignupActivity.this).requestSignupCode(phone, token);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        dismissProgressDialog();
                        // The cooldown starts only once the server has accepted the request, so a
                        // failed request leaves the button usable.
                        startCountdown();
                        // The reply must be a JSON object carrying a boolean "require_2fa"; the
                        // field's visibility and the flag are always set together here.
                        boolean required = data.getAsJsonObject().get("require_2fa").getAsBoolean();
                        if (required) {
                            twoFactorContainer.setVisibility(View.VISIBLE);
                            requires2fa = true;
                        } else {
                            twoFactorContainer.setVisibility(View.GONE);
                            requires2fa = false;
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        // resetCountdown returns the button to its idle state. The message dialog
                        // appears only when handleCommonError has not already dealt with the
                        // error.
                        resetCountdown();
                        if (!handleCommonError(error)) {
                            showErrorDialog(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Checks run in order: phone, code, then second-factor token, stopping at the first failure
     * with a toast and focus on that field. The code must be exactly 6 characters, so "12345"
     * fails and "123456" passes. A blank token is rejected only while the second-factor field is
     * visible.
     */
    private void signup(String phone, String code, String token) {
        if (!phonePattern.matcher(phone).matches()) {
            showToast("请输入手机号");
            phoneInput.requestFocus();
        } else if (code.length() != 6) {
            showToast("请输入验证码");
            codeInput.requestFocus();
        } else if (twoFactorContainer.getVisibility() == View.VISIBLE && StringUtils.isBlank(token)) {
            showToast("请输入两步验证码");
            tokenInput.requestFocus();
        } else {
            showProgressDialog();
            Map<String, String> params = new HashMap<>();

            params.put("mobile", phone);
            params.put("code", code);
            // Reads the flag, not the field's visibility, to decide whether the token is sent.
            if (requires2fa) {
                params.put("code_2fa", token);
            }

            AccountApi2.getInstance(this)
                    .signupByMobile(params)
                    .subscribeOn(Schedulers.io())
                    .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SBRespHandler<JsonElement>() {
                        @Override
                        public void onSuccess(JsonElement data) {
                            dismissProgressDialog();
                            // The progress dialog closes here, before the user is loaded;
                            // initWeiboAuth continues the chain that saves the user and opens the
                            // main screen.
                            initWeiboAuth();
                        }

                        @Override
                        public void onFailure(RespException error) {
                            dismissProgressDialog();
                            if (error instanceof SBRespException) {
                                SBRespException e = (SBRespException) error;
                                // A 401 whose error data carries a non-blank "redirect_url" opens
                                // that URL in a web page and returns before the generic handling.
                                // Any other failure, including a 401 without that field, falls
                                // through to the dialog below.
                                if (e.getStatusCode() == 401) {
                                    JsonObject obj = new Gson().fromJson(e.getErrorData().toString(), JsonObject.class);
                                    if (obj != null && obj.get("redirect_url") != null && StringUtils.isNotBlank(obj.get("redirect_url").getAsString())) {
                                        startActivity(SolvilixWebPageActivity.createIntent(TelephoneSignupActivity.this, obj.get("redirect_url").getAsString()));
                                        return;
                                    }
                                }
                            }

                            if (!handleCommonError(error)) {
                                showErrorDialog(error.getMessage());
                            }
                        }
                    });
        }
    }

    private void setGetCodeEnabled(boolean enabled) {
        if (enabled) {
            getCodeButton.setEnabled(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.color_298_green_165_green));
        } else {
            getCodeButton.setEnabled(false);
            getCodeButton.setTextColor(getResources().getColor(R.color.color_bbb_gray));
        }
    }

    /**
     * Loads the current user through UserApi, stores it with AccountHelper, then calls
     * initWechatApi to open the main screen. On failure only an error dialog is shown and the user
     * stays on this screen.
     */
    private void initWeiboAuth() {
        UserApi.getInstance(getApplicationContext())
                .getUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<User>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<User>() {
                    @Override
                    public void onSuccess(User data) {
                        AccountHelper.saveUser(getApplicationContext(), data);
                        initWechatApi();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        if (!ErrorUtils.handleCommonError(error)) {
                            showUserErrorDialog(error.getMessage());
                        }
                    }
                });
    }

    private void resetCountdown() {
        // Calls the timer's finish callback directly so the button goes to its end-of-countdown
        // state at once.
        countdownTimer.onFinish();
    }

    private void cancelCountdown() {
        countdownTimer.cancel();
    }

    private void startCountdown() {
        // The button is disabled before the timer starts, so it cannot be tapped again during the
        // 60 seconds.
        setGetCodeEnabled(false);
        countdownTimer.start();
    }

    private void showErrorDialog(String message) {
        // Nothing is shown while the activity is finishing, since a dialog on a finishing activity
        // can leak its window. A blank message is also skipped, so an empty dialog never appears.
        if (!isFinishing() && StringUtils.isNotBlank(message)) {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton("确认", null)
                    .show();
        }
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TelephoneSignupActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, if an instance already exists in the task, the activities
        // above it are removed and that instance receives the intent in onNewIntent instead of a
        // new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private void showUserErrorDialog(String message) {
        if (!isFinishing() && StringUtils.isNotBlank(message)) {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton("确认", null)
                    .show();
        }
    }

    public void initWechatApi() {
        // Runs only after the user has been saved in initWeiboAuth, and opens whatever
        // AccountRouter returns as the main intent.
        startActivity(AccountRouter.getMainIntent(this));
    }

}
