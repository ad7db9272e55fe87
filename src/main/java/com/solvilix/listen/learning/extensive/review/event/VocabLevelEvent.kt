/*
 * An event that carries a vocabulary level to event-bus subscribers. The level may be null.
 */
package com.solvilix.listen.learning.extensive.review.event

import eventbus.BaseEvent

import androidx.annotation.Keep

import com.solvilix.listen.common.api.ExtensiveApi

@Keep
data class VocabLevelEvent(val level: ExtensiveApi.VocabLevel?) : BaseEvent()
