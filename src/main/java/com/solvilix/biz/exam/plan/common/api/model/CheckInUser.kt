/*
 * Pairs a user id with that user's avatar URL.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class CheckInUser(
    val avatarUrl: String,
    val userId: String
) : Model()
