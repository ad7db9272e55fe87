package com.solvilix.lib.rn.core;

import android.content.Context;

/**
 * What a native module is made with: the React context it serves.
 */
public class ModuleContext {

    private final Context context;

    public ModuleContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
