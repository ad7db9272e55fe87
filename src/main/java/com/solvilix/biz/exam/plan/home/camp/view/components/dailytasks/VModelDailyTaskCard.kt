/*
 * Bundles one plan's daily task rows with a level number and a ranking list into a single card
 * model.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.dailytasks

import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.home.camp.view.components.ranking.VModelRankingList

/**
 * dailyTasks keeps whatever order the caller builds it in.
 */
data class VModelDailyTaskCard(
    val planId: String,
    val dailyTasks: List<VModelDailyTask>,
    val level: Int,
    val rankingList: VModelRankingList
) : Model()
