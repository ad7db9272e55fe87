package com.solvilix.biz.common;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.biz.PrivacyHelper;

import app.push.PushHelper;

/**
 * Set-up every process needs: the push SDK may collect personal data only once the user has
 * accepted the privacy terms, and this has to be set before the push SDK starts; the modules'
 * ARouter launchers and services are found through ARouter's route tables.
 */
public class CommonInitializer {

    public static void init(Application application) {
        PushHelper.setAuth(application, PrivacyHelper.isAgreed(application));
        ARouter.init(application);
    }
}
