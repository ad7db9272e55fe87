/*
 * Shows the sign-up form and hands the sign-up work to a SignupPresenter. The presenter is built
 * with a SessionHelper and a SignupCallback for this activity, and signup(View) simply forwards to
 * it.
 */
package com.solvilix.listen.activity;

import android.os.Bundle;
import android.view.View;

import com.solvilix.account.SignupDelegate;
import com.solvilix.listen.ListenApi;
import com.solvilix.listen.R;
import com.solvilix.listen.session.SessionHelper;
import com.solvilix.listen.view.SignupPresenter;

public class SignupActivity extends BaseActivity {
    public static final int MIN_PASSWORD_LENGTH = 32;

    private SignupDelegate<ListenApi> presenter;

    SessionHelper sessionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        this.sessionHelper = new SessionHelper(this);
        SignupCallback sub = new SignupCallback(this, this);
        this.presenter = new SignupPresenter<>(this, sessionHelper, sub);

        // init runs only after the presenter exists. It receives the saved-state bundle, which is
        // null on a first launch.
        this.presenter.init(savedInstanceState);
    }

    public void signup(View view) {
        presenter.signup();
    }
}
