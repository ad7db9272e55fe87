package com.solvilix.router.accountuser;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The account module's screens that others open: a user's profile.
 */
public interface AccountUserLauncher extends IProvider {

    void startProfileActivity(Context context, String userId);
}
