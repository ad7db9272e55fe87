/*
 * Camp entry model holding the plan's identity and task progress; every field defaults to 0 or an
 * empty string.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class CampEntrance(
    val isPrepareUser: Int = 0,
    val planId: String = "",
    val planTitle: String = "",
    val totalTaskNum: Int = 0, // 任务总数
    val finishedTaskNum: Int = 0, // 完成任务数
    val remainingDays: Int = 0, // 剩余天数
    val upgradeUrl: String = ""
) : Model()
