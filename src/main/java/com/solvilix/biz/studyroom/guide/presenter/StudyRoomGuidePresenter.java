package com.solvilix.biz.studyroom.guide.presenter;

import com.solvilix.tools.mvp.MvpEventListener;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * What the guide's page asks of its presenter: bind, start on the first page, give Back to it.
 */
public interface StudyRoomGuidePresenter {

    void setModel(IMvpModel model);

    void setView(IMvpView view);

    /**
     * The page that hosts the guide (its context and lifecycle).
     */
    void setEventListener(MvpEventListener listener);

    void init();

    void start();

    void destroy();

    /**
     * @return true when Back went to the previous page, false on the first page
     */
    boolean handleBackPressed();
}
