/*
 * Presents a tag's page. showTag stores the tag, hands it to the view, and builds that tag's paged
 * post list under the view's header. loadTag first fetches the tag by id and reports its name,
 * then does the same as showTag. writePost, showTopicList and share only forward to the view, and
 * writePost passes the stored tag.
 */
package com.solvilix.biz.studyroom.discovery.presenter.impl;

import android.app.Activity;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.studyroom.common.mvp.post.StudyRoomPostRows;
import com.solvilix.biz.studyroom.discovery.model.StudyRoomDiscoveryModel;
import com.solvilix.biz.studyroom.discovery.presenter.StudyRoomTagDetailPresenter;
import com.solvilix.biz.studyroom.discovery.view.StudyRoomTagDetailView;
import com.solvilix.biz.studyroom.sdk.StudyRoomTag;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 标签页: 头部是标签的图与介绍, 下面分页列出标签下的帖子
 */
public class StudyRoomTagDetailPresenterImpl extends BindStylePresenter
        implements StudyRoomTagDetailPresenter {

    /**
     * Set only by showTag, and null until showTag runs.
     */
    private StudyRoomTag tag;

    private StudyRoomTagDetailView view() {
        return getView(StudyRoomTagDetailView.class);
    }

    private StudyRoomDiscoveryModel model() {
        return (StudyRoomDiscoveryModel) getModel();
    }

    @Override
    public void showTag(final StudyRoomTag tag) {
        this.tag = tag;
        view().setTag(tag);
        // Each call builds and adds a new post list. The host context is cast to Activity.
        final StudyRoomPostRows posts = new StudyRoomPostRows((Activity) getContext());
        posts.addHeaderView(view().createHeaderView());
        // The lambda captures the given tag, so every page asks for that tag's posts.
        posts.loadPages(page -> model().fetchPostPageByTag(tag, page), this::addSubscription, null);
        view().addContentView(posts.getRootView());
        posts.startLoading();
    }

    @Override
    public void loadTag(String tagId, final Action1<String> onTitle) {
        addSubscription(model().fetchTagByName(tagId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<StudyRoomTag>() {
                    @Override
                    public void onSuccess(StudyRoomTag loaded) {
                        // The name is passed to onTitle before the post list is built.
                        onTitle.call(loaded.name);
                        showTag(loaded);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        // On failure neither onTitle nor showTag runs; only the message is shown.
                        getView(SBMvpView.class).showMessage(e.getMessage());
                    }
                }));
    }

    @Override
    public void writePost() {
        view().openPostWrite(tag);
    }

    @Override
    public void showTopicList() {
        view().openTopicList();
    }

    @Override
    public void share() {
        view().showShareDialog();
    }
}
