/*
 * Shows a floating playback bar with a lesson's cover, title and duration, and forwards clicks to
 * a PlayBackListener. The host binds a lesson, then calls setPlaying, setProgress and
 * setPanelShown. setPanelShown slides the bar down by its own height plus a margin. One
 * ObjectAnimator on translationY is retargeted and reused for every slide. The view listens to
 * clicks on the close button, the playback view and itself, and onClick maps each one to one
 * listener method.
 */
package com.solvilix.listen.home.main.thiz.cview

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.misc.image.ImageLoader

import kotlin.jvm.JvmOverloads

class ExtensivePlayBackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Created with a zero range. setPanelShown sets real start and end values before each start().
     */
    private var slideAnimator: ObjectAnimator
    private var playClickListener: PlayBackListener? = null
    private val playbackView: PlaybackView
    private val titleView: TextView
    private val timeView: TextView
    private val closeButton: ImageView
    /**
     * The direction last requested, used to drop a repeat request while that slide is still
     * running.
     */
    private var panelShown: Boolean = false
    private var imageLoader: ImageLoader = ImageLoader(context)


    init {
        slideAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, 0f)
        val v = LayoutInflater.from(context).inflate(R.layout.layout_extensive_playback_view, this, true)
        playbackView = v.findViewById(R.id.playback_view)
        playbackView.setOnClickListener(this)
        titleView = v.findViewById(R.id.title)
        timeView = v.findViewById(R.id.time_indicator)
        closeButton = v.findViewById(R.id.close)
        closeButton.setOnClickListener(this)
        setOnClickListener(this)
    }

    fun bindLesson(lesson: Lesson) {
        // The lesson cover is loaded into playbackView, which also shows play, pause and progress.
        imageLoader.loadUrl(lesson.courseCover).intoView(playbackView)
        titleView.text = lesson.cnTitle
        titleView.requestFocus()
        // Splits lengthSec into minutes and seconds: 125 gives 2 and 5. Minutes are not capped, so
        // 3700 gives 61 and 40.
        timeView.text = context.getString(
            R.string.hms_format_style_2,
            lesson.lengthSec / 60,
            lesson.lengthSec % 60
        )
    }

    fun setPlaying(formattedPlaying: Boolean) {
        if (formattedPlaying) {
            playbackView.play()
        } else {
            playbackView.pause()
        }
    }

    fun setPanelShown(shown: Boolean) {
        // Does nothing while the bar is not VISIBLE, and panelShown keeps its old value.
        if (visibility != View.VISIBLE) return
        val currentY = translationY.toInt()
        // With a height of 120 px and a margin of 10 px the target is 130. Hiding targets 0. Both
        // positions are truncated to Int.
        val targetY =
            if (shown) {
                val margin = context.resources.getDimension(R.dimen.margin5)
                (height + margin).toInt()
            } else {
                0
            }
        if (targetY == currentY) return
        // A request in the opposite direction restarts the animator from the current translation,
        // so a slide can be reversed midway.
        if (panelShown == shown && slideAnimator.isRunning) return

        panelShown = shown
        slideAnimator.setFloatValues(currentY.toFloat(), targetY.toFloat())
        slideAnimator.start()
    }


    fun setProgress(currentMillis: Long, totalMillis: Long) {
        // Milliseconds are narrowed to Int, so values above Int.MAX_VALUE (about 24.8 days) wrap
        // around.
        playbackView.setProgress(
            currentMillis.toInt(),
            totalMillis.toInt()
        )
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Views are matched by identity. With no listener set, a click is only reported for
        // analytics.
        when (v) {
            closeButton -> {
                playClickListener?.onClosePressed()
            }

            playbackView -> {
                playClickListener?.onPlayPressed()
            }

            this -> {
                playClickListener?.onPanelPressed()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setOnPlayClickListener(listener: PlayBackListener) {
        playClickListener = listener
    }


    interface PlayBackListener {

        fun onPlayPressed()

        fun onClosePressed()

        fun onPanelPressed()
    }


}
