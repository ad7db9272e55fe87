/*
 * Hosts the forgot-password entry screen. onCreate inflates the layout and wraps this activity in
 * a view. It then attaches that view to a new presenter before calling start, so the presenter
 * already has its view when it begins.
 */
package com.solvilix.biz.account.user.forgetpassword;

import android.os.Bundle;

import com.solvilix.biz.account.user.R;
import com.solvilix.biz.account.user.forgetpassword.presenter.IForgetPasswordEntrancePresenter;
import com.solvilix.biz.account.user.forgetpassword.presenter.impl.ForgetPasswordEntrancePresenter;
import com.solvilix.biz.account.user.forgetpassword.view.impl.ForgetPasswordEntranceView;
import com.solvilix.biz.common.BizActivity;

public class ForgetPasswordEntranceActivity extends BizActivity {

    private IForgetPasswordEntrancePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_account_user_activity_forget_password_entrance);
        ForgetPasswordEntranceView view =
            new ForgetPasswordEntranceView(this);

        presenter = new ForgetPasswordEntrancePresenter();
        presenter.attachView(view);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy on every destruction, releasing the presenter created in
        // onCreate.
        presenter.destroy();
    }
}
