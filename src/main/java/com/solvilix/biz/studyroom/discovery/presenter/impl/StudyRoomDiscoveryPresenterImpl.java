/*
 * Loads the discovery page. loadData builds the paged post list under the view's header and starts
 * it, then loads one batch of tags for the view to show. The posts and the tags load as separate
 * requests, and this presenter holds both as subscriptions. changeTags moves tagPage on and loads
 * again.
 */
package com.solvilix.biz.studyroom.discovery.presenter.impl;

import android.app.Activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.common.mvp.post.StudyRoomPostRows;
import com.solvilix.biz.studyroom.discovery.model.StudyRoomDiscoveryModel;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomDiscoveryPresenter;
import com.solvilix.biz.studyroom.discovery.view.StudyRoomDiscoveryView;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发现页: 头部是一批标签 (换一批取下一页, 取完从第一页再来), 下面分页列出最热的帖子
 */
public class StudyRoomDiscoveryPresenterImpl extends BindStylePresenter
        implements StudyRoomDiscoveryPresenter {

    /**
     * A 1-based tag page that is kept across loads: changeTags adds one to it, and an empty later
     * page resets it. Example: pages 1 and 2 hold tags and page 3 is empty, so the second change
     * asks for page 3, gets nothing, and loads page 1 again.
     */
    private int tagPage = 1;

    private StudyRoomDiscoveryView view() {
        return getView(StudyRoomDiscoveryView.class);
    }

    private StudyRoomDiscoveryModel model() {
        return (StudyRoomDiscoveryModel) getModel();
    }

    @Override
    public void loadData() {
        // The host context set by bindHost is cast to Activity, so it must be one.
        final StudyRoomPostRows posts = new StudyRoomPostRows((Activity) getContext());
        posts.addHeaderView(view().createHeaderView());
        // Each page's request comes from the model, and addSubscription ties every request to this
        // presenter. The null argument passes no empty state, where the search page passes one.
        posts.loadPages(page -> model().fetchPostPage(page), this::addSubscription, null);
        view().addContentView(posts.getRootView());
        posts.startLoading();
        loadTags();
    }

    private void loadTags() {
        addSubscription(model().fetchTagList(tagPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<StudyRoomTagList>() {
                    @Override
                    public void onSuccess(StudyRoomTagList list) {
                        // Only a later page that comes back empty restarts from page 1. An empty
                        // first page is shown as it is, which keeps this method from calling
                        // itself without end.
                        if (list.objects.isEmpty() && tagPage > 1) {
                            tagPage = 1;
                            loadTags();
                            return;
                        }
                        view().showTags(list.objects);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // A failure only shows the message. tagPage keeps its new value, so the
                        // next change goes one page further.
                        getView(SBMvpView.class).showMessage(e.getMessage());
                    }
                }));
    }

    @Override
    public void changeTags() {
        tagPage++;
        loadTags();
    }

    @Override
    public void onTagClicked(StudyRoomTag tag) {
        view().openTagDetail(tag);
    }

    @Override
    public void onSearchClicked() {
        view().openSearch();
    }
}
