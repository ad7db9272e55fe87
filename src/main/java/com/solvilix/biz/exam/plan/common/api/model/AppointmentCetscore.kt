package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * 考试预约状况。
 */
data class AppointmentCetscore(
    val show: Int = 0,
    val status: Int = 0,
    val registerCount: Int = 0,
    val subtitle: String,
    val title: String
) : Model()
