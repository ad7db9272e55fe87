/*
 * Declares what a review-page presenter needs from its hosting screen: the activity used to build
 * the speech engine, a finish callback, page switching through nextMode, and message, toast,
 * dialog and sharing helpers.
 */
package app.exam.speak

import com.talvobex.speaking.base.view.WordSelectionView
import com.talvobex.speaking.biz.exam.review.ReviewSession
import app.learntime.LearnTimeRecorder
import android.app.Activity
import app.media2.MediaSource
import com.solvilix.lib.runtime.ui.Renderable
import java.io.File

interface SpeakHost : Renderable {
    val prompt: String

    val activity: Activity

    fun bindSpeech(prompt: String, audio: MediaSource)

    fun getRuntime(): ReviewSession?

    fun getLoader(): LearnTimeRecorder

    fun hasMode(cls: Class<out ReviewPage>): Boolean

    fun showMessage(msg: String)

    fun showToast(msg: String)

    fun showTitle(title: String)

    fun showProgressDialog(msg: String)

    fun dismissProgressDialog()

    fun shareImage(file: File)

    fun finish()

    /**
     * ExamSpeakPresenter calls this from onReady after its overlay returns to idle.
     */
    fun onSpeakFinished()

    /**
     * The optional callback receives the page instance of the requested type.
     */
    fun <T : ReviewPage> nextMode(cls: Class<T>, callback: ((T) -> Unit)? = null)

    fun reborn(callback: (() -> Unit)? = null)

    fun setupRuntime(view: ReviewSession, callback: (() -> Unit)? = null)

    fun highlightWord(text: WordSelectionView, target: String)

    /** 页面到达该状态 (销毁) 时执行 action */
    fun runOnState(state: Renderable.State, action: () -> Unit)
}
