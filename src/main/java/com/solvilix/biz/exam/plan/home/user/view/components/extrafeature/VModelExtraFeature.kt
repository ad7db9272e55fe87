/*
 * Immutable view state that carries only the plan identifier for the extra-feature component.
 */
package com.solvilix.biz.exam.plan.home.user.view.components.extrafeature

import com.solvilix.base.http.Model

internal data class VModelExtraFeature(
    val planId: String
) : Model()
