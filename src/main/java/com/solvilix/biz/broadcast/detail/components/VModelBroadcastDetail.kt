/*
 * Groups the IM signature, broadcast data and launch extras that the broadcast detail screen
 * needs.
 */
package com.solvilix.biz.broadcast.detail.components

import com.solvilix.biz.broadcast.common.api.model.BroadcastData
import com.solvilix.biz.broadcast.common.api.model.BroadcastExtra
import com.solvilix.biz.broadcast.common.api.model.IMUserSig

/**
 * A plain holder whose equality compares all three parts.
 */
data class VModelBroadcastDetail(
    val userSig: IMUserSig,
    val broadcastData: BroadcastData,
    val broadcastExtra: BroadcastExtra
)
