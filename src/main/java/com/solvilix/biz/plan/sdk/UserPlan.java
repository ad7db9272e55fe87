/*
 * Describes one user's enrollment in a plan: the plan, its dates, progress counters, share links
 * and a status code that the three helper methods classify.
 */
package com.solvilix.biz.plan.sdk;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareUrls;

import java.util.List;

/**
 * 用户学习计划信息
 */
@Keep
public class UserPlan {

    public static int STATUS_PROCESS = 1;
    public static int STATUS_FINISHED = 2;
    public static int STATUS_QUIT = 3;
    public static int STATUS_FAILURE = 4;

    public int id;
    public Plan plan;
    public List<String> validDates;
    public String dateJoined;
    public String dateExpired;
    public int status;
    public int progress;
    public int numFinished;
    public int validDays;
    public ShareUrls shareUrls;

    public boolean isFinished(){
        return status == STATUS_FINISHED;
    }

    /**
     * Both quitting (3) and failure (4) count as failed. A status matching no constant, such as 0,
     * makes all three checks false.
     */
    public boolean isFailed(){
        return status == STATUS_QUIT || status == STATUS_FAILURE;
    }

    public boolean isInProcess(){
        return status == STATUS_PROCESS;
    }
}
