/*
 * Screen for entering the SMS code sent to a phone number during password recovery. It receives
 * the number from createIntent and wires a view and presenter as the other flow screens do. It
 * asks the presenter to send a code once the presenter is initialised. The back key returns to the
 * recovery entrance.
 */
package com.solvilix.biz.account.forgetpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.account.forgetpassword.presenter.TelephoneVerificationPresenter;
import com.solvilix.biz.account.forgetpassword.presenter.impl.TelephoneVerificationPresenterImpl;
import com.solvilix.biz.account.forgetpassword.view.impl.TelephoneVerificationViewImpl;
import com.solvilix.biz.common.BizActivity;

/**
 * 验证手机号码验证码
 */
public class TelephoneVerificationActivity extends BizActivity {
    private TelephoneVerificationPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_telephone_verification);
        Intent intent = getIntent();
        // The number comes from the "phone_number" extra set by createIntent, and is null if the
        // screen was started some other way.
        String phoneNumber = intent.getStringExtra("phone_number");
        TelephoneVerificationViewImpl impl = new TelephoneVerificationViewImpl(this, phoneNumber);
        presenter = new TelephoneVerificationPresenterImpl();
        presenter.attachView(impl);
        presenter.init();
        // A code is sent on first creation only, not when the activity is recreated.
        if (savedInstanceState == null) {
            // Sending happens after init, so the presenter is ready when the request goes out.
            presenter.sendVerificationCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }


    @Override
    public void onBackPressed() {
        // A new entrance screen is started and this one finished, rather than simply popping back.
        Intent intent = new Intent(this, ForgetPasswordEntranceActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The key must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, String phoneNumber) {
        Intent intent = new Intent(context, TelephoneVerificationActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        return intent;
    }
}
