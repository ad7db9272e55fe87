/*
 * Carries one nullable button subscript string, which may be absent.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class HomeBigMemberUpgradeHint(
    val buttonSubscript: String?
)
