/*
 * Immutable data-class Model carrying two integer word counts for today.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class TodayWordStatus(
    val numPassed: Int,// 已背单词数
    val numToday: Int//今日安排单词数
) : Model()
