/*
 * Lifecycle of the presenter that runs one stage. The view, host and model must be set before
 * start. Afterwards hasChanges, save and restart handle leaving the page, and release cancels
 * pending work.
 */
package com.solvilix.biz.elevator.task.thiz.presenter;

import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressCacheKeys;
import com.solvilix.biz.elevator.task.thiz.model.ElevatorTrainingModel;
import com.solvilix.biz.elevator.task.thiz.view.TrainingView;

/**
 * 训练页 (ElevatorTaskActivity) 驱动一阶训练的入口
 */
public interface TrainingPresenter2 {

    void setView(TrainingView view);

    void setHost(Renderable host);

    void setModel(ElevatorTrainingModel model);

    void init();

    void start(TaskMetadata metadata);

    /**
     * 有作答而还没提交
     */
    boolean hasChanges();

    /**
     * 丢掉保存的进度, 下次从头开始
     */
    void restart(String taskId, int stageType);

    /**
     * 保存进度, 保存好了返回 true
     */
    boolean save(ProgressCacheKeys.ProgressCacheKey callback);

    void pause();

    /**
     * Also stops audio, so the caller need not call pause first.
     */
    void release();
}
