/*
 * Runs the set-password step of phone sign-up. onCreate reads the "phone" and "key" extras that
 * newIntent writes and builds a SettingPasswordView from them. It then attaches that view to a
 * SettingPasswordPresenterImpl and starts the presenter, which is destroyed together with the
 * activity.
 */
package com.solvilix.biz.account.signup.telephone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.account.signup.telephone.presenter.SettingPasswordPresenter;
import com.solvilix.biz.account.signup.telephone.presenter.impl.SettingPasswordPresenterImpl;
import com.solvilix.biz.account.signup.telephone.view.impl.SettingPasswordView;
import com.solvilix.biz.common.BaseActivity;
import com.solvilix.listen.analytics.EventTracker;

public class SettingPasswordActivity extends BaseActivity {
    /**
     * Set in onCreate, so onDestroy expects it to be non-null.
     */
    private SettingPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.biz_activity_setting_password);
        // Read under the same names newIntent writes; if the activity is started some other way,
        // both come back null and go to the view as they are.
        String key = getIntent().getStringExtra("key");
        String phone = getIntent().getStringExtra("phone");
        SettingPasswordView view = new SettingPasswordView(this, phone, key);
        presenter = new SettingPasswordPresenterImpl();
        presenter.attachView(view);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * Launch intent for this screen; the extra names must match the reads in onCreate.
     */
    public static Intent newIntent(Context context, String key, String phone) {
        Intent intent = new Intent(context, SettingPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("key", key);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Logs a back event under the phone-signup category, then lets the default handling finish
        // the screen.
        EventTracker.log("regist_phone", "back");
        super.onBackPressed();
    }
}
