/*
 * Stores one replaceable callback, and each setAction call overwrites the previous one.
 */
package com.solvilix.biz.base.components.space

class ActionListenerHolder {
    private var action: (() -> Unit)? = null
    fun setAction(action: () -> Unit) {
        this.action = action
    }
}
