package com.solvilix.biz.exam.plan.home.thiz.viewmodel

import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.common.api.model.CampDailyTaskWrapper
import com.solvilix.biz.exam.plan.common.api.model.CampUserPlan
import com.solvilix.biz.exam.plan.common.api.model.CheckInUserWrapper
import com.solvilix.biz.exam.plan.common.api.model.CheckinStatus
import com.solvilix.biz.exam.plan.common.api.model.NoticeWrapper
import com.solvilix.biz.exam.plan.common.api.model.TodayWordStatus

/**
 * 接口数据集合
 */
class VModelExamPlanWrapper(
        val userPlan: CampUserPlan,
        val dailyTasksWrapper: CampDailyTaskWrapper,
        val wordStatus: TodayWordStatus,
        val checkInStatus: CheckinStatus,
        val noticeWrapper: NoticeWrapper,
        val checkInUserWrapper: CheckInUserWrapper,
) : Model()
