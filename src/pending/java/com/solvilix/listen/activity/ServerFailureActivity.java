/*
 * Shows a server failure screen. Its home action calls home() for a logged-in user and opens
 * LoginActivity otherwise.
 */
package com.solvilix.listen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvilix.account.UserHelper;
import com.solvilix.listen.R;

public class ServerFailureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_failure);
    }

    public void home(View view) {
        if (UserHelper.isLoggedIn(this)) {
            // finish runs first in both branches, so this screen does not stay on the back stack.
            finish();
            home();
        } else {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
