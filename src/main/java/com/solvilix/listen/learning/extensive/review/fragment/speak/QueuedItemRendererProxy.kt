/*
 * Wraps a SpeakItemListener and forwards every callback to it. Four callbacks (play, user-audio
 * playback, word selection and blank tap) first empty the shared ActionQueue and then forward. The
 * queue and the delegate both come from the constructor and are never replaced. The proxy keeps no
 * state of its own, so its whole effect is this clear-then-forward order.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRenderer.Data
import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRenderer.SpeakItemListener
import com.solvilix.listen.misc.cview.WordSelectionViewV2.SelectionHolder
import task.queue.ActionQueue

class QueuedItemRendererProxy(
    _queue: ActionQueue,
    _proxy: SpeakItemListener
) : SpeakItemListener {
    private val queue = _queue
    private val proxy = _proxy

    /**
     * Translation, like, hide-content and record start/stop leave the queue as is.
     */
    override fun onTranslationClick(item: Data) {
        proxy.onTranslationClick(item)
    }

    override fun onLikeClick(item: Data) {
        proxy.onLikeClick(item)
    }

    override fun onHideContentClick(item: Data) {
        proxy.onHideContentClick(item)
    }

    override fun onRecordClick(item: Data) {
        proxy.onRecordClick(item)
    }

    override fun onStopClick(item: Data) {
        proxy.onStopClick(item)
    }

    override fun onPlayClick(item: Data) {
        // Clearing comes before forwarding. Pending queued actions are dropped, but anything the
        // delegate enqueues while handling the click is kept.
        queue.clear()
        proxy.onPlayClick(item)
    }

    override fun onPlayUserAudio(item: Data, userAudioKey: String?, userAudio: String?) {
        queue.clear()
        proxy.onPlayUserAudio(item, userAudioKey, userAudio)
    }

    override fun onWordSelected(word: String, item: Data, selection: SelectionHolder?) {
        queue.clear()
        proxy.onWordSelected(word, item, selection)
    }

    override fun onBlankTapped(item: Data) {
        queue.clear()
        proxy.onBlankTapped(item)
    }
}
