/*
 * Hosts the reset-password screen. The phone number and key written by createIntent are passed
 * into the view, which is attached to a new presenter before start is called. Back presses go to
 * the view, and the presenter is released in onDestroy.
 */
package com.solvilix.biz.account.user.forgetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.forgetpassword.presenter.IResetPasswordPresenter;
import com.solvilix.biz.account.user.forgetpassword.presenter.impl.ResetPasswordPresenter;
import com.solvilix.biz.account.user.forgetpassword.view.IResetPasswordView;
import com.solvilix.biz.account.user.forgetpassword.view.impl.ResetPasswordView;
import com.solvilix.biz.common.BizActivity;

public class ResetPasswordActivity extends BizActivity {

    private IResetPasswordPresenter presenter;
    private IResetPasswordView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_account_user_activity_reset_password);
        Intent intent = getIntent();
        // These keys must match the ones createIntent writes; either value is null if its extra
        // was not set.
        String phoneNum = intent.getStringExtra("phone_num");
        String phoneKey = intent.getStringExtra("phone_key");
        view = new ResetPasswordView(this, phoneNum, phoneKey);
        presenter = new ResetPasswordPresenter();
        presenter.attachView(view);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only if the view's handler
        // closes it.
        view.handleBackPressed();
    }

    public static Intent createIntent(Context context, String phone, String phoneKey) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("phone_num", phone);
        intent.putExtra("phone_key", phoneKey);
        return intent;
    }
}
