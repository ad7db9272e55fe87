/*
 * Mirrors playback state into list rows: each MediaSource's payload is the Point that owns it, so
 * prepare marks that row playing, stop clears it, and both notify the row to redraw.
 */
package com.talvobex.speaking.biz.selvodex.simulation.task

import app.media2.NoOpPlayerListener
import app.media2.MediaSource

class PlaybackListener : NoOpPlayerListener() {
    override fun onPrepared(item: MediaSource) {
        super.onPrepared(item)
        with(item.getPayload<Any>() as SimulationTaskPointRenderer.Point?) {
            this?.playing = true
            this?.notifyChanged()
        }
    }

    override fun onStopped(item: MediaSource?) {
        super.onStopped(item)
        with(item?.getPayload<Any>() as SimulationTaskPointRenderer.Point?) {
            this?.playing = false
            this?.notifyChanged()
        }
    }
}
