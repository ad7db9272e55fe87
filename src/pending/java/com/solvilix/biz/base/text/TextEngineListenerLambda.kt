/*
 * Matches the builder type of TextEngineView.setListener and registers an action that forwards
 * each action mode to the engine.
 */
package com.solvilix.biz.base.text

internal class TextEngineListenerLambda(val engine: TextEngine) : (TextEngineView.ActionModeListener) -> Unit {
    override fun invoke(listener: TextEngineView.ActionModeListener) {
        listener.onActionMode(TextEngineActionModeLambda(engine))
    }
}
