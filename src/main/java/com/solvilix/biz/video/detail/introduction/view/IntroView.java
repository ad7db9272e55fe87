/*
 * Declares the intro page's view: header, subtitle entry, the paged comment list with its input,
 * and the comment menu; the presenter drives every change through these calls.
 */
package com.solvilix.biz.video.detail.introduction.view;

import android.view.View;

import com.solvilix.biz.common.cview.loading.LoadingListener;
import com.solvilix.biz.common.mvp3.MvpView;
import com.solvilix.biz.video.detail.comment.adapter.CommentAdapter;
import com.solvilix.biz.video.detail.introduction.presenter.IntroPresenter;
import com.solvilix.biz.video.misc.SubtitleDetail;
import com.solvilix.biz.video.sdk.VideoWordComment;
import com.solvilix.biz.video.sdk.VideoWordCommentPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情的 "视频档案" 页: 标题、简介、字幕入口、评论列表与评论输入
 */
public interface IntroView extends MvpView<IntroPresenter> {

    View getContentView();

    void render(IntroState state);

    /**
     * extraWordIds carries the program's vocabulary words that the subtitle detail marks.
     */
    void openSubtitleDetail(SubtitleDetail subtitleDetail, ArrayList<String> extraWordIds);

    /**
     * id is the program id with isCreateComment true for a new comment, or a comment id with its
     * current text and false for an edit.
     */
    void openWriteComment(String id, String content, boolean isCreateComment);

    void updateInputOffset(int top, int scrolledY, int extraOffset);

    void finishRefresh();

    void setLoadListener(LoadingListener<VideoWordCommentPage> listener);

    void onCommentChanged(int position);

    void addComment(CommentAdapter.CommentAdapterItem item);

    void finishLoadMore();

    /**
     * isMine is true when the user already has a comment on this program.
     */
    void showComments(List<VideoWordComment> comments, boolean isMine);

    /**
     * Receives ready-made text, such as a label followed by the comment count.
     */
    void setCommentCount(String text);

    void showCommentMenu(View v, VideoWordComment comment, int position);
}
