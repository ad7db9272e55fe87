/*
 * Events the training page sends to its presenter: the current part and question ids, slide and
 * arrow navigation, finishing, note posting and per-label pending flags, all implemented by the
 * training controller.
 */
package com.solvilix.biz.elevator.task.thiz.presenter;

import mvp.BaseView;

/**
 * 训练页视图的事件
 */
public interface TrainingPresenter extends BaseView {

    String getPartId();

    String getQuestionId();

    void onSlideTop();

    void onSlideBottom();

    void onSlideTouch();

    void prevQuestion();

    void nextQuestion();

    void finishTraining();

    void submitNote(String partId, String questionId, String content, boolean syncStudyroom);

    void replyNote(String partId, String questionId, String targetUserId, String content, boolean syncStudyroom);

    boolean isLabelPending(String label);

    void setLabelPending(String label, boolean pending);
}
