/*
 * View for the password-setting screen of phone sign-up. It finds the two password fields and the
 * submit button in the given Activity, and on each tap passes the phone number, verification key
 * and both typed passwords to submitPassword on whatever E() returns. After a successful sign-up
 * it caches the user, runs the post-signup navigation and opens the home screen; focusPassword and
 * focusConfirmPassword let the caller move focus back to either field.
 */
package com.solvilix.biz.account.signup.telephone.view.impl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvilix.SolvilixResources;
import com.solvilix.biz.account.AccountInputUtils;
import com.solvilix.biz.account.AccountNavigator;
import com.solvilix.biz.account.AccountRouter;
import com.solvilix.biz.account.signup.telephone.presenter.SettingPasswordPresenter2;
import com.solvilix.biz.account.signup.telephone.view.SettingPasswordView;
import com.solvilix.biz.common.UserCache;
import com.solvilix.biz.common.model.User;
import com.solvilix.biz.common.mvp3.SBMvpView;

public class SettingPasswordViewImpl extends SBMvpView<SettingPasswordPresenter2>
        implements SettingPasswordView {

    private EditText password;
    private EditText confirmPassword;

    /**
     * The Activity's layout must already contain the password, confirm_password and submit views,
     * or these lookups return null; telephone and verificationKey are final so the listener can
     * reuse them on every tap.
     */
    public SettingPasswordViewImpl(Activity activity, final String telephone, final String verificationKey) {
        super(activity);
        password = ((EditText) activity.findViewById(SolvilixResources.id.password));
        confirmPassword = ((EditText) activity.findViewById(SolvilixResources.id.confirm_password));
        Button submit = (Button) activity.findViewById(SolvilixResources.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When E() returns null the tap is ignored and nothing is submitted.
                if (E() != null) {
                    // Both texts are read at tap time and passed as typed, empty strings included.
                    String passwordStr = password.getText().toString();
                    String confirmPasswordStr = confirmPassword.getText().toString();
                    E().submitPassword(telephone, verificationKey, passwordStr, confirmPasswordStr);
                }
            }
        });

        AccountInputUtils.configureInput(password, 0, 0);
        AccountInputUtils.configureInput(confirmPassword, 1, 1);
    }

    @Override
    public void onSignupSuccess(User user, String telephone, String password) {
        // The user is saved through the application context, so the cache is not handed the
        // Activity itself.
        UserCache.saveUser(D().getApplicationContext(), user);
        AccountNavigator.navigateAfterSignup(D(), telephone, password);
        // The home screen is started after navigateAfterSignup has run, with D() as the context
        // for both steps.
        D().startActivity(AccountRouter.getHomeIntent(D()));
    }

    @Override
    public void focusPassword() {
        password.requestFocus();
    }

    @Override
    public void focusConfirmPassword() {
        confirmPassword.requestFocus();
    }

}
