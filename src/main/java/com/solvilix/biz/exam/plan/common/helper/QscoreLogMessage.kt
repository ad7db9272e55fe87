/*
 * Immutable model that carries a single map of log fields by name.
 */
package com.solvilix.biz.exam.plan.common.helper

import com.solvilix.base.http.Model

data class QscoreLogMessage(
    val logData: Map<String, Any>
) : Model()
