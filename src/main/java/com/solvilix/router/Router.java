package com.solvilix.router;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The modules' launchers and services, found through ARouter by their interface.
 */
public class Router {

    public static <T> T getService(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
