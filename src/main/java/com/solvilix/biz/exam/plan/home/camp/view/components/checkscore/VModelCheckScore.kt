/*
 * Holds a check-score view's visibility, title, des and checkScoreUrl as a Model.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.checkscore

import com.solvilix.base.http.Model

/**
 * With all defaults, an instance is hidden and its strings are empty.
 */
data class VModelCheckScore(
    val isVisible: Boolean = false,
    val title: String = "",
    val des: String = "",
    val checkScoreUrl: String = "",
    ) : Model()
