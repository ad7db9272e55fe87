/*
 * Click callbacks the ending view forwards: a video by position, show all, replay, and the four
 * share targets.
 */
package com.solvilix.biz.video.detail.ending.presenter;

import mvp.BaseView;

/**
 * 结尾页的点击: 更多视频中的一个、全部、重播、各分享目标
 */
public interface VideoEndingPresenter extends BaseView {

    void onShareItemClicked(int position);

    void onAllClicked();

    void onReplayClicked();

    void onQzoneShareClicked();

    void onWechatShareClicked();

    void onMomentsShareClicked();

    void onWeiboShareClicked();
}
