/*
 * Builds the preference key for one question set's saved progress from the project id and the set
 * index.
 */
package com.solvilix.biz.elevator.task.thiz.data.cache;

/**
 * 进度缓存的键: 题组 (任务或场景题) 的 id 和题组序号
 */
public class CacheKeys {

    public static class ProgressCacheKey {
        public final String projectId;
        public final int questionSetIndex;

        public ProgressCacheKey(String projectId, int questionSetIndex) {
            this.projectId = projectId;
            this.questionSetIndex = questionSetIndex;
        }

        String name() {
            // For projectId "p7" and index 2, the key is "p7_2".
            return projectId + "_" + questionSetIndex;
        }
    }
}
