/*
 * Sits between the V2 speak item renderer and its real OnSpeakActionListener. Playback, recording
 * start and stop, user-recording replay, word selection and the start of a word selection all
 * clear the shared ActionQueue and then forward. Phoneme, translation, hide-content and like
 * forward untouched. Unlike the V1 proxy, recording actions here do empty the queue. Nothing is
 * kept besides the two constructor references.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRendererV2.OnSpeakActionListener
import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRendererV2.SpeakItemData
import com.solvilix.listen.misc.cview.WordSelectionViewV2.SelectionHolder
import task.queue.ActionQueue

class QueuedItemRendererV2Proxy(
    _queue: ActionQueue,
    _proxy: OnSpeakActionListener
) : OnSpeakActionListener {
    private val queue = _queue
    private val proxy = _proxy

    override fun onPlayClick(data: SpeakItemData) {
        queue.clear()
        proxy.onPlayClick(data)
    }

    override fun onStopRecordClick(data: SpeakItemData) {
        queue.clear()
        proxy.onStopRecordClick(data)
    }

    override fun onRecordClick(data: SpeakItemData) {
        queue.clear()
        proxy.onRecordClick(data)
    }

    override fun onUserRecordClick(data: SpeakItemData, score: String?, level: String?) {
        queue.clear()
        proxy.onUserRecordClick(data, score, level)
    }

    override fun onWordSelected(word: String, data: SpeakItemData, holder: SelectionHolder?) {
        queue.clear()
        proxy.onWordSelected(word, data, holder)
    }

    /**
     * The queue is already cleared when a selection begins, so queued actions are discarded before
     * the word itself is chosen, not only once onWordSelected arrives.
     */
    override fun onWordSelectionStart(data: SpeakItemData) {
        queue.clear()
        proxy.onWordSelectionStart(data)
    }

    override fun onPhonemeClick(data: SpeakItemData) {
        proxy.onPhonemeClick(data)
    }

    override fun onTranslationClick(data: SpeakItemData) {
        proxy.onTranslationClick(data)
    }

    override fun onHideContentClick(data: SpeakItemData) {
        proxy.onHideContentClick(data)
    }

    override fun onLikeClick(data: SpeakItemData) {
        proxy.onLikeClick(data)
    }
}
