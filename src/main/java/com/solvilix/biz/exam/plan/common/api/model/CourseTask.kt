/*
 * Immutable Model record for one course task, carrying its dates, status codes, identifiers, title
 * and icon URL list.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class CourseTask(
        val unlockDate: String,
        val status: Int,
        val id: String,
        val label: Int,
        val title: String,
        val typeAlias: String,
        val iconUrls: List<String>
) : Model()
