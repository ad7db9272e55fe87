/*
 * Builds a paged list of one user's posts and puts it on the screen. Each page request goes to the
 * model for that user's posts, and the list's subscriptions are handed to addSubscription. The
 * host activity set in setMvpHost serves as the lifecycle provider and as the context the list is
 * built with.
 */
package com.solvilix.bay.biz.studyroom.userpost.presenter.impl;

import android.app.Activity;

import com.solvilix.bay.biz.studyroom.userpost.model.UserPostModel;
import com.solvilix.bay.biz.studyroom.userpost.presenter.UserPostPresenter;
import com.solvilix.bay.biz.studyroom.userpost.view.UserPostView;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.mvp3.BaseMvpPresenter;
import com.solvilix.biz.studyroom.common.mvp.post.StudyRoomPostRows;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;


/**
 * 用户文章: 分页列出, 第一页替换列表, 之后的页接在后面; 一篇也没有时显示空页
 */
public class UserPostPresenterImpl extends BaseMvpPresenter<IMvpModel, IMvpView> implements UserPostPresenter {

    @Override
    public void setMvpHost(BizActivity host) {
        setLifecycleProvider(host);
        setContext(host);
    }

    @Override
    public void loadUserPosts(final String userId) {
        final UserPostView view = getView(UserPostView.class);
        // The context set by setMvpHost must be an Activity, or this cast fails. Each call builds
        // a new list and adds another view.
        final StudyRoomPostRows posts = new StudyRoomPostRows((Activity) getContext());
        // The lambda maps a page number to a model request for this user. The view's empty state
        // goes to the list for when there are no posts.
        posts.loadPages(page -> ((UserPostModel) getModel()).fetchUserPosts(userId, page), this::addSubscription,
                view.getEmptyView());
        view.addView(posts.getRootView());
        // Loading starts only after the list's view has been added to the screen.
        posts.startLoading();
    }

    @Override
    public void destroy() {
        detach();
    }
}
