/*
 * Binds the sign-up password form. The submit button sends the phone and key this view was built
 * with, plus both typed passwords, to the presenter. The presenter answers through the focus
 * methods and onSignupSuccess. setPresenter must be called before the first tap.
 */
package com.solvilix.biz.account.signup.telephone.view.impl;

import android.view.View;
import android.widget.EditText;

import com.solvilix.R;
import com.solvilix.biz.account.AccountInputUtils;
import com.solvilix.biz.account.AccountNavigator;
import com.solvilix.biz.account.AccountRouter;
import com.solvilix.biz.account.signup.telephone.presenter.SettingPasswordPresenter;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.account.AccountFormView;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.model.User;

public class SettingPasswordView extends AccountFormView {

    private final EditText password;
    private final EditText confirmPassword;
    private SettingPasswordPresenter presenter;

    public SettingPasswordView(BizActivity activity, final String phone, final String key) {
        super(activity);
        password = (EditText) activity.findViewById(R.id.password);
        confirmPassword = (EditText) activity.findViewById(R.id.confirm_password);
        AccountInputUtils.configureInput(password, 0, 0);
        AccountInputUtils.configureInput(confirmPassword, 1, 1);
        // Both texts are read at tap time and are not trimmed, so any spaces stay part of the
        // password.
        activity.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitPassword(phone, key, password.getText().toString(),
                        confirmPassword.getText().toString());
            }
        });
    }

    public void setPresenter(SettingPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public void focusPassword() {
        password.requestFocus();
    }

    public void focusConfirmPassword() {
        confirmPassword.requestFocus();
    }

    /**
     * 注册成功: 保存用户和帐号后进入应用
     */
    public void onSignupSuccess(User user, String phone, String password) {
        // The user and the phone/password pair are both saved before the main screen is launched;
        // this activity is not finished here.
        AccountHelper.saveUser(activity.getApplicationContext(), user);
        AccountNavigator.saveAccount(activity, phone, password);
        activity.startActivity(AccountRouter.getMainIntent(activity));
    }
}
