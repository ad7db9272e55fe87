/*
 * Display state for one daily task row; no field has a default, so every value, including the
 * nested TaskIcon, must be given explicitly.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.dailytasks

import com.solvilix.base.http.Model

data class VModelDailyTask(
    val taskId: String,
    val taskType: Int,
    val title: String,
    val progressLabel: String,
    val taskLabel: String,
    val isDone: Boolean,
    val isFinished: Boolean,
    val isTaskLabelVisible: Boolean,
    val isProgressLabelVisible: Boolean,
    val taskIcon: TaskIcon,
    val typeAlias: String
) : Model()
