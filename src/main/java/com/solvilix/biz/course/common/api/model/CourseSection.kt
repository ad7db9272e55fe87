/*
 * Data model for one course section: id, title and an integer status.
 */
package com.solvilix.biz.course.common.api.model

import com.solvilix.base.http.Model

data class CourseSection(
        var id: String = "",
        var title: String = "",
        var status: Int = 1
) : Model()
