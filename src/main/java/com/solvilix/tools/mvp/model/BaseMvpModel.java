package com.solvilix.tools.mvp.model;

import android.content.Context;

/**
 * Model base holding the context its requests run with.
 */
public abstract class BaseMvpModel {

    protected final Context context;

    public BaseMvpModel(Context context) {
        this.context = context;
    }
}
