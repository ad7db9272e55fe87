/*
 * Animators run on a dialog's content view once it is shown.
 */
package com.solvilix.biz.exam.plan.common.cview.pretty.dialog.animator

import android.view.View

interface PrettyAnimator {
    fun animate(view: View)
}

/** Fades the dialog's content in. */
class DefaultPrettyAnimator : PrettyAnimator {
    override fun animate(view: View) {
        // Alpha is reset to 0 first so each show fades in fully over 300 ms.
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(300).start()
    }
}
