/*
 * Presenter visibility listener that clears the word-selection highlight on dismissal; attaching
 * does nothing, and a null holder makes dismissal do nothing too.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import presenter.ActivityPresenter
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.listen.misc.cview.WordSelectionViewV2

class SpeakTextCallback(
        private val selectionHolder: WordSelectionViewV2.SelectionHolder?
) : ActivityPresenter.VisibilityListener {

    override fun onAttached(presenter: ActivityPresenter<*>?, attribute: WindowAttribute?) {

    }

    override fun onDismissed(presenter: ActivityPresenter<*>?) {
        selectionHolder?.removeHighlight()
    }
}
