package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRenderer.SpeakItemData
import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRenderer.SpeakItemListener
import com.solvilix.listen.misc.cview.WordSelectionViewV2.SelectionHolder
import queue.ActionQueue

/**
 * Forwards every item event to proxy; events that change the item's state clear the pending queue
 * first so queued actions don't run on stale state.
 */
class QueuedItemRendererProxy(
    _queue: ActionQueue,
    _proxy: SpeakItemListener
) : SpeakItemListener {
    private val queue = _queue
    private val proxy = _proxy

    /**
     * Binding and record start/stop leave the queue as is.
     */
    override fun onItemBound(data: SpeakItemData) {
        proxy.onItemBound(data)
    }

    override fun onItemComplete(data: SpeakItemData) {
        queue.clear()
        proxy.onItemComplete(data)
    }

    override fun onRecordStart(data: SpeakItemData) {
        proxy.onRecordStart(data)
    }

    override fun onRecordStop(data: SpeakItemData) {
        proxy.onRecordStop(data)
    }

    override fun onPlayStart(data: SpeakItemData) {
        queue.clear()
        proxy.onPlayStart(data)
    }

    override fun onWordClick(word: String, data: SpeakItemData, holder: SelectionHolder?) {
        queue.clear()
        proxy.onWordClick(word, data, holder)
    }

    override fun onSpeakResult(data: SpeakItemData, score: String?, level: String?) {
        queue.clear()
        proxy.onSpeakResult(data, score, level)
    }

    override fun onItemFinish(data: SpeakItemData) {
        queue.clear()
        proxy.onItemFinish(data)
    }

    override fun onItemSkip(data: SpeakItemData) {
        queue.clear()
        proxy.onItemSkip(data)
    }
}
