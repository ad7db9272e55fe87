/*
 * Contract for the discovery page's presenter. The page binds model, view and host, then calls
 * loadData, which reads all three, and forwards its clicks here.
 */
package com.solvilix.biz.studyroom.discovery.presenter;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.tools.mvp.MvpEventListener;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * 发现页: 标签 (可换一批) 与最热的帖子; 点标签看标签页, 工具栏搜索
 */
public interface StudyRoomDiscoveryPresenter extends MvpEventListener {

    void bindModel(IMvpModel model);

    void bindView(IMvpView view);

    void bindHost(BizActivity host);

    void attach();

    void loadData();

    void detach();

    /**
     * Shows the next batch of tags. After the last batch, the implementation starts again from the
     * first.
     */
    void changeTags();

    void onTagClicked(StudyRoomTag tag);

    void onSearchClicked();
}
