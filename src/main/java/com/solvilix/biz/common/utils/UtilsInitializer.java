package com.solvilix.biz.common.utils;

import android.app.Application;

import com.talvobex.speaking.utils.ApplicationHolder;

/**
 * Gives the utility classes the application they read resources from.
 */
public class UtilsInitializer {

    public static void init(Application application) {
        ApplicationHolder.setApplication(application);
    }
}
