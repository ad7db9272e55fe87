package com.talvobex.speaking.biz.selvodex.simulation.task

import playback.ItemCallback
import app.media2.MediaSource

class PlaybackListener : ItemCallback() {
    /**
     * The payload is the Point that set itself as the audio's payload, so the row's wave animation
     * follows playback.
     */
    override fun onPlayStart(item: MediaSource) {
        super.onPlayStart(item)
        with(item.payload as SimulationTaskPointRenderer.Point?) {
            this?.playing = true
            this?.notifyChanged()
        }
    }

    override fun onPlayStop(item: MediaSource?) {
        super.onPlayStop(item)
        // The item may be null on stop, so every access is null-safe.
        with(item?.payload as SimulationTaskPointRenderer.Point?) {
            this?.playing = false
            this?.notifyChanged()
        }
    }
}
