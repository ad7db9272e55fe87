package com.solvilix.biz.exam.assistant.training.presenter;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.assistant.training.view.impl.TrainingDetailViewImpl;

/**
 * Loads one listen or read exercise book and its exercises for the detail screen.
 */
public interface TrainingDetailPresenter {

    void attachView(TrainingDetailViewImpl view);

    void bindLifecycle(BizActivity lifecycleProvider);

    void start();

    void loadTrainingDetail(String bookId, long exerciseBookId, int partType, String examId);

    void destroy();
}
