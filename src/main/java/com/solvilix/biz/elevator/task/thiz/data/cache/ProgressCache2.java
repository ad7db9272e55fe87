/*
 * Public wrapper that forwards saving and key checks to the shared ProgressCache singleton,
 * exposing its package-private save and contains methods.
 */
package com.solvilix.biz.elevator.task.thiz.data.cache;

import android.content.Context;

/**
 * 训练页写进度的入口, 写进 ProgressCache 的同一份存储
 */
public class ProgressCache2 {

    private final ProgressCache cache;

    public ProgressCache2(Context context) {
        // Holds no state of its own, so every instance writes through the same singleton.
        cache = ProgressCache.getInstance(context);
    }

    public void save(String projectId, int questionSetIndex, ProgressData data) {
        cache.save(projectId, questionSetIndex, data);
    }

    public boolean contains(CacheKeys.ProgressCacheKey key) {
        return cache.contains(key);
    }
}
