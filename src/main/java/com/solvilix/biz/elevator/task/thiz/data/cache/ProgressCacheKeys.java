/*
 * Holds a callback pair that marks when saving progress starts and when it finishes.
 */
package com.solvilix.biz.elevator.task.thiz.data.cache;

/**
 * 训练进度的保存
 */
public class ProgressCacheKeys {

    /**
     * 保存进度的开始与结束
     */
    public interface ProgressCacheKey {

        void onSaveStarted();

        void onSaveFinished();
    }
}
