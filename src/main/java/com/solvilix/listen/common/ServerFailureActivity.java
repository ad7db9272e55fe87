/*
 * Shows a server-failure screen whose home action closes it and goes either home or to login.
 */
package com.solvilix.listen.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.listen.R;

public class ServerFailureActivity extends ListenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_failure);
    }

    /**
     * Takes a View so it can be a click handler. finish runs first on both paths: a logged-in user
     * goes home, and anyone else gets the login intent built by the account service.
     */
    public void home(View view) {
        if (AccountHelper.isLoggedIn(this)) {
            finish();
            returnHome();
        } else {
            finish();
            Intent intent = ServiceManager.getInstance()
                    .getService(UserAccountService.class)
                    .createLoginIntent(this);
            startActivity(intent);
        }
    }
}
