/*
 * Forwards each ActionMode to ComponentTextEngine.prepareActionMode, which returns it unchanged,
 * so the mode passes through as is.
 */
package com.solvilix.biz.base.text

import android.view.ActionMode

internal class ViewEventActionModeLambda(val engine: ComponentTextEngine) : (ActionMode) -> ActionMode {
    override fun invoke(it: ActionMode): ActionMode {
        return engine.prepareActionMode(it)
    }
}
