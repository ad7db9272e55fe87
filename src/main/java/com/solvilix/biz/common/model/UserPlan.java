/*
 * Holds a user's plan as received from the server, with int status codes and helpers that classify
 * the status. PlanModel reads plan.period, validDates, dateJoined and dateExpired from it to build
 * the calendar.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class UserPlan extends Model {
    /**
     * progress: 总共的天数
     * numFinished: 已完成天数
     * validDates: 已完成天数日期列表，格式 yyyy-MM-dd
     * validDays: 有效打卡天数
     * status:
     * 1：进行中
     * 2：已完成
     * 3：已退出
     * 4：已失败
     */


    public static int STATUS_PROCESS = 1;
    /**
     * The status field is compared against these values by the helpers below.
     */
    public static int STATUS_FINISHED = 2;
    public static int STATUS_QUIT = 3;
    public static int STATUS_FAILURE = 4;

    public int status;
    public int numFinished;
    public int validDays;
    public int id;
    public Plan plan;
    public List<String> validDates;
    public ChannelShareUrl shareUrls;
    public int progress;
    public String dateExpired;
    public String dateJoined;

    /**
     * Matches only STATUS_FINISHED, which is 2.
     */
    public boolean isFinished() {
        return status == STATUS_FINISHED;
    }

    /**
     * Both quitting and failing count as failed, so status 3 or 4 gives true.
     */
    public boolean isFailed() {
        return status == STATUS_QUIT || status == STATUS_FAILURE;
    }

    public boolean isInProcess() {
        return status == STATUS_PROCESS;
    }
}
