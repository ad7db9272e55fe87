/*
 * Carries a single availability flag; @Keep retains the class under code shrinking.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class ExtensiveModule(
    val available: Boolean
)
