/*
 * Keeps the two click callbacks for a word panel. Callers set them through onAudioClick and
 * onCollectClick, and the properties cannot be set from outside.
 */
package com.solvilix.biz.base.ws.holder

import android.widget.ImageView
import com.solvilix.biz.base.media.audio.player.AudioData

class WordPanelListeners {
    var audioAction: ((ImageView, AudioData) -> Unit)? = null
        private set
    var collectAction: ((favorite: Boolean) -> Unit)? = null
        private set

    fun onAudioClick(action: (ImageView, AudioData) -> Unit) {
        audioAction = action
    }

    fun onCollectClick(action: (favorite: Boolean) -> Unit) {
        collectAction = action
    }
}
