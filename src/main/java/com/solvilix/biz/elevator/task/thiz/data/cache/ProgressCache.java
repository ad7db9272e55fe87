/*
 * Stores one progress record per question set as JSON in a private SharedPreferences file, under
 * the key CacheKeys builds. Reads return null when no record exists. Writes and removals use
 * apply, so they update memory at once and reach disk in the background. save and contains are
 * package-private and are reached from outside through ProgressCache2.
 */
package com.solvilix.biz.elevator.task.thiz.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvilix.base.http.Model;

/**
 * 训练进度: 每个题组一条, 以 JSON 存在 biz_elevator_progress 里
 */
public class ProgressCache {

    private static ProgressCache instance;

    private final SharedPreferences preferences;

    ProgressCache(Context context) {
        // Uses the application context, so the singleton holds no reference to the activity that
        // first asked for it.
        preferences = context.getApplicationContext().getSharedPreferences("biz_elevator_progress", Context.MODE_PRIVATE);
    }

    public static synchronized ProgressCache getInstance(Context context) {
        // synchronized, so two threads asking at once still get one instance; the context passed
        // on any later call is ignored.
        if (instance == null) {
            instance = new ProgressCache(context);
        }
        return instance;
    }

    public boolean hasProgress(String projectId, int questionSetIndex) {
        return preferences.contains(new CacheKeys.ProgressCacheKey(projectId, questionSetIndex).name());
    }

    public ProgressData getProgress(String projectId, int questionSetIndex) {
        String json = preferences.getString(new CacheKeys.ProgressCacheKey(projectId, questionSetIndex).name(), null);
        return json == null ? null : Model.fromJson(json, ProgressData.class);
    }

    public void removeProgress(String projectId, int questionSetIndex) {
        preferences.edit().remove(new CacheKeys.ProgressCacheKey(projectId, questionSetIndex).name()).apply();
    }

    void save(String projectId, int questionSetIndex, ProgressData data) {
        preferences.edit().putString(new CacheKeys.ProgressCacheKey(projectId, questionSetIndex).name(), Model.toJson(data)).apply();
    }

    boolean contains(CacheKeys.ProgressCacheKey key) {
        return preferences.contains(key.name());
    }
}
