/*
 * Event carrying a fragment name; being a data class, it compares by value.
 */
package com.solvilix.listen.learning.extensive.event

import androidx.annotation.Keep

@Keep
data class CurrentFragmentEvent(
    val fragmentName: String
)
