/*
 * Declares the video detail view: a collapsible app bar holding the player and cover, toolbar and
 * tabs for the intro and recommend pages, and the dialogs and playback controls the presenter
 * calls.
 */
package com.solvilix.biz.video.detail.thiz.view;

import android.view.Menu;

import com.solvilix.biz.common.mvp3.MvpView;
import com.solvilix.biz.video.detail.thiz.presenter.VideoDetailPresenter;
import com.solvilix.tools.media.MediaItem;

/**
 * 视频详情页: 上面可折叠的视频 (封面、播放、全屏), 下面 "视频档案" 与 "为你推荐" 两页
 */
public interface VideoDetailView extends MvpView<VideoDetailPresenter> {

    /**
     * 详情页头部: 标题与封面
     */
    class VideoDetailInfo {
        public String title;
        public String coverUrl;
    }

    void addAppBarOffsetListener();

    int getStatusBarHeight();

    void enterFullScreen();

    void exitFullScreen();

    void enableAppBarScroll();

    void disableAppBarScroll();

    void setToolbarVisible(boolean visible);

    void setAppBarExpanded(boolean enabled);

    void pauseVideo();

    void seekVideoTo(long position);

    void setCnSubtitleVisible(boolean visible);

    void setEnSubtitleVisible(boolean visible);

    void switchFullScreen(boolean fullScreen);

    boolean isVideoPlaying();

    void setTabsVisible(boolean visible);

    void showVideoInfo(VideoDetailInfo videoDetailInfo);

    void setCoverVisible(boolean prepared);

    void showMobileNetworkDialog();

    void showCurtain();

    void startEnterTransition();

    boolean handleBackPressed();

    /**
     * startPosition is the resume point the presenter has saved from progress updates.
     */
    void playVideo(MediaItem mediaItem, long startPosition);

    int getHighlightColor();

    boolean isInFullScreen();

    boolean isVideoPaused();

    void resumeVideo();

    void releaseVideo();

    void initMediaPlayer();

    void tintMenuIcons(Menu menu);
}
