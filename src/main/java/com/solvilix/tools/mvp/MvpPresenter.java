package com.solvilix.tools.mvp;

import android.content.Context;

import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * A presenter is given its model, view and context, then init() attaches it and detach() releases
 * it.
 */
public interface MvpPresenter {

    void setModel(IMvpModel model);

    void setView(IMvpView view);

    void setContext(Context context);

    void init();

    void detach();
}
