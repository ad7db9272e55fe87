/*
 * Last step of email sign-up: shows the address from the previous screen and, on confirm,
 * registers the account with the username, email and both passwords carried in the intent. A
 * successful sign-up is chained straight into a request for the new user's profile. The user is
 * then stored, the username and password are saved, and the main screen opens. Failures that the
 * shared handler does not take are shown in a dialog.
 */
package com.solvilix.biz.account.signup.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.solvilix.R;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.AccountNavigator;
import com.solvilix.biz.account.AccountRouter;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.common.api.client.UserApi;
import com.solvilix.biz.model.User;
import com.solvilix.ui.cview.AutoResizeTextView;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConfirmEmailActivity extends BizActivity {

    /**
     * Filled from intent extras in onCreate. An extra missing from the intent stays null and is
     * passed on to sign-up as null.
     */
    private String email;
    private String username;
    private String password1;
    private String password2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_confirm_email);

        email = getIntent().getStringExtra("email");
        username = getIntent().getStringExtra("username");
        password1 = getIntent().getStringExtra("password1");
        password2 = getIntent().getStringExtra("password2");

        AutoResizeTextView emailView = (AutoResizeTextView) findViewById(R.id.email);
        emailView.setText(email);

        final Button signupConfirm = (Button) findViewById(R.id.signup);
        signupConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the values read from the intent, since nothing on this screen edits them.
                signUp(username, email, password1, password2);
            }
        });

        TextView backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 注册
     *
     * @param username  用户名
     * @param email     邮箱
     * @param password1 密码1
     * @param password2 密码2
     */
    private void signUp(final String username, final String email, final String password1, final String password2) {
        // flatMap starts the profile request only after signup emits, so a sign-up error skips it
        // and goes straight to onFailure. Both requests are subscribed on the io scheduler and
        // delivered on the main thread.
        AccountApi2.getInstance(this).signup(username, email, password1, password2).flatMap(new Func1<JsonElement, Observable<User>>() {
            @Override
            public Observable<User> call(JsonElement jsonElement) {
                // 注册成功后获取用户信息
                return UserApi.getInstance(getApplicationContext()).getUser();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<User>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SBRespHandler<User>() {
            @Override
            public void onSuccess(User data) {
                AccountHelper.saveUser(getApplicationContext(), data);
                // Only password1 is saved; password2 is sent to sign-up as the confirmation field.
                AccountNavigator.saveAccount(ConfirmEmailActivity.this, username, password1);
                openNextScreen();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(RespException error) {
                // handleCommonException returns false for errors it did not handle, and only those
                // reach the dialog.
                if (!handleCommonException(error)) {
                    showErrorDialog(error.getMessage());
                }
            }
        });
    }

    private void showErrorDialog(String message) {
        // Shows no dialog while the activity is finishing or when the message is blank, that is
        // null, empty or whitespace only.
        if (isFinishing() || StringUtils.isBlank(message)) {
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(message).setPositiveButton("确认", null).show();
    }

    protected void openNextScreen() {
        startActivity(AccountRouter.getMainIntent(this));
    }


    /**
     * These extra keys must match the ones read in onCreate, or the confirm screen receives nulls.
     */
    public static Intent createIntent(Context context, String username, String email, String password1, String password2) {
        Intent intent = new Intent(context, ConfirmEmailActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("email", email);
        intent.putExtra("password1", password1);
        intent.putExtra("password2", password2);
        return intent;
    }
}
