/*
 * Screen contract for one training stage: it holds the current question's view, shows progress and
 * the prev/next/finish controls, and hosts the note input, comments, word lookup and finish page.
 */
package com.solvilix.biz.elevator.task.thiz.view;

import android.view.View;

import com.solvilix.biz.elevator.sdk.TaskScore;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.biz.elevator.task.thiz.presenter.TrainingPresenter;

import privacy.mvp.PrivacyView;

/**
 * 一阶训练的页面: 题目一层层滑过, 进度、上一题/下一题/完成, 笔记输入条
 */
public interface TrainingView extends PrivacyView<TrainingPresenter> {

    void showWordSearchingView(View view, String word);

    void setTargetView(View contentView);

    void restoreSlide();

    void slideOutBottom();

    void slideOutTop();

    /**
     * The controller passes hasPrev for sliding down and "answered and has next" for sliding up.
     */
    void updateSlideMode(boolean enableBottom, boolean enableTop);

    /**
     * remain is total minus the finished count, for example 7 of 10.
     */
    void updateProgress(int remain, int total, boolean hasPrev, boolean hasNext);

    void hideNavigation();

    void showNextArrow();

    void showFinishButton();

    void openFinishPage(TaskMetadata metadata, TaskScore score);

    void playCorrectSound();

    boolean handleBackPress();

    void bindPart(String partId, String questionId);

    void resetNoteInput();

    void hideNoteInput();

    void showCommentReply(String partId, String questionId, String userId, String userName);

    void openComments(String partId, String questionId);

    void showGuideHint();
}
