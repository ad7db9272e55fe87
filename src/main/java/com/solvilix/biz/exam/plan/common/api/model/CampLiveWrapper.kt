/*
 * Wraps a list of CampLive objects, empty when none is given.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class CampLiveWrapper(
    val objects: List<CampLive> = emptyList()
) : Model()
