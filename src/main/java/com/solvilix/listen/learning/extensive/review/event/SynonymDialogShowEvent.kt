/*
 * A payload-free event type: posting it on the event bus is the entire signal.
 */
package com.solvilix.listen.learning.extensive.review.event

import eventbus.BaseEvent

import androidx.annotation.Keep

@Keep
class SynonymDialogShowEvent : BaseEvent()
