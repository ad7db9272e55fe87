/*
 * Builds the listening tab's helpers once the view exists and wires them together through three
 * inner callback classes. Player events from MediaWidget update the control panel and the
 * subtitles. Control panel events drive the player, the subtitles and the shared RepeatManager.
 * Subtitle events seek or pause the player and refresh the controls. The lesson arrives in the
 * activity-scoped view model's review result, which runs bindLesson; until then lesson is null and
 * the practice buttons do nothing. onDestroyView tears down the media and subtitle widgets before
 * the view goes.
 */
package com.solvilix.listen.learning.extensive.review.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import com.solvilix.biz.common.BizActivity
import com.solvilix.listen.common.BaseFragment
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.FragmentExtensiveReviewBinding
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.practice.activity.ExtensivePracticeOverviewActivity
import com.solvilix.listen.learning.extensive.practice.speak.ExtensiveSpeakPracticeOverviewActivity
import com.solvilix.listen.learning.extensive.model.ReviewOption
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.listen.learning.extensive.review.widget.ExtensiveReviewControlPanel
import com.solvilix.listen.learning.extensive.review.widget.MediaWidget
import com.solvilix.listen.learning.extensive.review.widget.Mode
import com.solvilix.listen.learning.extensive.review.widget.NativeSubtitleWidget
import com.solvilix.listen.learning.extensive.review.widget.RepeatManager
import com.solvilix.listen.learning.extensive.review.widget.ReviewBannerPresenter
import com.solvilix.tools.media.widget.subtitle.SubtitleList

/**
 * 听力页 (the lesson page's first tab): the lesson's audio or video played by the player service
 * (MediaWidget), its subtitles that follow the position (NativeSubtitleWidget), the bottom
 * controls (ExtensiveReviewControlPanel) and the membership banner (ReviewBannerPresenter).
 */
class ExtensiveReviewFragment : BaseFragment() {

    /**
     * Scoped to the hosting activity, so this tab reads the same review, profile and option state
     * as the activity, and pushes lesson changes back through selectLesson.
     */
    private val viewModel: ExtensiveReviewViewModel by activityViewModels()

    private lateinit var binding: FragmentExtensiveReviewBinding
    /**
     * Assigned in onViewCreated; onDestroyView checks whether this field is initialized before
     * tearing down the media and subtitle widgets.
     */
    private lateinit var mediaWidget: MediaWidget
    private lateinit var controlPanel: ExtensiveReviewControlPanel
    private lateinit var subtitleWidget: NativeSubtitleWidget
    private lateinit var bannerPresenter: ReviewBannerPresenter

    /**
     * Null until the first successful review result reaches bindLesson. The practice button
     * handlers skip null, and the banner is handed whatever value is current, possibly null.
     */
    private var lesson: Lesson? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentExtensiveReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hosting activity must be a BizActivity, or this cast throws ClassCastException.
        val activity = requireActivity() as BizActivity
        // When the view model holds no review option yet, one is built from the current lesson
        // value, which may itself be null. This same option object is captured by the review
        // observer and passed to every later bindLesson, so later changes to reviewOptionLive do
        // not reach this view.
        val option = viewModel.reviewOptionLive.value ?: ReviewOption(viewModel.lessonLive.value)

        mediaWidget = MediaWidget(binding, option, activity, MediaCallback())
        controlPanel = ExtensiveReviewControlPanel(binding, activity, false, ControlCallback())
        subtitleWidget = NativeSubtitleWidget(activity, binding, option, SubtitleCallback())
        // Observes the view's lifecycle rather than the fragment's, so the subtitle widget follows
        // each created view and stops with it.
        viewLifecycleOwner.lifecycle.addObserver(subtitleWidget)
        // Of the banner events, only a click does anything: its URL is opened through the router
        // with the activity.
        bannerPresenter = ReviewBannerPresenter(binding, this, object : ReviewBannerPresenter.BannerActionListener {
            override fun onBannerShown() {}

            override fun onBannerHidden() {}

            override fun onBannerClicked(url: String) {
                UrlRouter.openUrl(activity, url)
            }
        })

        // The lesson's listening and speak-along practice open from the controls below the
        // subtitles (their overview screens).
        binding.controlView.flListen.setOnClickListener {
            // Before any lesson is bound, the let block is skipped and the tap does nothing.
            lesson?.let { startActivity(ExtensivePracticeOverviewActivity.createIntent(activity, it)) }
        }
        binding.controlView.flSpeak.setOnClickListener {
            lesson?.let { startActivity(ExtensiveSpeakPracticeOverviewActivity.createIntent(activity, it)) }
        }

        // Each successful review result rebinds the whole tab, and a null payload is ignored. Only
        // onSuccess is overridden here.
        viewModel.reviewLive.observe(viewLifecycleOwner, object : ResultObserver<ExtensiveReviewActivity.ReviewData?>() {
            override fun onSuccess(data: ExtensiveReviewActivity.ReviewData?) {
                data ?: return
                bindLesson(data.lesson, data.profile, option)
            }
        })
        // A later profile result refreshes the subtitles and the banner. The banner gets the
        // current lesson, which is still null if no review result has arrived yet.
        viewModel.userProfileLive.observe(viewLifecycleOwner, object : ResultObserver<UserProfile?>() {
            override fun onSuccess(data: UserProfile?) {
                data ?: return
                subtitleWidget.setUserProfile(data)
                bannerPresenter.updateUserAndLesson(data, lesson)
            }
        })
    }

    /**
     * The lesson is stored first so the buttons and callbacks see it. The media and subtitles are
     * then loaded with the same option, and the core service is bound only while not yet
     * connected, so rebinding for another lesson reuses the existing connection.
     */
    private fun bindLesson(lesson: Lesson, profile: UserProfile?, option: ReviewOption) {
        this.lesson = lesson
        mediaWidget.bindLesson(lesson, option)
        subtitleWidget.loadLesson(lesson, option)
        // The profile inside the review data may be null; in that case the subtitles wait for
        // userProfileLive to deliver one.
        profile?.let { subtitleWidget.setUserProfile(it) }
        bannerPresenter.updateUserAndLesson(profile, lesson)
        if (!mediaWidget.isConnected) {
            mediaWidget.bindCoreService()
        }
    }

    override fun onDestroyView() {
        // Only mediaWidget is checked, because subtitleWidget is assigned two lines after it in
        // onViewCreated and the two are treated as set together.
        if (this::mediaWidget.isInitialized) {
            mediaWidget.destroy()
            subtitleWidget.release()
        }
        super.onDestroyView()
    }

    /**
     * Relays player events to the control panel's icons, loading state and seek bar, and to the
     * subtitles' position, mode and check-in progress.
     */
    private inner class MediaCallback : MediaWidget.MediaListener {
        override fun onControlsVisibilityChanged(visible: Boolean) {}

        override fun onPlaying() {
            controlPanel.showPauseIcon()
        }

        override fun onPaused() {
            controlPanel.showPlayIcon()
        }

        override fun onCompleted() {
            controlPanel.showPlayIcon()
        }

        override fun onLearningStatusChanged(studyMills: Long, remainingMills: Long) {
            subtitleWidget.setCheckinProgress(studyMills, remainingMills)
        }

        override fun onBufferingChanged(show: Boolean) {
            controlPanel.setLoading(show)
        }

        /**
         * The same position goes to both the seek bar and the subtitles. isByUser is passed
         * through so the subtitle widget can tell a user seek from normal playback.
         */
        override fun onProgressChanged(currentPosition: Long, duration: Long, isByUser: Boolean) {
            controlPanel.updateProgress(currentPosition, duration)
            subtitleWidget.onTimeUpdate(currentPosition, isByUser)
        }

        override fun onSpeedChanged(speed: Float) {
            controlPanel.showSpeed(speed)
        }

        override fun onRepeatModeChanged(enable: Boolean) {
            controlPanel.setRepeatPage(enable)
        }

        override fun onSubtitleModeChanged(mode: Int) {
            subtitleWidget.setModeByValue(mode)
        }

        /**
         * A lesson switch made inside the player is written back into the shared view model.
         */
        override fun onLessonChanged(lesson: Lesson) {
            viewModel.selectLesson(lesson)
        }

        override fun onLessonCompleted(lesson: Lesson) {}

        override fun onPlaybackRestarted() {
            controlPanel.resetControls()
        }

        override fun onLessonLoaded(lesson: Lesson) {}
    }

    /**
     * Turns control panel input into player calls, subtitle updates and changes to the global
     * RepeatManager.
     */
    private inner class ControlCallback : ExtensiveReviewControlPanel.ControlCallback {
        override fun onPlayPauseClicked() {
            mediaWidget.togglePlayback(true)
        }

        override fun onPrevCue() {
            mediaWidget.seekToAdjacentCue(false)
        }

        override fun onNextCue() {
            mediaWidget.seekToAdjacentCue(true)
        }

        /**
         * While the thumb is being dragged, only the subtitles follow it. The player itself moves
         * once, in onSeekStopped, and the media widget is told through setSeekSuppressed when
         * tracking starts and stops.
         */
        override fun onSeekProgress(bar: SeekBar, progress: Int) {
            subtitleWidget.onTimeUpdate(progress.toLong(), true)
        }

        override fun onSeekTracking(tracking: Boolean) {
            mediaWidget.setSeekSuppressed(tracking)
        }

        override fun onSeekStopped(positionMs: Long) {
            mediaWidget.seekTo(positionMs)
        }

        override fun onSpeedChanged(speed: Float) {
            mediaWidget.setPlaybackSpeed(speed)
        }

        /**
         * The selected position is not used; resetting the adapter rebinds the subtitle rows.
         */
        override fun onFontSizeSelected(pos: Int) {
            subtitleWidget.resetAdapter()
        }

        /**
         * Enabling repeats the selected sentence and selects its cue. Disabling clears the
         * RepeatManager singleton, which the subtitle widget and the control panel also read.
         */
        override fun onRepeatSentenceChanged(enabled: Boolean) {
            if (enabled) {
                subtitleWidget.repeatSelectedSentence()
                subtitleWidget.selectRepeatCue()
            } else {
                RepeatManager.getInstance().clear()
            }
        }

        /**
         * Only turning interval repeat off has an effect here, and it clears the shared repeat
         * state.
         */
        override fun onRepeatIntervalChanged(enabled: Boolean) {
            if (!enabled) RepeatManager.getInstance().clear()
        }

        override fun onRepeatPageChanged(enabled: Boolean) {
            mediaWidget.setRepeatMode(enabled)
        }

        override fun onIntervalReset() {
            RepeatManager.getInstance().clear()
        }

        override fun onMoreOpened() {}

        override fun onControlsOpened() {}
    }

    /**
     * Turns subtitle taps and mode choices into player calls and refreshes the control panel. The
     * media widget holds the current subtitle mode.
     */
    private inner class SubtitleCallback : NativeSubtitleWidget.SubtitleListener {
        override fun onPlay() {
            // Toggles only when the media widget reports that it is not playing, so a play request
            // made while already playing does nothing.
            if (!mediaWidget.isPlayingNow) mediaWidget.togglePlayback(false)
        }

        override fun onPause() {
            mediaWidget.pausePlayback()
        }

        override fun onSeekTo(offset: Long) {
            mediaWidget.seekTo(offset)
        }

        override fun onRepeatChanged(repeatManager: RepeatManager) {
            controlPanel.bindRepeatState(repeatManager)
        }

        override fun getModeIndex(): Int = mediaWidget.subtitleMode

        override fun onModeChanged(mode: Mode) {
            mediaWidget.setSubtitleMode(mode.mode)
        }

        override fun onWordAdded() {}

        override fun onWordDialogDismissed() {}

        override fun onVocabClick(vocabId: String?) {}

        /**
         * Once the subtitles are ready, the player and the controls receive the same subtitle
         * list.
         */
        override fun onModesReady(subtitleList: SubtitleList, modes: Array<Mode>, mode: Mode) {
            mediaWidget.setSubtitleTrack(subtitleList, modes, mode)
            controlPanel.bindSubtitles(subtitleList)
        }

        /**
         * The Int milliseconds are widened to Long for the player.
         */
        override fun onSentenceSelected(seekMillSeconds: Int) {
            mediaWidget.seekTo(seekMillSeconds.toLong())
        }

        override fun onSentenceRange(position: Int, start: Long, end: Long) {
            controlPanel.updateIntervalMode(position, start, end)
        }
    }
}
