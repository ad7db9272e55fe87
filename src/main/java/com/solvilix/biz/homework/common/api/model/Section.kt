/*
 * Describes one section by course id, section id, title and Int type.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

data class Section(
        val courseId: String,
        val sectionId: String,
        val title: String,
        val type: Int
) : Model()
