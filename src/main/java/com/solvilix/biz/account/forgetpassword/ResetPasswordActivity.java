/*
 * Screen for choosing a new password, reached through createIntent with a phone number and a phone
 * key. Both values travel as intent extras and go straight into the view. The presenter is
 * attached, initialised and released like the other flow screens. The back key is handed to the
 * view instead of closing the screen.
 */
package com.solvilix.biz.account.forgetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.account.forgetpassword.presenter.ResetPasswordPresenter;
import com.solvilix.biz.account.forgetpassword.presenter.impl.ResetPasswordPresenterImpl;
import com.solvilix.biz.account.forgetpassword.view.ResetPasswordView;
import com.solvilix.biz.account.forgetpassword.view.impl.ResetPasswordViewImpl;
import com.solvilix.biz.common.BizActivity;

public class ResetPasswordActivity extends BizActivity {

    private ResetPasswordPresenter presenter;
    private ResetPasswordView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_reset_password);
        Intent intent = getIntent();
        // The extras are null unless the screen was started with createIntent's keys, and they are
        // passed on as they are.
        String phoneNum = intent.getStringExtra("phone_num");
        String phoneKey = intent.getStringExtra("phone_key");
        view = new ResetPasswordViewImpl(this, phoneNum, phoneKey);
        presenter = new ResetPasswordPresenterImpl();
        presenter.attachView(view);
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only if the view's handler
        // closes it.
        view.handleBackPressed();
    }

    /**
     * These keys must match the ones read in onCreate.
     */
    public static Intent createIntent(Context context, String phoneNum, String phoneKey) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("phone_key", phoneKey);
        return intent;
    }
}
