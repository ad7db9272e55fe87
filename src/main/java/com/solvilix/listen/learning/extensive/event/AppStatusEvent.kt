/*
 * Event object carrying one integer status; @Keep stops shrinkers removing it.
 */
package com.solvilix.listen.learning.extensive.event

import androidx.annotation.Keep

@Keep
class AppStatusEvent(val status: Int)
