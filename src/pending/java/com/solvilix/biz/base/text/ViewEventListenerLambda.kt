/*
 * Builds TextEventListeners so that all three callbacks go to one ComponentTextEngine: action
 * modes and URLs through its hooks, and clicks through createState.
 */
package com.solvilix.biz.base.text

internal class ViewEventListenerLambda(val engine: ComponentTextEngine) : (TextEventListeners) -> Unit {
    override fun invoke(listeners: TextEventListeners) {
        listeners.actionMode(ViewEventActionModeLambda(engine))
        listeners.url(ViewEventUrlLambda(engine))
        listeners.click(ViewEventClickLambda(engine))
    }
}
