/*
 * Contract for the all-tags page presenter. After binding, loadData starts paged loading, and tag
 * clicks come back through onTagClicked.
 */
package com.solvilix.biz.studyroom.discovery.presenter;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.tools.mvp.MvpEventListener;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * 全部标签: 分页列出, 点一个看标签页
 */
public interface StudyRoomTagTopicListPresenter extends MvpEventListener {

    void bindModel(IMvpModel model);

    void bindView(IMvpView view);

    void bindHost(BizActivity host);

    void attach();

    /**
     * The implementation hands the view a page loader and then starts it.
     */
    void loadData();

    void detach();

    void onTagClicked(StudyRoomTag tag);
}
