package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * 学习计划信息
 */

public class UserPlan extends Model {

    //undone program status
    public static int STATUS_PROCESS = 1;

    //done program status
    public static int STATUS_FINISHED = 2;

    //quit program status
    public static int STATUS_QUIT = 3;

    //failed program status
    public static int STATUS_FAILURE = 4;

    /**
     * UserPlan id
     */
    public int id;

    /**
     * status  值为1时，表示该计划正在进行中
     * 值为2时，表示该计划已完成
     */
    public int status;

    /**
     * 计划详细
     */
    public Plan plan;

    /**
     * 计划起始时间
     */
    public String dateJoined;

    /**
     * 计划结束时间
     */
    public String dateExpired;

    /**
     * 学习进度
     */
    public int progress;

    /**
     * 计划有效天天数
     */
    public int validDays;

    public int usedDays;

    /**
     * 已完成课程数
     */
    public int numFinished;

    public List<String> validDates;

    /**
     * sharable info
     */
    public ChannelShareUrl shareUrls;

    /**
     * Only STATUS_FINISHED counts as finished.
     */
    public boolean isFinished() {
        return status == STATUS_FINISHED;
    }

    /**
     * Quitting and failing both count as failed, so callers cannot tell them apart here.
     */
    public boolean isFailed() {
        return status == STATUS_QUIT || status == STATUS_FAILURE;
    }

    public boolean isInProcess() {
        return status == STATUS_PROCESS;
    }

}
