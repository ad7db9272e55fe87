package com.solvilix.base.android;

import android.content.Context;

/**
 * 应用 Context 的持有者: 与 AppContextProvider 同一份 (init/getContext/get 继承自它)
 */
public class AppContextHolder extends AppContextProvider {

    public static Context getAppContext() {
        return getContext();
    }
}
