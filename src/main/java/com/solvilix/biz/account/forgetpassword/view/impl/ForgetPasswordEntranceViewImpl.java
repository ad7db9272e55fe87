/*
 * Wires the forgotten-password entry screen: the submit button passes the trimmed email field to
 * the presenter, which calls back either to show the email-sent screen or to go on to phone
 * verification. Both navigation methods finish this activity, so pressing back on the next screen
 * does not return here.
 */
package com.solvilix.biz.account.forgetpassword.view.impl;

import android.view.View;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.biz.account.forgetpassword.ResetPasswordSuccessActivity;
import com.solvilix.biz.account.forgetpassword.TelephoneVerificationActivity;
import com.solvilix.biz.account.forgetpassword.presenter.ForgetPasswordEntrancePresenter;
import com.solvilix.biz.account.AccountFormView;
import com.solvilix.biz.common.BizActivity;

public class ForgetPasswordEntranceViewImpl extends AccountFormView {

    private final EditText emailInput;
    private ForgetPasswordEntrancePresenter presenter;

    public ForgetPasswordEntranceViewImpl(BizActivity activity) {
        super(activity);
        this.emailInput = (EditText) activity.findViewById(R.id.email);
        activity.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setPresenter are ignored instead of failing.
                if (presenter != null) {
                    presenter.resetPasswordByEmail(emailInput.getText().toString().trim());
                }
            }
        });
    }

    public void setPresenter(ForgetPasswordEntrancePresenter presenter) {
        this.presenter = presenter;
    }

    public void showEmailSent(String email) {
        activity.startActivity(ResetPasswordSuccessActivity.createEmailIntent(activity, email));
        activity.finish();
    }

    public void showTelephoneVerification(String phone) {
        activity.startActivity(TelephoneVerificationActivity.createIntent(activity, phone));
        activity.finish();
    }
}
