/*
 * Immutable Model value that carries a single cover path string.
 */
package com.solvilix.biz.exam.plan.checkin.share.components.cover

import com.solvilix.base.http.Model

data class VModelShareCover(
    val coverPath: String
) : Model()
