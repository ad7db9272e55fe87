package com.solvilix.biz.account.setting.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.base.app.BaseApplication;
import com.solvilix.biz.account.setting.util.EditTextHelper;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.api.account.RxAccountApi;

import org.apache.commons.lang.StringUtils;

/**
 * Binds an email to the account after checking that both fields are filled in.
 */
public class BindEmailActivity extends BaseActivity {

    private EditText passwordView;
    private EditText emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_bind_email);

        passwordView = (EditText) findViewById(R.id.password);
        emailView = (EditText) findViewById(R.id.email_address);

        EditTextHelper.configure(passwordView, 0, 2);
        Button button = (Button) findViewById(R.id.submit);
        if (button != null) {
            button.setOnClickListener(new BindEmailSubmitListener(this));
        }
    }

    /**
     * Email is checked before password, so only the first blank field is reported and focused.
     * Whitespace-only input counts as blank.
     */
    final void submit() {
        String email =emailView.getText().toString();
        String password = passwordView.getText().toString();
        if (StringUtils.isBlank(email)) {
            showToast(R.string.biz_text_email_null);
            emailView.requestFocus();
        } else if (StringUtils.isBlank(password)) {
            showToast(R.string.biz_text_password_null);
            passwordView.requestFocus();
        } else {
            showProgressDialog();
            RxAccountApi.stub(BaseApplication.getInstance()).bindEmail(email, password)
                    .b(rx.h.e_2.b())
                    .a(rx.a.b.a_2.a())
                    .a(a(com.a.a.a_2.DESTROY))
                    .b(new BindEmailSubscriber(this, email));
        }
    }

    /**
     * Finishes so that back from the success screen returns to the account page, not this form.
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
