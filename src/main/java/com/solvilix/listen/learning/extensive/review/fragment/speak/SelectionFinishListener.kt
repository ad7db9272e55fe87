/*
 * Reacts to a presenter's visibility: attaching does nothing, and dismissal removes the highlight
 * from the selection holder, if one was given.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import presenter.ActivityPresenter
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.listen.misc.cview.WordSelectionViewV2

internal class SelectionFinishListener(private val holder: WordSelectionViewV2.SelectionHolder?) :
    ActivityPresenter.VisibilityListener {
    override fun onAttached(dialog: ActivityPresenter<*>?, attr: WindowAttribute?) {

    }

    override fun onDismissed(dialog: ActivityPresenter<*>?) {
        holder?.removeHighlight()
    }

}
