/*
 * Base model for MVP screens that holds a context and reads the signed-in user through
 * AccountHelper.
 */
package com.solvilix.biz.common.mvp3;

import com.solvilix.biz.common.AccountHelper;

import android.content.Context;

import com.solvilix.biz.model.User;
import com.solvilix.tools.mvp.model.BaseMvpModel;
import com.solvilix.tools.mvp.model.IMvpModel;

import com.solvilix.base.android.AppContextHolder;

public abstract class SBMvpModel extends BaseMvpModel implements IMvpModel {
    @Deprecated
    public SBMvpModel() {
        // Falls back to the app-wide context from AppContextHolder.
        this(AppContextHolder.get());
    }

    public SBMvpModel(Context context) {
        super(context);
    }


    public User getUser() {
        return AccountHelper.getUser(context);
    }

}
