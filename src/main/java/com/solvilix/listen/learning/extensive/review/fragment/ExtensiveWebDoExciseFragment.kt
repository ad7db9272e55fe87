/*
 * Shows a web practice page for a lesson and connects it to an audio player that runs in a bound
 * service. When the view model publishes review data, the fragment builds the page URL from the
 * lesson id and loads it. Each later URL change binds the service. On connection, a wrapper is
 * registered with a listener, so player play, pause, seek and completion states are pushed into
 * the page as JavaScript calls. In the other direction, the page loads custom action URLs whose
 * type parameter drives resume, pause or seek on the player. Both directions share the wrapper and
 * the bind flag, and onDestroy tears them down.
 */
package com.solvilix.listen.learning.extensive.review.fragment

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import app.host.ActivityHost
import app.webview.WebViewClientAdapter

import logging.Logger

import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.web.container.BayWebViewContainer
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.listen.common.BaseFragment
import com.solvilix.listen.databinding.FragmentExtensiveWebDoExerciseBinding
import com.solvilix.listen.learning.extensive.core.ExtensiveCore
import com.solvilix.listen.learning.extensive.core.ExtensiveCoreWrapper
import com.solvilix.listen.learning.extensive.core.ExtensiveListenerStub
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel

import com.solvilix.biz.web.host.WebViewHost
class ExtensiveWebDoExciseFragment : BaseFragment() {

    private lateinit var _binding: FragmentExtensiveWebDoExerciseBinding

    private val viewModel: ExtensiveReviewViewModel by activityViewModels()

    /**
     * Built in onViewCreated. All script injection goes through it, so it must exist before any
     * listener callback or page command arrives.
     */
    private lateinit var _webViewContainer: BayWebViewContainer

    /**
     * Written from the service connection callbacks and read by listener callbacks and page
     * commands. It is null whenever no service is connected, so every player action becomes a
     * no-op then.
     */
    @Volatile
    private var coreWrapper: ExtensiveCoreWrapper? = null
    /**
     * Set when bindService succeeds or a connection arrives. It is never cleared, and it decides
     * whether onDestroy unbinds.
     */
    private var coreBound = false

    companion object {
        fun create(): ExtensiveWebDoExciseFragment = ExtensiveWebDoExciseFragment()
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            handleCoreConnected(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            handleCoreDisconnected()
        }
    }
    /**
     * A single instance per fragment. It is added to the wrapper on connect, and removed and
     * released in onDestroy.
     */
    private val listenerStub = WebDoExerciseListenerStub()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentExtensiveWebDoExerciseBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = ActivityHost(requireActivity())
        val webViewListener = WebDoExerciseWebViewListener(host)
        // Title, pull-to-refresh and progress bar are all turned off, so only the page content
        // shows.
        _webViewContainer = BayWebViewContainer.Builder(host, webViewListener, _binding.webView)
            .setTitleVisible(false)
            .setRefreshEnabled(false)
            .setProgressVisible(false)
            .build()
        // Returning false from shouldOverrideUrl lets the web view load every URL itself. Action
        // URLs are handled separately by the listener.
        _webViewContainer.getWebView().setWebViewClient(object : WebViewClientAdapter() {
            override fun shouldOverrideUrl(url: String?): Boolean {
                return false
            }

            override fun onUrlChanged(url: String?) {
                super.onUrlChanged(url)
                // BIND_AUTO_CREATE starts the review service if it is not running. bindService is
                // called on every URL change, and any successful call sets coreBound.
                context?.let {
                    if (it.bindService(
                        ExtensiveReviewService.createIntent(activity),
                        serviceConnection,
                        Context.BIND_AUTO_CREATE
                    )) {
                        coreBound = true
                    }
                }
            }
        })
        // A detached fragment passes a null intent here.
        _webViewContainer.handleIntent(activity?.intent, null)
        // This must come after the container is built, because the observer loads the practice URL
        // into it.
        observeLessons()
    }

    private fun buildPracticeUrl(
        lessonId: String,
    ): Uri? {
        return Uri.Builder().scheme("https")
            .authority("web.solvilix.com")
            .appendPath("grammy-next")
            .appendPath("app")
            .appendPath("ielts")
            .appendPath("practice")
            .appendQueryParameter("lesson_id", lessonId)
            .appendQueryParameter(
                "is_night_mode",
                if (DayNightModeUtils.shouldUseNightMode()) "true" else "false"
            )
            .build()
    }

    /**
     * The stub is released and the listener is removed before unbinding, so the player stops
     * calling back into a fragment that is going away.
     */
    override fun onDestroy() {
        listenerStub.release()
        if (coreWrapper != null) {
            coreWrapper!!.removeListener(listenerStub)
        }
        if (coreBound) {
            context?.unbindService(serviceConnection)
        }
        super.onDestroy()
    }

    @SuppressLint("DefaultLocale")
    private fun handleCoreConnected(binder: IBinder) {
        coreBound = true
        coreWrapper = object : ExtensiveCoreWrapper(ExtensiveCore.Stub.asInterface(binder)) {
            override fun onRemoteError(exception: RemoteException) {
                Logger.log("remote error, ", exception.message)
            }
        }
        coreWrapper?.addListener(listenerStub)
        if (coreWrapper?.isPlaying == true) {
            sendPlayingStatus()
        } else {
            sendPausedStatus()
        }
        val currentPosition = coreWrapper?.position ?: 0L
        val totalDuration = coreWrapper?.duration ?: 0L
        renderSeekBar(currentPosition, totalDuration)
    }

    private fun handleCoreDisconnected() {
        // Only the wrapper is dropped. coreBound stays true because the binding itself remains
        // until onDestroy unbinds it.
        coreWrapper = null
    }

    private fun sendPausedStatus() {
        // The script checks that the page defines the callback first, so it does nothing if the
        // page has not set one up yet.
        _webViewContainer.getWebView().injectScript("window.onAudioPlayStatusChange && window.onAudioPlayStatusChange(\"pause\")")
    }

    private fun sendPlayingStatus() {
        _webViewContainer.getWebView().injectScript("window.onAudioPlayStatusChange && window.onAudioPlayStatusChange(\"play\")")
    }

    private fun observeLessons() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.reviewLive.observe(viewLifecycleOwner, LessonObserver())
    }

    private fun pauseCore() {
        coreWrapper?.pause()
    }

    private fun resumeCore() {
        coreWrapper?.let {
            // An ended or idle player is first prepared with the current lessonLive value, so play
            // restarts it instead of resuming nothing.
            if (it.isEnded || it.isIdling) {
                coreWrapper?.prepare(viewModel.lessonLive.value)
            }
            coreWrapper?.resume()
        }
    }

    /**
     * Sends the position as a fraction of the duration. Example: 45000 of 180000 sends seek 0.25.
     * A duration of zero or less is logged and skipped, which avoids dividing by zero.
     */
    private fun renderSeekBar(currentPosition: Long, totalDuration: Long) {
        if (totalDuration <= 0) {
            Logger.log(
                "ExtensiveWebDoExciseFragment",
                "renderSeekBarDuration: durationMs is zero or negative"
            )
            return
        }
        val percentage = currentPosition.toFloat() / totalDuration.toFloat()
        _webViewContainer.getWebView()
            .injectScript("window.onAudioPlayStatusChange && window.onAudioPlayStatusChange(\"seek\",${percentage})")
    }

    /**
     * Accepts only 0 to 1 inclusive, and values outside that range are logged and dropped.
     * Example: 0.4 with duration 200000 seeks to 80000 ms. Without a connection, nothing happens.
     */
    private fun seekToPercentage(percentage: Float) {
        coreWrapper?.let {
            if (percentage < 0f || percentage > 1f) {
                Logger.log(
                    "ExtensiveWebDoExciseFragment",
                    "seek percentage out of range: $percentage"
                )
                return
            }
            val positionMs = (it.duration * percentage).toLong()
            it.seek(positionMs)
        }
    }

    /**
     * Each successful review emission reloads the page for its lesson, and a null review is
     * ignored. The empty-string fallback applies only if the builder yields null.
     */
    private inner class LessonObserver : ResultObserver<ExtensiveReviewActivity.ReviewData?>() {

        override fun onSuccess(review: ExtensiveReviewActivity.ReviewData?) {
            if (review == null) {
                return
            }
            val lesson = review.lesson
            _webViewContainer.getWebView()
                .loadUrl(buildPracticeUrl(lesson.id)?.toString() ?: "")
        }
    }

    /**
     * Maps player callbacks onto page scripts. Buffering, learning status, lesson-completed and
     * error callbacks are deliberately ignored.
     */
    private inner class WebDoExerciseListenerStub : ExtensiveListenerStub("exercise") {

        override fun renderPlay(lesson: Lesson?) {
            sendPlayingStatus()
        }

        override fun renderPause() {
            sendPausedStatus()
        }

        override fun renderBuffering(buffering: Boolean) {
        }

        override fun renderSeek(position: Long, duration: Long) {
            renderSeekBar(position, duration)
        }

        override fun renderLearningStatusChanged(position: Long, duration: Long) {
        }

        /**
         * The page has no completed state, so completion is reported as a pause.
         */
        override fun renderCompleted(lesson: Lesson?) {
            sendPausedStatus()
        }

        override fun renderLessonCompleted(lesson: Lesson?) {
        }

        override fun renderError(code: Int, message: String?) {
        }

        /**
         * This callback gives only a position, so the duration comes from the wrapper. Without a
         * connection, nothing is rendered.
         */
        override fun renderSeekToCue(position: Long) {
            coreWrapper?.let { renderSeekBar(position, it.duration) }
        }
    }

    // Handles play, pause and seek commands sent by the practice page.
    private inner class WebDoExerciseWebViewListener(host: WebViewHost) :
        DefaultWebViewListener(host) {

        /**
         * Any URL containing the action marker counts as a native call, and all other URLs defer
         * to the base listener.
         */
        override fun checkNativeCall(url: String?): Boolean {
            if (url != null && url.contains("solvilix.native.app://listen/lesson_detail/action")) {
                return true
            }
            return super.checkNativeCall(url)
        }

        override fun onUrlLoading(url: String?): Boolean {
            // Every action URL is consumed, even one with a missing or unknown type. Example: an
            // action URL with type=seek and percentage=0.25 seeks to a quarter of the duration.
            if (url != null && url.contains("solvilix.native.app://listen/lesson_detail/action")) {
                val uri = Uri.parse(url)
                val type = uri.getQueryParameter("type")
                if (type != null) {
                    when (type) {
                        "play" -> {
                            resumeCore()
                        }
                        "pause" -> {
                            pauseCore()
                        }
                        "seek" -> {
                            // A missing percentage seeks to the start; a non-numeric one is
                            // ignored.
                            val percentageParam = uri.getQueryParameter("percentage")
                            val phasePercentage = if (percentageParam == null) 0f else percentageParam.toFloatOrNull()
                            if (phasePercentage != null) {
                                seekToPercentage(phasePercentage)
                            }
                        }
                    }
                }
                return true
            }
            return super.onUrlLoading(url)
        }
    }
}
