/*
 * Event class with no fields, so it carries nothing beyond its type.
 */
package com.solvilix.listen.learning.extensive.event

import androidx.annotation.Keep

@Keep
class VipAdEvent
