/*
 * Holds one review section's data; only stagStatus is a var, so it alone can change after
 * construction.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class ReviewSection(
    val id: String = "",
    val title: String = "",
    var stagStatus: Int = 0,
    val questionAmount: Int = 0
) : Model()
