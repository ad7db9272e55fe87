/*
 * A component over VModelTextEngine with fixed hooks. createState returns a fresh ViewState,
 * isUrlAllowed rejects every URL, and prepareActionMode returns the mode it receives unchanged.
 */
package com.solvilix.biz.base.text

import android.view.ActionMode
import component.BaseComponent

class ComponentTextEngine protected constructor() : BaseComponent<VModelTextEngine>() {

    companion object {

        // Titles of the mark and unmark actions
        private val markLabels = listOf("标记", "取消标记")

        private val defaultSize = ou.c_2(-1, -1)
    }

    inner class ViewState

    internal fun createState(): ViewState = ViewState()

    internal fun isUrlAllowed(url: String): Boolean = false

    internal fun prepareActionMode(mode: ActionMode): ActionMode = mode
}
