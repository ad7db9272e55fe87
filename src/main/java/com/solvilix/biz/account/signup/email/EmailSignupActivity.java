/*
 * First step of email sign-up: collects the email, username and two passwords, checks them
 * locally, and then asks the server whether the email is already taken. The verifyAccount result
 * is read inversely. A successful response means the address is registered and an alert is shown.
 * Any failure response, whatever its cause, opens ConfirmEmailActivity with the four values. A
 * link on the screen switches to phone sign-up and closes this one.
 */
package com.solvilix.biz.account.signup.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.R;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.api.account.model.TelephoneVerificationKey;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.AccountInputUtils;
import com.solvilix.biz.account.signup.telephone.activity.TelephoneSignupActivity;
import com.solvilix.biz.common.BizActivity;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmailSignupActivity extends BizActivity {
    private EditText email;
    private EditText username;
    private EditText password1;
    private EditText password2;
    private TextView signupPhoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_signup);

        email = (EditText) findViewById(R.id.email);
        username = (EditText) findViewById(R.id.username);
        password1 = (EditText) findViewById(R.id.password1);
        password2 = (EditText) findViewById(R.id.password2);

        signupPhoneView = (TextView) findViewById(R.id.signup_phone);
        signupPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TelephoneSignupActivity.createIntent(EmailSignupActivity.this));
                finish();
            }
        });

        AccountInputUtils.configureInput(password1, 0, 0);
        AccountInputUtils.configureInput(password2, 0, 1);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Public, void, with a single View parameter: the signature an android:onClick layout
     * attribute requires.
     */
    public void signup(View view) {
        attemptSignup();
    }

    private void attemptSignup() {
        final String emailString = email.getText().toString();
        final String usernameString = username.getText().toString();
        final String password1String = password1.getText().toString();
        final String password2String = password2.getText().toString();

        // Checks run in field order and stop at the first problem, so at most one toast shows.
        // Blank covers empty and whitespace-only input. The passwords are compared exactly, so
        // "abc" and "abc " count as different even though neither is blank.
        if (StringUtils.isBlank(emailString)) {
            showToast("请输入你的邮箱");
            return;
        } else if (StringUtils.isBlank(usernameString)) {
            showToast("请输入你的用户名");
            return;
        } else if (StringUtils.isBlank(password1String)) {
            showToast("请输入你的密码");
            return;
        } else if (StringUtils.isBlank(password2String)) {
            showToast("请再次输入你的密码");
            return;
        } else if (!StringUtils.equals(password1String, password2String)) {
            showToast("抱歉，你两次输入的密码不一致");
            return;
        }
        // The progress dialog is dismissed in each of the two callbacks below.
        showProgressDialog();
        AccountApi2.getInstance(this)
                .verifyAccount(emailString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<TelephoneVerificationKey>() {

                    @Override
                    public void onSuccess(TelephoneVerificationKey data) {
                        dismissProgressDialog();
                        showAlert("邮箱已经注册");
                    }

                    @Override
                    public void onFailure(RespException error) {
                        dismissProgressDialog();
                        // Uses the final strings captured before the request, so edits made while
                        // it runs do not change what is passed on.
                        Intent intent = ConfirmEmailActivity.createIntent(EmailSignupActivity.this, usernameString,
                                emailString,
                                password1String,
                                password2String);
                        startActivity(intent);
                    }
                });
    }

    private void showAlert(String message) {
        if (isFinishing() || StringUtils.isBlank(message)) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message).setPositiveButton("确认", null).show();
    }
}
