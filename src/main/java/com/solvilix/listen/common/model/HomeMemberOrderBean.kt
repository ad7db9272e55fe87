/*
 * Pairs a non-null title with an integer type for one home member entry.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class HomeMemberOrderBean(
    val title: String,
    val type: Int
)
