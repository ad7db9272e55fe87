package com.solvilix.bay.biz.studyroom.message.presenter;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * What the message page asks of its presenter.
 */
public interface StudyRoomMessagePresenter {

    void setModel(IMvpModel model);

    void setView(IMvpView view);

    void setLifecycleProvider(BizActivity host);

    void start();

    /**
     * Loads the new messages; with none, the earlier ones at once.
     */
    void load();

    void onBackPressed();

    void destroy();
}
