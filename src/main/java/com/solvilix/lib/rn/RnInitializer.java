package com.solvilix.lib.rn;

import android.app.Application;

/**
 * Start-up hook of React Native. This build has no React Native host to start.
 */
public class RnInitializer {

    public static void init(Application application) {
    }
}
