package com.solvilix.biz.account.user.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvilix.biz.account.user.profile.activity.ProfileActivity;
import com.solvilix.router.accountuser.AccountUserLauncher;

/**
 * Found through ARouter by this path (the accountuser route tables name it); other modules, such
 * as the study room, open a user's profile through it.
 */
@Route(path = "/accountuser/launcher")
public class AccountUserLauncherImpl implements AccountUserLauncher {

    /**
     * No setup is needed, so init is left empty.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void startProfileActivity(Context context, String userId) {
        context.startActivity(ProfileActivity.newIntent(context, userId));
    }
}
