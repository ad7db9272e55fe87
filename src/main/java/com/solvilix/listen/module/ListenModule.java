package com.solvilix.listen.module;

import android.app.Application;

/**
 * Start-up hook of the listening module. Nothing of it in this build needs setting up at start.
 */
public class ListenModule {

    public static void init(Application application) {
    }
}
