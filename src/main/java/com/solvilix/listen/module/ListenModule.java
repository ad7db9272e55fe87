package com.solvilix.listen.module;

import android.app.Application;

import com.solvilix.listen.common.web.ListenWebService;

/**
 * Start-up hook of the listening module: its web layer (the web kernel, X5 or the system's, and
 * the global listeners of its pages).
 */
public class ListenModule {

    public static void init(Application application) {
        ListenWebService.init(application);
        ListenWebService.initX5(application);
    }
}
