/*
 * Declares the three taps the intro page's view reports to its presenter: the comment input box,
 * the subtitle entry and dislike in a comment's menu.
 */
package com.solvilix.biz.video.detail.introduction.presenter;

import com.solvilix.biz.video.sdk.VideoWordComment;

import mvp.BaseView;

/**
 * "视频档案" 页的点击: 评论输入框、字幕详情、评论菜单的不喜欢
 */
public interface IntroPresenter extends BaseView {

    void onCommentInputClick();

    void onSubtitleClick();

    void onDislikeClick(VideoWordComment comment, int position);
}
