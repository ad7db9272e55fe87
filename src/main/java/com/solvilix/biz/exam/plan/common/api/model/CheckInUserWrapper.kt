/*
 * Holds checked-in users and a count kept apart from the list.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class CheckInUserWrapper(
    val checkedAmount: Int,
    val checkedUsers: List<CheckInUser>
) : Model()
