package app.exam.speak

import com.talvobex.speaking.base.view.WordSelectionView
import com.talvobex.speaking.biz.exam.review.ReviewSession
import app.learntime.LearnTimeRecorder
import app.lifecycle.ActivityDelegate
import app.media2.MediaSource

/**
 * Host contract for the speaking page; the presenter reaches recorder, activity and context
 * through it and reports completion back via onSpeakFinished.
 */
interface SpeakHost : ActivityDelegate {
    fun getPrompt(): String

    fun bindSpeech(prompt: String, audio: MediaSource)

    fun getRuntime(): ReviewSession?

    fun getLoader(): LearnTimeRecorder

    fun hasMode(cls: Class<out ReviewPage>): Boolean

    fun showMessage(msg: String)

    fun showHint(hint: String)

    fun finish()

    fun onSpeakFinished()

    /**
     * Switches to the page of the given class; the optional callback receives that page instance.
     */
    fun <T : ReviewPage> nextMode(cls: Class<T>, callback: ((T) -> Unit)? = null)

    fun reborn(callback: (() -> Unit)? = null)

    fun setupRuntime(view: ReviewSession, callback: (() -> Unit)? = null)

    fun reset()

    fun highlightWord(text: WordSelectionView, target: String)
}
