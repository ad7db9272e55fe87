/*
 * Holds three optional callbacks, for action modes, clicks and URLs, each set by its own method. A
 * later call to the same method replaces the earlier callback, and any callback never set stays
 * null.
 */
package com.solvilix.biz.base.text

import android.view.ActionMode

class TextEventListeners {

    private var actionModeListener: ((ActionMode) -> ActionMode)? = null

    private var clickListener: ((String) -> Unit)? = null

    private var urlListener: ((String) -> Boolean)? = null

    fun actionMode(action: (ActionMode) -> ActionMode) {
        actionModeListener = action
    }

    fun click(action: (String) -> Unit) {
        clickListener = action
    }

    fun url(action: (String) -> Boolean) {
        urlListener = action
    }
}
