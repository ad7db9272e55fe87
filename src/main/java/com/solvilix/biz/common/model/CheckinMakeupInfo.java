/*
 * Make-up check-in data that reuses CheckinReviewTask for its task list.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class CheckinMakeupInfo extends Model {
    public int numCheckinDays;  //累计签到天数
    public boolean checked;     // 是否已签到
    public List<CheckinReviewTask> tasks;   //学习任务列表
    public boolean finished;    //是否完成任务列表
}
