/*
 * Entry screen of the forgotten-password flow, and only the host for its presenter. onCreate
 * builds the view around this activity, attaches it to a new presenter and then calls init.
 * onDestroy releases that presenter.
 */
package com.solvilix.biz.account.forgetpassword;

import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.account.forgetpassword.presenter.ForgetPasswordEntrancePresenter;
import com.solvilix.biz.account.forgetpassword.presenter.impl.ForgetPasswordEntrancePresenterImpl;
import com.solvilix.biz.account.forgetpassword.view.impl.ForgetPasswordEntranceViewImpl;
import com.solvilix.biz.common.BizActivity;

/**
 * 忘记密码-入口
 */
public class ForgetPasswordEntranceActivity extends BizActivity {

    private ForgetPasswordEntrancePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((R.layout.biz_activity_forget_password_entrance));
        ForgetPasswordEntranceViewImpl impl = new ForgetPasswordEntranceViewImpl(this);
        presenter = new ForgetPasswordEntrancePresenterImpl();
        // The view is attached before init, so the presenter already has it when it starts.
        presenter.attachView(impl);
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in onCreate.
        presenter.release();
    }
}
