/*
 * Mutable model that pairs a log type string with its field map.
 */
package com.solvilix.biz.exam.plan.common.helper

import com.solvilix.base.http.Model

data class TraceLogMessage(
    var logType: String,
    var logData: Map<String, Any>
) : Model()
