/*
 * Declares what the view of the overlay shown when a video finishes must do: render an
 * EndingState, show or hide its root, open the words entrance or another video's detail, and show
 * replay.
 */
package com.solvilix.biz.video.detail.ending.view;

import com.solvilix.biz.common.mvp3.MvpView;
import com.solvilix.biz.video.detail.ending.presenter.VideoEndingPresenter;

/**
 * 视频播完时盖在视频上的结尾页
 */
public interface VideoEndingView extends MvpView<VideoEndingPresenter> {

    void render(EndingState state);

    void setRootVisible(boolean visible);

    void openWordsEntrance();

    void openVideoDetail(String videoId);

    void showReplay();
}
