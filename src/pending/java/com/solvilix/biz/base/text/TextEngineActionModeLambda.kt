/*
 * Turns a TextEngine into a plain function that forwards each ActionMode to the engine's
 * prepareActionMode.
 */
package com.solvilix.biz.base.text

import android.view.ActionMode

internal class TextEngineActionModeLambda(val engine: TextEngine) : (ActionMode) -> ActionMode {
    override fun invoke(it: ActionMode): ActionMode {
        return engine.prepareActionMode(it)
    }
}
