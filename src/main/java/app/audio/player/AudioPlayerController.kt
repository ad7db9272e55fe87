/*
 * Plays one audio clip at a time for an `AudioData`, relaying player events to an optional
 * `AudioPlayerListener`. `play` stores the data, picks a source in `buildMediaRequest`, then
 * `startPlayback` swaps in a fresh `MediaPlayer`. Its anonymous listener forwards prepare, stop,
 * seek, completion and error events. `setListener` can be called before or after `play`. Callbacks
 * fire only once a listener exists.
 */
package app.audio.player

import android.content.Context
import android.widget.Toast
import com.solvilix.base.android.AppContextHolder
import com.solvilix.biz.base.ktx.audioCacheDir
import com.solvilix.biz.base.ktx.audioDir
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.tools.media.MediaPlayer
import java.io.File
import app.media2.MediaSource
import app.media2.NoOpPlayerListener

class AudioPlayerController(private val context: Context) {
    private lateinit var mAudioData: AudioData
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var mAudioPlayerListener: AudioPlayerListener

    /**
     * False when no player exists, including after `stop`.
     */
    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying == true

    val isPaused: Boolean
        get() = mediaPlayer?.isPrepared == true

    val isReleased: Boolean
        get() = mediaPlayer == null

    // Prefers a bundled asset, then an existing local file, otherwise streams from the URLs into the cache.
    private fun buildMediaRequest(data: AudioData): MediaSource {
        val assetName = data.assetsFile
        // A blank name is skipped without touching assets. Otherwise the asset is opened once to
        // prove it exists.
        if (assetName.isNotBlank() && assetExists(assetName)) {
            return MediaSource.MediaSourceBuilder()
                .setAssetPath(assetName)
                .build()
        }
        // A null `audioFile`, or one not yet on disk, falls through to the download path.
        data.audioFile?.let { file ->
            if (file.exists()) {
                return MediaSource.MediaSourceBuilder()
                    .setFile(file)
                    .build()
            }
        }
        // The target path comes from `bizName` and `audioName`. For example, `audioName` "a.mp3"
        // lands as "a.mp3" inside `audioDir(bizName)`, and the cache entry is keyed by the same
        // name.
        val audioFile = File(context.audioDir(data.bizName), data.audioName)
        return MediaSource.MediaSourceBuilder()
            .setFile(audioFile)
            .setFileAndKey(context.audioCacheDir(data.bizName), data.audioName)
            .addUrls(data.audioUrls)
            .build()
    }

    private fun assetExists(assetName: String): Boolean {
        return try {
            // `use` closes the stream straight away. Any exception, such as a missing asset,
            // counts as absent.
            AppContextHolder.getAppContext().assets.open(assetName).use { true }
        } catch (e: Exception) {
            false
        }
    }

    private fun startPlayback(mediaSource: MediaSource) {
        // Releasing the previous player first means a new `play` cuts off the old clip rather than
        // overlapping it.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer(context)
        mediaPlayer!!.prepare(mediaSource, object : NoOpPlayerListener() {
            override fun onPrepared(source: MediaSource?) {
                // `mAudioPlayerListener` is lateinit and may never be set, so every callback
                // checks it first. `mAudioData` is always set, because `play` assigns it before
                // preparing.
                if (this@AudioPlayerController::mAudioPlayerListener.isInitialized) {
                    mAudioPlayerListener.onStart?.invoke(mAudioData)
                }
            }

            // A stop from the player is reported as a pause to the listener.
            override fun onStopped(source: MediaSource?) {
                if (this@AudioPlayerController::mAudioPlayerListener.isInitialized) {
                    mAudioPlayerListener.onPause?.invoke(mAudioData)
                }
            }

            override fun onCompleted(source: MediaSource?) {
                // The player is released before `onComplete` runs, so `isReleased` is already true
                // inside that callback.
                stop()
                if (this@AudioPlayerController::mAudioPlayerListener.isInitialized) {
                    mAudioPlayerListener.onComplete?.invoke(mAudioData)
                }
            }

            override fun onError(e: Throwable?) {
                // On error, the player is released and a short toast shows the message. The
                // listener then gets the throwable, or a placeholder when it is null.
                stop()
                Toast.makeText(
                    context,
                    "音频播放异常: ${e?.message ?: "Unknown Error!"}",
                    Toast.LENGTH_SHORT
                ).show()
                if (this@AudioPlayerController::mAudioPlayerListener.isInitialized) {
                    mAudioPlayerListener.onError?.invoke(e ?: Throwable("Unknown Error!"))
                }
            }

            override fun onSeek(current: Long, total: Long) {
                if (this@AudioPlayerController::mAudioPlayerListener.isInitialized) {
                    mAudioPlayerListener.onSeek?.invoke(current, total)
                }
            }
        })
    }

    fun pause() {
        mediaPlayer?.pause()
    }

    fun play(audioData: AudioData) {
        this.mAudioData = audioData
        startPlayback(buildMediaRequest(audioData))
    }

    fun resume() {
        mediaPlayer?.resume()
    }

    fun seekTo(msec: Long) {
        mediaPlayer?.seek(msec)
    }

    fun setListener(audioPlayerListenerBuilder: (AudioPlayerListener) -> Unit) {
        // Each call builds a new listener and replaces the previous one. Callbacks not set in the
        // builder stay null and are skipped.
        mAudioPlayerListener = AudioPlayerListener().also(audioPlayerListenerBuilder::invoke)
    }

    /**
     * After this, `pause`, `resume` and `seekTo` are no-ops until the next `play`, since they use
     * null-safe calls.
     */
    fun stop() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
