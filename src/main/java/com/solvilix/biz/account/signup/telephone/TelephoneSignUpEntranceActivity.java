/*
 * Opens phone sign-up at the verification-code step: onCreate wraps this activity in a
 * VerificationCodeView, attaches it to a VerificationCodePresenterImpl and starts the presenter at
 * once, and onDestroy destroys it.
 */
package com.solvilix.biz.account.signup.telephone;

import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.account.signup.telephone.presenter.VerificationCodePresenter;
import com.solvilix.biz.account.signup.telephone.presenter.impl.VerificationCodePresenterImpl;
import com.solvilix.biz.account.signup.telephone.view.impl.VerificationCodeView;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.listen.analytics.EventTracker;

public class TelephoneSignUpEntranceActivity extends BaseActivity {
    /**
     * Assigned in onCreate, so onDestroy relies on it being set.
     */
    private VerificationCodePresenter presenter;
    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.biz_activity_setting_verificationcode);
        VerificationCodeView view = new VerificationCodeView(this);
        presenter = new VerificationCodePresenterImpl();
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
        // Uses the same event names as the set-password screen's back handler before the default
        // back handling runs.
        EventTracker.log("regist_phone", "back");
        super.onBackPressed();
    }
}
