/*
 * Wraps a platform Dialog that shows one content view and optionally animates it after showing. A
 * companion WeakHashMap keeps the dialog last shown per activity, so showing another dialog
 * replaces it and dismiss(activity) can close it from elsewhere.
 */
package com.solvilix.biz.exam.plan.common.cview.pretty.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.exam.plan.common.cview.pretty.dialog.animator.PrettyAnimator

/**
 * A dialog holding one content view, shown with an animator.
 */
class PrettyDialog private constructor(private val activity: Activity) {

    private val dialog = Dialog(activity)
    private var content: View? = null
    private var animator: PrettyAnimator? = null

    companion object {
        /**
         * Weak keys let an activity be collected even while it still has an entry here.
         */
        private val shown = java.util.WeakHashMap<Activity, Dialog>()

        fun create(activity: Activity): PrettyDialog = PrettyDialog(activity)

        /** Closes the dialog last shown over the activity (its content's own buttons). */
        fun dismiss(activity: Activity) {
            // Removing the entry first keeps the dismiss listener from finding a stale entry.
            shown.remove(activity)?.dismiss()
        }
    }

    /**
     * The view is removed from its old parent because a view that already has a parent cannot be
     * added to the dialog.
     */
    fun setContentView(view: View): PrettyDialog {
        (view.parent as? ViewGroup)?.removeView(view)
        content = view
        dialog.setContentView(view)
        return this
    }

    fun setShowAnimator(animator: PrettyAnimator): PrettyDialog {
        this.animator = animator
        return this
    }

    fun show() {
        // Any earlier dialog over the same activity is closed, so at most one is tracked per
        // activity.
        shown.remove(activity)?.dismiss()
        shown[activity] = dialog
        // The identity check removes the entry only while it still points to this dialog, so
        // closing an older dialog cannot drop a newer one.
        dialog.setOnDismissListener { if (shown[activity] === dialog) shown.remove(activity) }
        dialog.show()
        // Animation runs after show and only when both content and animator are set.
        content?.let { animator?.animate(it) }
    }
}
