/*
 * Operations the user posts screen calls on its presenter: wiring the view, model and host
 * activity, startup, loading a given user's posts, and teardown.
 */
package com.solvilix.bay.biz.studyroom.userpost.presenter;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

/**
 * 用户文章页: 给了视图、模型和页面, init 之后按用户 id 分页列出他的文章
 */
public interface UserPostPresenter {

    void setView(IMvpView view);

    void setModel(IMvpModel model);

    void setMvpHost(BizActivity host);

    void init();

    void loadUserPosts(String userId);

    void destroy();
}
