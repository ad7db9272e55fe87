/*
 * Declares the callbacks the video detail view sends to its presenter: app-bar scrolling, player
 * controls and subtitle toggles, full screen, the mobile-data prompt's two answers, player
 * lifecycle and progress, and creation of the two tab pages.
 */
package com.solvilix.biz.video.detail.thiz.presenter;

import android.view.View;

import mvp.BaseView;

/**
 * 详情页视图报给 presenter 的事: 折叠栏的位移、播放控制、全屏、流量提醒的选择、播放器的进度与状态
 */
public interface VideoDetailPresenter extends BaseView {

    /**
     * Reported on every app-bar layout pass, not only when the offset changes.
     */
    void onAppBarOffsetChanged(int appBarHeight, int offset);

    void handleFullScreenChanged(boolean fullScreen);

    void onControllerVisibilityChanged(int visibility);

    void onSeek(long position);

    void onPlayClicked();

    void onPauseClicked();

    void onCnSubtitleToggled(boolean checked);

    void onEnSubtitleToggled(boolean checked);

    void onFullScreenToggled(boolean checked);

    void onCurtainClicked();

    void onMobileNetworkPlayCanceled();

    void onMobileNetworkPlayConfirmed();

    void onMediaStart();

    void onMediaStop();

    void onMediaComplete();

    /**
     * Reported repeatedly while playing; the presenter keeps currentPosition to resume from later.
     */
    void onMediaProgress(long currentPosition, long duration);

    /**
     * 第 position 页 (0 视频档案, 1 为你推荐) 的内容
     */
    View createPageView(int position);
}
