package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

/**
 * 表示一个给定用户和给定课程大课的关联关系
 */

@Keep
public class IntensiveUserBundle {
    /**
     * 用户ID
     */
    public String userId;

    /**
     * 课程大课ID
     */
    public String bundleId;

    /**
     * 这里描述了用户目前在当前课程大课中的进度，以及是否完成了整个课程的学习
     */
    public String status;

    /**
     * 当前这个课程中已经解锁的topic的数量
     */
    public int countTopicsUnlocked;

    /**
     * 当前这个课程大课中，完成了学习的课程数
     */
    public int countTopicsLearned;

    /**
     * 当前这个课程大课中，一共包含的topic数量
     */
    public int countTopicsTotalPlanned;
}
