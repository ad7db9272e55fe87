/*
 * Keeps the Application in a static field so that code without a Context can read resources;
 * setApplication must run before getDimenPixelSize.
 */
package com.talvobex.speaking.utils;

import android.app.Application;

import androidx.annotation.DimenRes;

public class ApplicationHolder {
    private static Application application;

    public static void setApplication(Application application) {
        ApplicationHolder.application = application;
    }

    public static int getDimenPixelSize(@DimenRes int rid) {
        return application.getResources().getDimensionPixelSize(rid);
    }


}
