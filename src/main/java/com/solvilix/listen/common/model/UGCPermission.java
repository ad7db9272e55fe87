/*
 * Describes whether a user is barred from posting content for a course, along with how severe the
 * ban is, how long it lasts and what message goes with it.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

/**
 * 用户作品发布权限实体类
 */
@Keep
public class UGCPermission {

    /**
     * 无权限读取
     */
    public static final int LEVEL_FORBID_READ = 1;

    /**
     * 有读权限但无写权限
     */
    public static final int LEVEL_FORBID_WRITE = 2;

    /**
     * 课程id
     * 评论业务中即为topic_id，其他业务中需要进行处理
     */
    public String bizCode;

    /**
     * 是否被禁
     */
    public boolean isForbidden;

    /**
     * 封禁等级
     * 仅为LEVEL_FORBID_READ、LEVEL_FORBID_WRITE两种类型
     * 每种类型具体含义参考【被禁行为】参数
     */
    public int level;

    /**
     * 封禁天数
     */
    public int forbiddenDays;

    /**
     * 各等级UX文案
     */
    public String reason;



    /**
     * 封禁时段
     * 只有level>2时存在,如果level<=2则不存在此字段
     */
    public ForbiddenPeriod forbiddenPeriod;

    /**
     * Returns true only when isForbidden is true and level equals LEVEL_FORBID_WRITE (2). A
     * forbidden user at level 1, or any user with isForbidden false, gets false.
     */
    public boolean isWForbidden() {
        return isForbidden && level == LEVEL_FORBID_WRITE;
    }

    @Keep
    public static class ForbiddenPeriod {
        public String startTime; // 封禁时段开始时间，时间戳
        public String endTime; // 封禁时段结束时间，时间戳
    }
}
