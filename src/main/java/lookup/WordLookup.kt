/*
 * Opens the word dialog for a word, creating one dialog on first use and reusing it afterwards.
 * When the dialog closes, the selection is cleared and the caller's callback gets the same
 * selection and word.
 */
package lookup

import android.app.Activity
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.listen.misc.ws.dialog.WordDialog
import presenter.ActivityPresenter
import com.solvilix.biz.ws.window.WindowAttribute

/**
 * 点词查词: 弹出查词面板; 面板关闭时清掉段落上的选中, 再通知调用方 (选中, 词)
 */
class WordLookup(private val activity: Activity) {
    private var dialog: WordDialog? = null

    fun show(selection: Selection?, word: String, onDismissed: (Selection?, String) -> Unit) {
        val popup = dialog ?: WordDialog(activity).also { dialog = it }
        popup.setVisibilityListener(object : ActivityPresenter.VisibilityListener {
            override fun onAttached(presenter: ActivityPresenter<*>?, attribute: WindowAttribute?) {}

            override fun onDismissed(presenter: ActivityPresenter<*>?) {
                // The selection is cleared before the callback, so the callback sees it already
                // empty. A null selection just skips the clear.
                selection?.clear()
                onDismissed(selection, word)
            }
        })
        popup.showWord(word)
    }
}
