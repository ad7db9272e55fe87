/*
 * Collects an email address and the account password, and sends a bind request only when neither
 * field is blank. submit does the checks and the request. onBindSuccess replaces this form with
 * the success screen in bound mode. The request follows the same pattern as other account calls:
 * IO thread, main-thread delivery, cancelled on destroy.
 */
package com.solvilix.biz.account.setting.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.base.app.AppContext;
import com.solvilix.biz.account.AccountInputUtils;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.model.Account;
import com.trello.rxlifecycle.ActivityEvent;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindEmailActivity extends BaseActivity {

    private EditText passwordView;
    private EditText emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_bind_email);

        passwordView = (EditText) findViewById(R.id.password);
        emailView = (EditText) findViewById(R.id.email_address);

        AccountInputUtils.configureInput(passwordView, 0, 2);
        Button button = (Button) findViewById(R.id.submit);
        // The click listener is attached only if the layout contains a submit button.
        if (button != null) {
            button.setOnClickListener(new BindEmailSubmitListener(this));
        }
    }

    final void submit() {
        String email =emailView.getText().toString();
        String password = passwordView.getText().toString();
        // isBlank treats empty and whitespace-only input as missing. Email is checked first, so
        // when both fields are blank only the email toast shows and the email field takes focus.
        if (StringUtils.isBlank(email)) {
            showToast(R.string.biz_text_email_null);
            emailView.requestFocus();
        } else if (StringUtils.isBlank(password)) {
            showToast(R.string.biz_text_password_null);
            passwordView.requestFocus();
        } else {
            // The progress dialog appears before the request, and the subscriber receives the
            // typed email so the success path can show it.
            showProgressDialog();
            AccountApi2.getInstance(AppContext.get()).bindEmail(email, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Account>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BindEmailSubscriber(this, email));
        }
    }

    /**
     * Finishing right after starting the success screen takes the form off the back stack, so Back
     * does not return to it.
     */
    final void onBindSuccess(String email) {
        startActivity(SettingEmailSuccessActivity.newIntent(this,
                SettingEmailSuccessActivity.TYPE_BOUND,
                email));
        finish();
    }
    public static Intent newIntent(Context context){
        return new Intent(context, BindEmailActivity.class);
    }
}
