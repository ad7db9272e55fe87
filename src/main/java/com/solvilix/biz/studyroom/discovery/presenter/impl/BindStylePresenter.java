package com.solvilix.biz.studyroom.discovery.presenter.impl;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.mvp3.BaseMvpPresenter;
import com.solvilix.tools.mvp.MvpEventListener;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * The discovery pages' presenters are bound the same way: the page hands them its model, its view
 * (whose events come back to the presenter), itself as host, then attaches them.
 */
abstract class BindStylePresenter extends BaseMvpPresenter<IMvpModel, IMvpView>
        implements MvpEventListener {

    public void bindModel(IMvpModel model) {
        setModel(model);
    }

    @SuppressWarnings("unchecked")
    public void bindView(IMvpView view) {
        setView(view);
        view.setEventListener(this);
    }

    public void bindHost(BizActivity host) {
        setContext(host);
        setLifecycleProvider(host);
    }

    public void attach() {
        init();
    }
}
