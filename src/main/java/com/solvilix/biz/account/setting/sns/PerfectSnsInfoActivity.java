/*
 * Lets a user who signed in through a social account choose a username and password for it.
 * onCreate wires the fields, the protocol link and the submit button to listener objects that
 * receive this activity. submitSnsInfo validates the two fields and, when both are non-blank,
 * sends them through AccountApi2 with a PerfectSnsCallback. navigateToAccountInfo opens the
 * account page and closes this screen. Both methods are package-private, so the listener and
 * callback classes of this package can reach them.
 */
package com.solvilix.biz.account.setting.sns;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.base.app.AppContext;
import com.solvilix.biz.account.AccountInfoActivity;
import com.solvilix.biz.account.AccountInputUtils;
import com.solvilix.biz.common.BaseActivity;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PerfectSnsInfoActivity extends BaseActivity {

    private EditText usernameEdit;
    private EditText passwordEdit;
    CheckBox agreeProtocolCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_perfect_snsinfo);
        usernameEdit = (EditText) findViewById(R.id.username);
        passwordEdit = (EditText) findViewById(R.id.password);
        // Applies the shared account-input setup to the password field with the arguments 0 and 2,
        // the same call made for the password fields of the telephone and password screens.
        AccountInputUtils.configureInput(passwordEdit, 0 ,2);
        ((TextView)findViewById(R.id.use_protocol))
                .setOnClickListener(new UseProtocolClickListener(this));
        agreeProtocolCheckBox = (CheckBox) findViewById(R.id.agree_protocol);
        Button submitButton = (Button) findViewById(R.id.submit);
        // The listener is attached only if the layout provides the submit view, so a missing view
        // leaves the screen without a submit action instead of failing on null.
        if(submitButton != null) {
            submitButton.setOnClickListener(new PerfectSnsSubmitListener(this));
        }
    }

    /**
     * 提交用户名和密码
     */
    final void submitSnsInfo() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // isBlank treats null, empty and whitespace-only text alike, so a username of "   " shows
        // the empty-username toast and moves focus back to that field; the username is checked
        // before the password.
        if(StringUtils.isBlank(username)) {
            showToast(R.string.biz_text_username_null);
            usernameEdit.requestFocus();
        } else if(StringUtils.isBlank(password)){
            showToast(R.string.biz_text_password_null);
            passwordEdit.requestFocus();
        } else {
            showProgressDialog();
            // The request runs on the io scheduler and its result is delivered on the main thread.
            // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so the callback
            // does not act on a finished screen.
            AccountApi2.getInstance(AppContext.get()).perfectSnsInfo(username, password)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<com.google.gson.JsonElement>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new PerfectSnsCallback(this));
        }
    }

    /**
     * 修改完成后跳转帐号设置主页面
     */
    final void navigateToAccountInfo() {
        startActivity(AccountInfoActivity.newIntent(this));
        finish();
    }
}
