/*
 * Binds the phone sign-up screen. The get-code and submit buttons pass the trimmed phone, and for
 * submit the trimmed code, to the presenter. The presenter calls back to run the button countdown,
 * show messages or open the password screen. isPhoneNumber is static so that the presenter checks
 * input with the same rule.
 */
package com.solvilix.biz.account.signup.telephone.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.biz.account.signup.telephone.SettingPasswordActivity;
import com.solvilix.biz.account.signup.telephone.presenter.VerificationCodePresenter;
import com.solvilix.biz.account.user.CountdownButtonTimer;
import com.solvilix.biz.account.AccountFormView;
import com.solvilix.biz.common.BizActivity;

public class VerificationCodeView extends AccountFormView {

    private final EditText phoneInput;
    private final EditText codeInput;
    /**
     * Drives the get-code button and is reached only through the three countdown methods below.
     */
    private final CountdownButtonTimer countdown;
    private VerificationCodePresenter presenter;

    public VerificationCodeView(BizActivity activity) {
        super(activity);
        phoneInput = (EditText) activity.findViewById(R.id.telephone_number);
        codeInput = (EditText) activity.findViewById(R.id.verification_code);
        Button getCode = (Button) activity.findViewById(R.id.get_verification_code);
        // the get-code button counts down 60 s, one tick a second
        countdown = new CountdownButtonTimer(60 * 1000, 1000, getCode, activity);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendVerificationCode(getPhone());
            }
        });
        activity.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkVerificationCode(getPhone(), codeInput.getText().toString().trim());
            }
        });
    }

    /**
     * 中国大陆手机号: 1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String phone) {
        // The whole string must match. For example, 13800138000 passes, while 23800138000, a
        // ten-digit number or a number with a +86 prefix all fail.
        return phone.matches("^1[0-9]{10}$");
    }

    private String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    public void setPresenter(VerificationCodePresenter presenter) {
        this.presenter = presenter;
    }

    public void startCountdown() {
        countdown.start();
    }

    public void resetCountdown() {
        // Called when sending fails, so that the button can be used again.
        countdown.restart();
    }

    public void cancelCountdown() {
        countdown.cancel();
    }

    public void showSettingPassword(String key, String phone) {
        // The order here is key then phone, the same order newIntent takes them in.
        activity.startActivity(SettingPasswordActivity.newIntent(activity, key, phone));
    }
}
