/*
 * Immutable Model grouping a code, object id and share URL string.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class TrackObject(
    val code: String,
    val objectId: String,
    val shareUrl: String
) : Model() {
}
