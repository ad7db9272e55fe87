/* Stand-in (stubs/): the IM service's SDK start; the chat rooms live in memory (ImGroups). */
package com.solvilix.biz.broadcast.sdk.im.core

import android.content.Context

/**
 * Stand-in for the IM service's SDK start (the live chat rooms' instant messaging): nothing to
 * start here; ImGroups keeps the chat rooms in memory.
 */
object ImSdkInitializer {

    var initialized = false
        private set

    fun init(context: Context) {
        initialized = true
    }
}
