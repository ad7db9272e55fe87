/*
 * Builds a presenter-driven screen: two string extras from the launching intent go into a view
 * object, and a model and the presenter host are attached before start(). The presenter lives
 * exactly as long as the activity and is destroyed in onDestroy.
 */
package com.solvilix.biz.account.signup.telephone.activity;

import android.os.Bundle;

import com.solvilix.SolvilixResources;
import com.solvilix.biz.account.signup.telephone.presenter.SettingPasswordPresenter;
import com.solvilix.biz.account.signup.telephone.presenter.impl.SettingPasswordPresenterImpl;
import com.solvilix.biz.account.signup.telephone.model.impl.SettingPasswordModelImpl;
import com.solvilix.biz.account.signup.telephone.view.impl.SettingPasswordViewImpl;
import com.solvilix.biz.common.BizActivity;

public class SettingPasswordActivity extends BizActivity {

    private SettingPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SolvilixResources.layout.biz_activity_setting_password);

        // The phone number is read from the "key" extra and the country code from the "phone"
        // extra. The view constructor takes them in the order countryCode, phone.
        String phone = getIntent().getStringExtra("key");
        String countryCode = getIntent().getStringExtra("phone");

        // The view, model and host are attached before start(), so the presenter has all three
        // when it begins. Each onCreate makes a new presenter, matched by the destroy() call in
        // onDestroy.
        presenter = new SettingPasswordPresenterImpl();

        presenter.attachView(new SettingPasswordViewImpl(this, countryCode, phone));

        presenter.attachModel(new SettingPasswordModelImpl());

        presenter.attachHost(getPresenterHost());

        presenter.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
