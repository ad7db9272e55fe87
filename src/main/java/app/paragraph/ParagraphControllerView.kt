/*
 * Binds a timeline indicator, a play/pause checkbox and a replay image to the playback state
 * reported through PlaybackCallback, and forwards the user's play and pause choices to one lambda
 * set by setPlayListener. onPlaying and onPaused set the checkbox state while its listener is
 * detached, then attach checkedListener. After that, user toggles hide or show the checkbox, and a
 * root-view tap becomes a pause. While playing, the checkbox is invisible and a tap on the root
 * unchecks it. showPlayAgain switches to the replay image, and a click on it requests play.
 */
package app.paragraph

import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import com.arialyy.aria.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.learning.paragraph.video.ParagraphTimelineIndicator
import es.PlaybackCallback

class ParagraphControllerView(private val rootView: View) : PlaybackCallback {

    private val timelineIndicator: ParagraphTimelineIndicator = rootView.findViewById(
        R.id.tools_media_exo_timeline
    )
    private val playCheckBox: CheckBox = rootView.findViewById(com.solvilix.listen.R.id.play)
    private val playAgainView: ImageView = rootView.findViewById(com.solvilix.listen.R.id.play_again)
    /**
     * Stays null until setPlayListener is called, and every call site uses a safe call, so choices
     * made before then are dropped.
     */
    private var playCallback: ((Boolean) -> Unit)? = null

    init {
        // This listener stays only until the first onPaused or onPlaying, which replace it with
        // checkedListener.
        playCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            playCallback?.invoke(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
    }

    /**
     * Checking hides the checkbox and lets a root tap pause; unchecking shows it again and removes
     * the root tap. Either way the new state is passed to playCallback.
     */
    private val checkedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        // 播放
        if (isChecked) {
            playCheckBox.visibility = View.INVISIBLE
            rootView.setOnClickListener(rootClickListener)
        // 暂停
        } else {
            playCheckBox.visibility = View.VISIBLE
            rootView.setOnClickListener(null)
        }
        playCallback?.invoke(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    /**
     * Unchecking fires checkedListener when it is attached, which reports false to playCallback.
     * So a root tap acts as a user pause.
     */
    private val rootClickListener = View.OnClickListener {
        playCheckBox.isChecked = false
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun onProgress(position: Long, duration: Long) {
        timelineIndicator.updateTime(position, duration)
    }

    fun setPlayListener(listener: (Boolean) -> Unit) {
        playCallback = listener
    }

    override fun onPaused() {
        // The listener is detached while the state is forced to unchecked, so onPaused raises no play
        // callback or click tracking.
        playCheckBox.setOnCheckedChangeListener(null)
        playCheckBox.isChecked = false
        playCheckBox.visibility = View.VISIBLE
        rootView.setOnClickListener(null)
        playCheckBox.setOnCheckedChangeListener(checkedListener)
    }

    override fun onCompleted() {
        Log.d("ControllerView","renderEnd: ")
    }

    fun showPlayAgain() {
        playAgainView.visibility = View.VISIBLE
        playCheckBox.visibility = View.INVISIBLE
        rootView.setOnClickListener(null)
        // Each call replaces the previous listener. It stays attached after onPlaying hides the
        // image, and it asks for play without touching the checkbox.
        playAgainView.setOnClickListener {
            playCallback?.invoke(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onPlaying() {
        playAgainView.visibility = View.INVISIBLE
        playCheckBox.visibility = View.VISIBLE
        playCheckBox.setOnCheckedChangeListener(null)
        playCheckBox.isChecked = true
        playCheckBox.visibility = View.INVISIBLE
        rootView.setOnClickListener(rootClickListener)
        playCheckBox.setOnCheckedChangeListener(checkedListener)
    }

    /**
     * Unlike onPaused and onPlaying, this keeps the current listener attached. If the state
     * changes, the listener runs and reports the new state to playCallback.
     */
    fun setPlayChecked(checked: Boolean) {
        playCheckBox.isChecked = checked
    }
}
