/*
 * Icon reference for a task: a numeric id plus image URLs, defaulting to zero and an empty list.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.dailytasks

import com.solvilix.base.http.Model

data class TaskIcon(
    val iconId: Int = 0,
    val iconUrls: List<String> = listOf()
) : Model()
