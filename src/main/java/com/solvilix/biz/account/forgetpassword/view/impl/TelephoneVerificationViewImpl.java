/*
 * Phone-verification screen of the forgotten-password flow: it shows the number it was built with,
 * owns the resend countdown and forwards clicks to the presenter. The resend button asks the
 * presenter to send a code, and submit passes the trimmed code for checking. The presenter drives
 * the countdown through start, reset and cancel and reads the number through getPhoneNumber, so
 * the number checked is the one on screen.
 */
package com.solvilix.biz.account.forgetpassword.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.account.forgetpassword.ResetPasswordActivity;
import com.solvilix.biz.account.forgetpassword.presenter.TelephoneVerificationPresenter;
import com.solvilix.biz.account.user.CountdownButtonTimer;
import com.solvilix.biz.account.AccountFormView;
import com.solvilix.biz.common.BizActivity;

public class TelephoneVerificationViewImpl extends AccountFormView {

    private final String phoneNumber;
    private final EditText codeInput;
    private final CountdownButtonTimer countdown;
    private TelephoneVerificationPresenter presenter;

    public TelephoneVerificationViewImpl(BizActivity activity, String phoneNumber) {
        super(activity);
        this.phoneNumber = phoneNumber;
        ((TextView) activity.findViewById(R.id.telephone_number)).setText(phoneNumber);
        this.codeInput = (EditText) activity.findViewById(R.id.verification_code);
        Button resend = (Button) activity.findViewById(R.id.get_verification_code);
        // the resend button counts down 60 s, one tick a second
        this.countdown = new CountdownButtonTimer(60 * 1000, 1000, resend, activity);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter starts the countdown itself when it sends the code; setPresenter
                // must have run before any click.
                presenter.sendVerificationCode();
            }
        });
        activity.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkVerificationCode(codeInput.getText().toString().trim());
            }
        });
    }

    public void setPresenter(TelephoneVerificationPresenter presenter) {
        this.presenter = presenter;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void startCountdown() {
        countdown.start();
    }

    public void resetCountdown() {
        countdown.restart();
    }

    public void cancelCountdown() {
        countdown.cancel();
    }

    /**
     * Finishing here means back from the reset screen does not land on this one again.
     */
    public void showResetPassword(String phone, String key) {
        activity.startActivity(ResetPasswordActivity.createIntent(activity, phone, key));
        activity.finish();
    }
}
