/*
 * Maps daily parts into home-page row models. A task status is derived from the numeric status
 * code, and a label is derived from that status plus whether the part is a stage test.
 */
package com.solvilix.biz.specialized.training.home.mapper

import android.content.Context
import android.text.SpannedString
import com.solvilix.biz.specialized.training.common.api.model.DailyPart
import com.solvilix.biz.specialized.training.common.api.model.DailyPartWrapper
import com.solvilix.biz.specialized.training.common.api.model.isStageTesting
import com.solvilix.biz.specialized.training.home.components.parts.TaskStatus
import com.solvilix.biz.specialized.training.home.components.parts.VModelTrainingPart

/**
 * 每日任务的状态: 1 未开始, 2 进行中, 3 完成 (还有别的任务), 4 全部完成, 5 未通过
 */
private fun DailyPart.taskStatus(): TaskStatus = when (status) {
    // Code 1 and any unlisted value both fall to TASK_START.
    2 -> TaskStatus.TASK_CONTINUE
    3 -> TaskStatus.TASK_FINISH
    4 -> TaskStatus.TASK_FINISH_ALL
    5 -> TaskStatus.TASK_FAILED
    else -> TaskStatus.TASK_START
}

private fun TaskStatus.label(testing: Boolean): String = when (this) {
    // Only the not-started label differs between a stage test and normal training.
    TaskStatus.TASK_START -> if (testing) "开始测试" else "开始训练"
    TaskStatus.TASK_CONTINUE -> "继续"
    TaskStatus.TASK_FINISH -> "已完成"
    TaskStatus.TASK_FINISH_ALL -> "全部完成"
    TaskStatus.TASK_FAILED -> "未通过, 再练一次"
}

fun DailyPartWrapper.toTrainingParts(context: Context): List<VModelTrainingPart> = sections.map {
    val status = it.taskStatus()
    val testing = it.isStageTesting()
    // A stage test's title gets 阶段测试 appended. Progress for sequence 3 of 10 reads 第 3/10 节.
    VModelTrainingPart(
        sectionId = it.id,
        sectionType = it.sectionType,
        logoUrls = it.iconUrls,
        labelTitle = if (testing) "${it.sectionTypeName}阶段测试" else it.sectionTypeName,
        labelProgress = SpannedString("第 ${it.sectionSequence}/${it.totalSection} 节"),
        labelStatus = SpannedString(status.label(testing)),
        taskStatus = status,
        isStagTesting = testing
    )
}
