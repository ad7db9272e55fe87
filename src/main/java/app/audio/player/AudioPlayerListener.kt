/*
 * Holds up to five optional playback callbacks for `AudioPlayerController`. They are filled
 * through the `onX(action)` functions inside the `setListener` builder. Each call overwrites that
 * slot, and slots left null are skipped.
 */
package app.audio.player

import com.solvilix.biz.base.media.audio.player.AudioData

class AudioPlayerListener {
    var onComplete: ((AudioData) -> Unit)? = null
        private set
    var onError: ((Throwable) -> Unit)? = null
        private set
    var onPause: ((AudioData) -> Unit)? = null
        private set
    var onSeek: ((Long, Long) -> Unit)? = null
        private set
    var onStart: ((AudioData) -> Unit)? = null
        private set

    fun onError(action: (Throwable) -> Unit) {
        onError = action
    }

    fun onComplete(action: (AudioData) -> Unit) {
        onComplete = action
    }

    fun onStart(action: (AudioData) -> Unit) {
        onStart = action
    }

    fun onPause(action: (AudioData) -> Unit) {
        onPause = action
    }

    fun onSeek(action: (Long, Long) -> Unit) {
        onSeek = action
    }
}
