/*
 * Drives the all-tags page. The view pages through the model's tag list using a loader given to it
 * here, and a clicked tag opens its own page.
 */
package com.solvilix.biz.studyroom.discovery.presenter.impl;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.studyroom.discovery.model.StudyRoomDiscoveryModel;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomTagTopicListPresenter;
import com.solvilix.biz.studyroom.discovery.view.StudyRoomTagTopicListView;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;
import com.solvilix.biz.studyroom.sdk.StudyRoomTagList;

import rx.Observable;
import rx.Subscription;

/**
 * 全部标签: 分页加载, 第一页替换列表, 之后的页接在后面
 */
public class StudyRoomTagTopicListPresenterImpl extends BindStylePresenter
        implements StudyRoomTagTopicListPresenter {

    private StudyRoomTagTopicListView view() {
        return getView(StudyRoomTagTopicListView.class);
    }

    @Override
    public void loadData() {
        view().setLoadingListener(new LoadingListener<StudyRoomTagList>() {
            @Override
            public Observable<StudyRoomTagList> createObservable(int page) {
                // The page number from the view goes to the model unchanged.
                return ((StudyRoomDiscoveryModel) getModel()).fetchTagList(page);
            }

            @Override
            public int getCount(StudyRoomTagList data) {
                // This page's size and the server's total are reported to the view's loader.
                return data.objects.size();
            }

            @Override
            public int getTotal(StudyRoomTagList data) {
                return data.total;
            }

            @Override
            public void onLoadMore(StudyRoomTagList data) {
                view().appendTags(data.objects);
            }

            @Override
            public void onLoadFirstPage(StudyRoomTagList data) {
                view().showTags(data.objects);
            }

            @Override
            public void addSubscription(Subscription subscription) {
                // Page requests are held by this presenter, not by the anonymous loader.
                StudyRoomTagTopicListPresenterImpl.this.addSubscription(subscription);
            }
        });
        // Loading starts only after the loader that makes the requests is in place.
        view().startLoading();
    }

    @Override
    public void onTagClicked(StudyRoomTag tag) {
        view().openTagDetail(tag);
    }
}
