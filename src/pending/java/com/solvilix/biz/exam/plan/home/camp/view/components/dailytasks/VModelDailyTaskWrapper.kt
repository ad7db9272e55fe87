/*
 * Groups a plan's daily tasks and popup state into one Model.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.dailytasks

import com.solvilix.base.http.Model

/**
 * Only dailyTasks and popup have defaults.
 */
data class VModelDailyTaskWrapper(
    val planId: String,
    val dailyTasks: List<VModelDailyTask> = emptyList(),
    val popup: VModelPopup = VModelPopup(),
    val level: Int,
    val isCheckedIn: Boolean,
    val debrisUrl: String
) : Model()
