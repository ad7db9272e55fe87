/*
 * Screen for choosing a new password after phone verification: the submit handler captures the
 * phone number and key this view was built with and sends them to the presenter with both password
 * fields as typed. On success it opens the phone variant of the success screen, and on back it
 * restarts at the forgot-password entry; both paths finish this activity.
 */
package com.solvilix.biz.account.forgetpassword.view.impl;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.biz.account.forgetpassword.ForgetPasswordEntranceActivity;
import com.solvilix.biz.account.forgetpassword.ResetPasswordSuccessActivity;
import com.solvilix.biz.account.forgetpassword.presenter.ResetPasswordPresenter;
import com.solvilix.biz.account.forgetpassword.view.ResetPasswordView;
import com.solvilix.biz.account.AccountFormView;
import com.solvilix.biz.common.BizActivity;

public class ResetPasswordViewImpl extends AccountFormView implements ResetPasswordView {

    private ResetPasswordPresenter presenter;

    public ResetPasswordViewImpl(BizActivity activity, final String phoneNum, final String phoneKey) {
        super(activity);
        final EditText password = (EditText) activity.findViewById(R.id.password);
        final EditText confirmPassword = (EditText) activity.findViewById(R.id.confirm_password);
        activity.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passwords are not trimmed, so spaces count; setPresenter must have run before
                // the first click.
                presenter.resetPassword(phoneNum, phoneKey,
                        password.getText().toString(), confirmPassword.getText().toString());
            }
        });
    }

    @Override
    public void setPresenter(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showResetSuccess() {
        activity.startActivity(ResetPasswordSuccessActivity.createPhoneIntent(activity));
        activity.finish();
    }

    /**
     * 验证码只能用一次: 返回时回到忘记密码入口重新开始
     */
    @Override
    public void handleBackPressed() {
        activity.startActivity(new Intent(activity, ForgetPasswordEntranceActivity.class));
        activity.finish();
    }
}
