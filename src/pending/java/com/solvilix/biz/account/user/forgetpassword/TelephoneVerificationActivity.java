/*
 * Hosts the phone verification step. onCreate reads the number from the extra that createIntent
 * sets and attaches the view to a new presenter. It then starts the presenter and asks it to send
 * a verification code at once. Back returns to the forgot-password entry page instead of popping
 * the stack.
 */
package com.solvilix.biz.account.user.forgetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.forgetpassword.presenter.ITelephoneVerificationPresenter;
import com.solvilix.biz.account.user.forgetpassword.presenter.impl.TelephoneVerificationPresenter;
import com.solvilix.biz.account.user.forgetpassword.view.impl.TelephoneVerificationView;
import com.solvilix.biz.common.BizActivity;

public class TelephoneVerificationActivity extends BizActivity {

    private ITelephoneVerificationPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_account_user_activity_telephone_verification);
        String phoneNumber = this.getIntent().getStringExtra("phone_number");
        TelephoneVerificationView view = new TelephoneVerificationView(this, phoneNumber);

        presenter = new TelephoneVerificationPresenter();
        presenter.attachView(view);
        presenter.start();
        // Called after start, so each creation of this activity requests a code without any user
        // action.
        presenter.requestVerificationCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onBackPressed() {
        // Opens a new entry page and finishes this one, rather than depending on whatever activity
        // lies below.
        Intent intent = new Intent(TelephoneVerificationActivity.this, ForgetPasswordEntranceActivity.class);
        startActivity(intent);
        finish();
    }

    public static Intent createIntent(Context context, String phoneNumber) {
        Intent intent = new Intent(context, TelephoneVerificationActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        return intent;
    }
}
