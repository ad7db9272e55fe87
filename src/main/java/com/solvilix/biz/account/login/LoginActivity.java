/*
 * Username-and-password login screen with an optional two-factor token. performLogin checks the
 * inputs, calls AccountApi2.login and, once that emits, fetches the user through UserApi. Both
 * calls run on the io scheduler and are bound to the activity's DESTROY event. On success the user
 * and credentials are saved and the main screen opens. A 401 carrying a redirect_url opens that
 * page instead, and other errors go to common error handling or an alert dialog. Leaving the
 * username field calls checkUsername, which shows or hides the two-factor field depending on
 * whether the check succeeds.
 */
package com.solvilix.biz.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvilix.R;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.base.http.exception.SBRespException;
import com.solvilix.biz.account.AccountInputUtils;
import com.solvilix.biz.account.AccountNavigator;
import com.solvilix.biz.account.AccountRouter;
import com.solvilix.biz.account.forgetpassword.ForgetPasswordEntranceActivity;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.api.client.UserApi;
import com.solvilix.biz.common.error.ErrorUtils;
import com.solvilix.biz.model.User;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 登录
 */
public class LoginActivity extends BaseThirdPartLoginActivity {

    private EditText usernameInput;
    private EditText passwordInput;
    private EditText tokenInput;
    private TextInputLayout twoFactorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.biz_activity_login);
        this.passwordInput = (EditText) this.findViewById(R.id.password);
        AccountInputUtils.configureInput(this.passwordInput, 0, 0);
        this.usernameInput = (EditText) this.findViewById(R.id.username);
        // The check runs when focus leaves the username field, so the two-factor field appears
        // before the user reaches it.
        this.usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkUsername();
                }
            }
        });
        this.tokenInput = (EditText) this.findViewById(R.id.token);
        this.twoFactorLayout = (TextInputLayout) this.findViewById(R.id.two_factor_auth_container);
        TextView forgetPasswordView = (TextView) this.findViewById(R.id.forget_password);
        // The layout may lack this view, so the listener is set only when it exists.
        if (forgetPasswordView != null){
            forgetPasswordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, ForgetPasswordEntranceActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, skipping the superclass back handling.
        this.finish();
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) this.findViewById(R.id.toolbar);
    }

    /**
     * Has the signature of an onClick handler. The view argument is not used.
     */
    public void login(final View v) {
        this.performLogin();
    }

    private void performLogin() {
        // Username and password are sent untrimmed. Only the token is trimmed, so a blank token is
        // sent as "".
        final String username = this.usernameInput.getText().toString();
        final String password = this.passwordInput.getText().toString();
        final String token = StringUtils.trimToEmpty(this.tokenInput.getText().toString());
        // Whitespace-only input counts as empty, and no request is made.
        if (StringUtils.isBlank(username)) {
            showToast("请输入用户名");
        } else if (StringUtils.isBlank(password)) {
            showToast("请输入密码");
        } else {
            // The dialog is dismissed in both the success and the failure handler.
            showProgressDialog();
            // The login response body is not read. flatMap drops it and issues getUser, so the
            // user comes from a second request made only after login emits.
            AccountApi2.getInstance(this).login(username, password, token).doOnNext(new Action1<JsonElement>() {
                @Override
                public void call(JsonElement account) {
                    onLoginResponse(account);
                }

                protected void onLoginResponse(JsonElement account) {
                }
            }).flatMap(new Func1<JsonElement, Observable<User>>() {
                @Override
                public Observable<User> call(JsonElement account) {
                    return fetchUser(account);
                }

                protected Observable<User> fetchUser(JsonElement account) {
                    return UserApi.getInstance(LoginActivity.this.getApplicationContext()).getUser();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<User>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SBRespHandler<User>() {
                        @Override
                        public void onSuccess(User user) {
                            onLoginSuccess(user);
                        }

                        protected void onLoginSuccess(User user) {
                            // The user is saved and the credentials stored before the main screen
                            // starts, and the dialog closes last.
                            AccountHelper.saveUser(LoginActivity.this.getApplicationContext(), user);
                            AccountNavigator.saveAccount(LoginActivity.this, username, password);
                            LoginActivity.this.startMainActivity();
                            LoginActivity.this.dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(RespException error) {
                            LoginActivity.this.dismissProgressDialog();

                            if (error instanceof SBRespException) {
                                SBRespException sbError = (SBRespException) error;
                                // For a 401 the error data is read as a JSON object. A non-blank
                                // redirect_url opens that page and returns before common error
                                // handling.
                                if (sbError.getStatusCode() == 401) {
                                    JsonObject objects = (new Gson()).fromJson(
                                            sbError.getErrorData().toString(), JsonObject.class);
                                    // The null checks cover error data that parses to nothing and
                                    // a body without redirect_url.
                                    if (objects != null &&
                                            objects.get("redirect_url") != null &&
                                            StringUtils.isNotBlank(objects.get("redirect_url").getAsString())) {
                                        startActivity(SolvilixWebPageActivity.createIntent(
                                                LoginActivity.this, objects.get("redirect_url").getAsString()));
                                        return;
                                    }
                                }
                            }

                            // handleCommonError returns false when it did not deal with the error,
                            // and only then is the dialog shown.
                            if (!ErrorUtils.handleCommonError(error)) {
                                LoginActivity.this.showError(error.getMessage());
                            }

                        }
                    });
        }
    }

    private void checkUsername() {
        String username = this.usernameInput.getText().toString();
        // A blank username sends no request, so the two-factor field keeps its current visibility.
        if (!StringUtils.isBlank(username)) {
            UserApi.getInstance(this).checkUsername(username).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SBRespHandler<JsonElement>() {
                @Override
                public void onSuccess(JsonElement t) {
                    // Any successful answer shows the field, whatever its body. Only a failure
                    // hides it.
                    showTwoFactor(t);
                }

                protected void showTwoFactor(JsonElement t) {
                    LoginActivity.this.twoFactorLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(RespException error) {
                    LoginActivity.this.twoFactorLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void showError(String msg) {
        // Nothing is shown while the activity is finishing or when the message is blank.
        if (!isFinishing()) {
            if (StringUtils.isNotBlank(msg)) {
                new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确认", null).show();
            }
        }
    }


    public void startMainActivity() {
        // The target screen is decided by AccountRouter.getMainIntent.
        this.startActivity(AccountRouter.getMainIntent(this));
    }
}
