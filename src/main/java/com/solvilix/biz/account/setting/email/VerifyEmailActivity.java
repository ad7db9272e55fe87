/*
 * Shows an address that is waiting for verification and offers to change it or send the
 * verification mail again. The address comes from the intent and is kept for the success screen.
 * resendVerification shows a progress dialog and calls verifyEmail on the IO thread, and the
 * result is dropped on destroy. onVerifySuccess opens the confirmation screen in verification mode
 * and closes this one.
 */
package com.solvilix.biz.account.setting.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.api.account.AccountApi2;
import com.solvilix.base.app.AppContext;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.biz.common.model.Account;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyEmailActivity extends BaseActivity {

    /**
     * Read once in onCreate from the email_address extra and reused by onVerifySuccess; it is null
     * if the caller left the extra out.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_verify_email);

        email = getIntent().getStringExtra("email_address");
        TextView emailAddressView = (TextView) findViewById(R.id.email_address);
        // Every view lookup here is null-checked, so a layout missing one of these views still
        // opens.
        if (emailAddressView != null) {
            emailAddressView.setText(email);
        }

        ImageView changeEmailView = (ImageView) findViewById(R.id.change_email);
        if (changeEmailView != null) {
            changeEmailView.setOnClickListener(new ChangeEmailClickListener(this));
        }

        Button submitButton = (Button) findViewById(R.id.submit);
        if (submitButton != null) {
            submitButton.setOnClickListener(new VerifyEmailSubmitListener(this));
        }
    }

    /**
     * Starts the modify screen and then finishes, so this screen leaves the back stack.
     */
    final void openModifyEmail() {
        startActivity(new Intent(this, ModifyEmailActivity.class));
        finish();
    }

    final void resendVerification() {
        showProgressDialog();
        // The request runs on the IO thread, and bindUntilEvent(DESTROY) stops delivery once the
        // activity is destroyed.
        AccountApi2.getInstance(AppContext.get()).verifyEmail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Account>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResendVerificationSubscriber(this));
    }

    /**
     * Uses the address captured in onCreate as the address shown on the confirmation screen.
     */
    final void onVerifySuccess() {
        startActivity(SettingEmailSuccessActivity.newIntent(this,
                SettingEmailSuccessActivity.TYPE_VERIFICATION,
                email));
        finish();
    }

    public static Intent newIntent(Context context, String email){
        Intent intent = new Intent(context, VerifyEmailActivity.class);
        intent.putExtra("email_address", email);
        return intent;
    }
}
