/*
 * Lets callers rewrite any ActionMode this WebView starts. Both startActionMode overloads let
 * WebView create the mode first, then pass it to the registered action and return that action's
 * result. They fall back to the original mode when no listener has been set, or when the listener
 * has no action.
 */
package com.solvilix.biz.base.text

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.webkit.WebView

class TextEngineView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    private lateinit var mListener: ActionModeListener

    /**
     * Each call installs a fresh listener, so an action from an earlier call is dropped.
     */
    fun setListener(listenerBuilder: (ActionModeListener) -> Unit) {
        val newListener = ActionModeListener()
        listenerBuilder.invoke(newListener)
        mListener = newListener
    }

    override fun startActionMode(callback: ActionMode.Callback?): ActionMode {
        val mode = super.startActionMode(callback)
        // startActionMode can run before setListener, and reading an uninitialized lateinit would
        // throw.
        if (::mListener.isInitialized) {
            return mListener.action?.invoke(mode) ?: mode
        }
        return mode
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode {
        val mode = super.startActionMode(callback, type)
        if (::mListener.isInitialized) {
            return mListener.action?.invoke(mode) ?: mode
        }
        return mode
    }

    inner class ActionModeListener {
        var action: ((ActionMode) -> ActionMode)? = null
            private set

        fun onActionMode(action: (ActionMode) -> ActionMode) {
            this.action = action
        }
    }
}
