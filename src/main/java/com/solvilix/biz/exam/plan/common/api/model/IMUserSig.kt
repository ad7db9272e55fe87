/*
 * Immutable Model whose only field is the userSig string.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class IMUserSig(
        val userSig: String
) : Model()
