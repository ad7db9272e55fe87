/*
 * Lets the user replace the bound email address after re-entering the account password. submit
 * rejects a blank email or password with a toast and focuses the first empty field; otherwise it
 * shows a progress dialog and calls modifyEmail. The call runs on the IO thread, is delivered on
 * the main thread and is dropped on destroy. onModifySuccess hands the new address to the success
 * screen in modified mode.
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

public class ModifyEmailActivity extends BaseActivity {

    private EditText passwordView;
    private EditText emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_modify_email);

        passwordView= (EditText) findViewById(R.id.password);
        emailView = (EditText) findViewById(R.id.email_address);

        AccountInputUtils.configureInput(passwordView, 0, 2);
        Button button = (Button) findViewById(R.id.submit);
        if (button != null) {
            // The submit listener is attached only when the layout has a submit button.
            button.setOnClickListener(new ModifyEmailSubmitListener(this));
        }
    }
    final void submit() {
        String email =emailView.getText().toString();
        String password = passwordView.getText().toString();
        // Blank means empty or whitespace-only, and the email is checked before the password, so
        // one toast and one focus change happen per tap.
        if (StringUtils.isBlank(email)) {
            showToast(R.string.biz_text_email_null);
            emailView.requestFocus();
        } else if (StringUtils.isBlank(password)) {
            showToast(R.string.biz_text_password_null);
            passwordView.requestFocus();
        } else {
            showProgressDialog();
            // The typed email goes to the subscriber along with this activity so the success path
            // can report the new address.
            AccountApi2.getInstance(AppContext.get()).modifyEmail(email, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<Account>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ModifyEmailSubscriber(this, email));
        }
    }

    /**
     * Finishing after the success screen starts removes this form, so Back leads past it.
     */
    final void onModifySuccess(String email) {
        startActivity(SettingEmailSuccessActivity.newIntent(this,
                SettingEmailSuccessActivity.TYPE_MODIFIED,
                email));
        finish();
    }

    /**
     * Callers pass the current address, which is stored under the email_address extra key.
     */
    public static Intent newIntent(Context context, String email){
        Intent intent = new Intent(context, ModifyEmailActivity.class);
        intent.putExtra("email_address", email);
        return intent;
    }
}
