/*
 * Base for view components that put their root view into a parent while being constructed, either
 * by inflating a layout id or by taking a ready view, and then run the onInit and onBind hooks.
 * The hooks run from the superclass init block, so property initializers in a subclass have not
 * run yet when the hooks are called.
 */
package app.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.inflate

abstract class BaseComponent<T>(
    protected val context: Context,
    parent: ViewGroup,
    layoutId: Int = -1,
    view: View? = null,
    attachToParent: Boolean = true
) {
    protected lateinit var mViewRoot: View

    init {
        attachView(parent, layoutId, view, attachToParent)
    }

    private fun attachView(parent: ViewGroup, layoutId: Int, view: View?, attachToParent: Boolean) {
        // With no layout id and no view, nothing is attached, mViewRoot stays uninitialized and
        // neither hook runs.
        if (layoutId != -1 || view != null) {
            if (view == null && layoutId != -1) {
                val inflate = parent.inflate(layoutId)
                // With attachToParent true, the parent's existing children are removed first, so
                // this component replaces them; with false it is added after them.
                if (attachToParent) parent.removeAllViews()
                parent.addView(inflate)
                mViewRoot = inflate
            }
            if (layoutId == -1 && view != null) {
                mViewRoot = view
                if (attachToParent) parent.removeAllViews()
                parent.addView(view)
            }
            onInit()
            onBind()
        }
    }

    fun refresh() {
    }

    protected open fun onInit() {
    }

    protected open fun onBind() {
    }
}
