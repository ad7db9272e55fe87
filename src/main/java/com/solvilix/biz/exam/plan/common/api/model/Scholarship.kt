/*
 * Immutable Model holding a scholarship amount, two integer display settings, three image URLs and
 * a slogan.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class Scholarship(
    val amount: Int,
    val showIcon: Int,
    val showInList: Int,
    val iconUrl: String,
    val inListUrl: String,
    val imageUrl: String,
    val iconSlogan: String
) : Model()
