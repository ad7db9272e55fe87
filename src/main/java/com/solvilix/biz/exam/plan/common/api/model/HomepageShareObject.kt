/*
 * Immutable Model pairing an integer show value with a share URL.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

data class HomepageShareObject(
        val show: Int,
        val shareUrl: String
) : Model()
