/*
 * Bundles six fetched results into one Model so they can be passed on as a single value: user
 * plan, daily tasks, word status, check-in status, notices and check-in users.
 */
package com.solvilix.biz.exam.plan.home.thiz.view.viewmodel

import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.common.api.model.CampDailyTaskWrapper
import com.solvilix.biz.exam.plan.common.api.model.CampUserPlan
import com.solvilix.biz.exam.plan.common.api.model.CheckInUserWrapper
import com.solvilix.biz.exam.plan.common.api.model.CheckinStatus
import com.solvilix.biz.exam.plan.common.api.model.NoticeWrapper
import com.solvilix.biz.exam.plan.common.api.model.TodayWordStatus

class ExamPlanWrapper(
        val userPlan: CampUserPlan,
        val dailyTasksWrapper: CampDailyTaskWrapper,
        val wordStatus: TodayWordStatus,
        val checkInStatus: CheckinStatus,
        val noticeWrapper: NoticeWrapper,
        val checkInUserWrapper: CheckInUserWrapper
) : Model()
