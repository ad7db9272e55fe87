/*
 * Plays a paragraph's video sentence by sentence for a listening exercise, driven by LiveData from
 * the activity-scoped DetailViewModel. onViewCreated wires the player to the video view, the
 * subtitle view and a ParagraphControllerView, observes learn status, dictation state, paragraph,
 * current sentence and listen flag, and then starts the fetches. The play listener, the sentence
 * observer and the player callback share sentenceData, seekPosition, sentenceActive, firstSentence
 * and pendingSeek to decide whether to resume, rewind to the sentence start or pause at its end.
 * The player lives from onCreateView to onDestroyView, and used-time logging runs between onResume
 * and onPause.
 */
package com.solvilix.listen.learning.paragraph.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.ListenEventTracker
import app.media2.MediaSource
import app.media2.NoOpPlayerListener
import app.paragraph.ParagraphControllerView
import com.solvilix.listen.databinding.FragmentParagraphLearnDetailBinding
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import com.solvilix.listen.learning.paragraph.sentence.SentenceCopier
import com.solvilix.tools.media.MediaPlayer
import java.util.Formatter
import java.util.Locale
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import dialog.BackTipDialog
import usedtime.SyncClient
import usedtime.UsedTimeSync

class ParagraphDetailFragment : Fragment(), SyncClient{
    private lateinit var binding: FragmentParagraphLearnDetailBinding
    private lateinit var videoPlayer: MediaPlayer

    /**
     * Created in onCreate; the lifecycle calls use it null-safely.
     */
    private var logger: UsedTimeSync.SyncHandle? = null
    /**
     * Read through ArgumentDelegate under the key "detailId", the property name, which newInstance
     * also uses.
     */
    private val detailId by ArgumentDelegate()
    private val viewModel by activityViewModels<DetailViewModel>()
    /**
     * Holds the selected sentence and its start and end in ms, converted by SentenceCopier when
     * the sentence changes.
     */
    private val sentenceData = SentenceData()
    //最新播放进度 ms
    private var seekPosition = 0L
    /**
     * Set when a new sentence arrives and cleared by the next play toggle, so the first press
     * after a sentence change plays from the sentence start.
     */
    private var sentenceActive = false
    //是否是第一句子
    private var firstSentence = false
    /**
     * Set when playback stops during the first sentence; the next playOrSeek seeks back to the
     * sentence start.
     */
    private var pendingSeek = false
    private lateinit var backTipDialog: BackTipDialog

    companion object Factory {
        fun newInstance(detailId: String): Fragment {
            val fragment = ParagraphDetailFragment()
            // 设置参数
            val args = Bundle()
            // The key must match the detailId property name, because ArgumentDelegate looks
            // arguments up by property name.
            args.putString("detailId", detailId)

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Enabled from creation; it is added with viewLifecycleOwner, so it is removed when the view
     * is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 处理back键事件
            if (!backTipDialog.isShowing) {
                backTipDialog.setOnConfirm {
                    // On confirm it pops this entry if the back stack has one; otherwise it
                    // finishes the activity.
                    if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
                        requireActivity().supportFragmentManager.popBackStack()
                    } else {
                        requireActivity().finish()
                    }
                }
                backTipDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment passes itself as the SyncClient, exposing getName and isAlive.
        logger = UsedTimeSync.begin(1, this)
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentParagraphLearnDetailBinding.inflate(inflater, container, false)
        this.videoPlayer = MediaPlayer(requireContext())
        backTipDialog = BackTipDialog(requireContext())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared before release, because its callbacks touch binding and
        // controllerView.
        videoPlayer.setPlayerCallback(null)
        videoPlayer.release()
    }

    override fun onPause() {
        logger?.stop("ExtensiveSpeakPracticeActivity onPause")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        logger?.start("ExtensiveSpeakPracticeActivity onResume")
    }


    override fun getName(): String {
        return toString()
    }

    override fun isAlive(): Boolean {
        // Alive only while added, not detached, not being removed and holding a view.
        return isAdded && !isDetached && !isRemoving && view != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,backPressedCallback)
        binding.indicatorContainer.showLoading()
        val videoView = binding.videoView
        videoPlayer.setVideoView(videoView)
        videoPlayer.setSubtitle(binding.curtainView)

        val controllerRoot = binding.controllerRoot
        val controllerView = ParagraphControllerView(controllerRoot)
        controllerView.setPlayListener { checked ->
            binding.videoBg.visibility = View.GONE
            binding.videoTitle.visibility = View.GONE
            val playing = videoPlayer.isPlaying
            // The listener gets the requested state; if it already matches the player, e.g.
            // checked while playing, nothing happens.
            if (checked && playing || !checked && !playing) return@setPlayListener
            if (checked) {
                // Only play presses are counted and logged.
                viewModel.incrementDictationCount()
                ListenEventTracker.getInstance().logSentencesClick("播放按钮")
            }
            if (sentenceData.sentence != null) {
                var shouldStopAtEnd = false
                val endTime = sentenceData.endTime
                // E.g. endTime 5000 and seekPosition 5200 give shouldStopAtEnd true, so
                // restartSentence seeks back to the start before resuming.
                if (endTime != null && seekPosition >= endTime) shouldStopAtEnd = true
                else if (sentenceActive) shouldStopAtEnd = true
                // A pause request is ignored once the sentence has reached its end or was just
                // selected.
                if (!checked && shouldStopAtEnd) return@setPlayListener
                restartSentence(shouldStopAtEnd)
                sentenceActive = false
            } else {
                // With no sentence selected, the button simply toggles the whole video.
                togglePlayPause()
            }
        }
        videoPlayer.setMediaSource(controllerView)

        viewModel.learnStatus.observe(viewLifecycleOwner) {
            when(it){
                DetailViewModel.LearnStatus.FINISH->{
                    binding.videoTitle.text = "再次盲听看看能听懂多少？"
                    binding.videoBg.visibility = View.VISIBLE
                    binding.videoTitle.visibility = View.VISIBLE
                    binding.containerContent.visibility = View.GONE
                    binding.fakeProgressBar.reset()
                    // The status is reset to INIT, so this prompt runs once per FINISH.
                    viewModel.setLearnStatus(DetailViewModel.LearnStatus.INIT)
                }
                DetailViewModel.LearnStatus.LISTEN->{
                    binding.videoTitle.text = "首次盲听看看能听懂多少?"
                    binding.videoBg.visibility = View.VISIBLE
                    binding.videoTitle.visibility = View.VISIBLE
                }
                else->{

                }
            }
        }
        viewModel.dictationActive.observe(
            viewLifecycleOwner
        ) { active: Boolean ->
            if (active) {
                // If the video is already playing and no seek is pending, only the button state is
                // synced.
                if (!pendingSeek && videoPlayer.isPlaying) {
                    controllerView.setPlayChecked(true)
                    return@observe
                }
                // Otherwise playback restarts from the current sentence start.
                videoPlayer.seek(sentenceData.startTime!!)
                videoPlayer.resume()
            }
        }

        viewModel.paragraph.observe(
            viewLifecycleOwner
        ) { paragraph ->
            binding.indicatorContainer.hideLoading()
            // The content panel shows only when level is 1.
            binding.containerContent.visibility = if (viewModel.level.value==1) View.VISIBLE else View.GONE
            // A null paragraph shows the error state and stops here.
            paragraph ?: binding.indicatorContainer.showError()
            paragraph?:return@observe
            binding.fakeProgressBar.setTotal(paragraph.sentences.size)
            // The timeline starts at zero against the paragraph duration, formatted by formatTime.
            binding.toolsMediaExoTimeline.text = "0:00 / ${formatTime(paragraph.duration)}"
            val videoUrl = paragraph.video
            if (TextUtils.isEmpty(videoUrl)) {
                return@observe
            }
            val video: MediaSource = MediaSource.Builder().addUrl(videoUrl).build()
            videoPlayer.addCallback(video)
        }
        viewModel.sentence.observe(
            viewLifecycleOwner
        ) { sentence ->
            sentenceData.sentence = sentence
            if (sentence != null) {
                val sentences = viewModel.paragraph.value?.sentences
                // The first sentence is detected by equality with the list's first element.
                firstSentence = sentences?.firstOrNull() == sentence
                sentenceActive = true
                val total = sentences?.size ?: 0
                sentences?.let {
                    val index = it.indexOf(sentence)
                    // index + 1 makes the first sentence show as 1 of total.
                    binding.fakeProgressBar.setProgress(index + 1, total)
                }
                viewModel.setListenFlag(false)
                sentenceData.endTime = SentenceCopier.toMillis(sentence.end)
                sentenceData.startTime = SentenceCopier.toMillis(sentence.start)
                // A new sentence pauses playback, drops any pending seek, checks the play button
                // and allows submitting.
                videoPlayer.pause()
                pendingSeek = false
                controllerView.setPlayChecked(true)
                viewModel.setCanSubmit(true)
            } else {
                // A cleared sentence rewinds to 0 and unchecks the button, but only if the video
                // was playing.
                viewModel.setListenFlag(false)
                sentenceActive = false
                if (videoPlayer.isPlaying) {
                    videoPlayer.stop()
                    videoPlayer.seek(0)
                    controllerView.setPlayChecked(false)
                }
            }
        }


        viewModel.listenFlag.observe(
            viewLifecycleOwner
        ) { listen: Boolean ->
            videoPlayer.setSpeed(if (listen) 0.8f else 1.0f)
            binding.speed.visibility = if (listen) View.VISIBLE else View.GONE
            if (listen) {
                if (videoPlayer.isPlaying) {
                    videoPlayer.pause()
                }
                // Entering listen mode replays the current sentence from its start.
                restartSentence(true)
            }
        }
        // Paragraph detail and both level queries use the same detailId.
        viewModel.fetchDetail(detailId)
        //查询初听关卡信息
        viewModel.fetchFirstChooseLevel(detailId)
        //查询再听关卡信息
        viewModel.fetchSecondChooseLevel(detailId)
        viewModel.setLearnStatus(DetailViewModel.LearnStatus.LISTEN)
        videoPlayer.setPlayerCallback(object: NoOpPlayerListener(){
            override fun onStopped(source: MediaSource?) {
                // Only a natural end shows the content and the play-again control.
                if (videoPlayer.isEnded){
                    binding.containerContent.visibility = View.VISIBLE
                    controllerView.showPlayAgain()
                }
                // Stopping during the first sentence marks a pending seek back to its start and
                // blocks submitting.
                if (firstSentence){
                    pendingSeek = true
                    viewModel.setCanSubmit(false)
                }
            }

            override fun onSeek(seek: Long, mills: Long) {
                seekPosition = seek
                viewModel.setDuration(seekPosition)
                val endTime = sentenceData.endTime
                // Playback pauses at the sentence end for every sentence except the first.
                if (sentenceData.sentence != null && endTime != null && seekPosition >= endTime && !firstSentence) {
                    videoPlayer.pause()
                    viewModel.setCanSubmit(false)
                }
            }
        })
    }

    private fun togglePlayPause() {
        // An ended or idle player cannot resume, so the source is set again through prepareVideo.
        if (videoPlayer.isEnded || videoPlayer.isIdling) {
            prepareVideo()
        } else {
            if (videoPlayer.isPlaying) {
                videoPlayer.pause()
            } else {
                videoPlayer.resume()
            }
        }
    }

    private fun restartSentence(shouldRewind: Boolean) {
        val sentence = sentenceData.sentence
        val startTime = sentenceData.startTime
        if (sentence != null && startTime != null) {
            playOrSeek(startTime, shouldRewind)
        }
    }

    private fun playOrSeek(
        startTime: Long,
        shouldRewind: Boolean
    ) {
        // The pending seek is applied before the player state is checked, whatever that state is.
        if (pendingSeek) {
            videoPlayer.seek(startTime)
            pendingSeek = false
        }
        if (videoPlayer.isEnded || videoPlayer.isIdling) {
            prepareVideo()
        } else {
            // Reached when pausing, because the play listener returns early on play-while-playing.
            if (videoPlayer.isPlaying) {
                videoPlayer.pause()
            } else {
                // With a rewind, e.g. after the end was reached, resume starts from startTime
                // instead of the current position.
                if (shouldRewind) {
                    videoPlayer.seek(startTime)
                }
                videoPlayer.resume()
            }
        }
    }

    private fun prepareVideo() {
        val videoUrl = viewModel.paragraph.value?.video
        // An empty or null URL leaves the player untouched.
        if (TextUtils.isEmpty(videoUrl)) {
            return
        }
        val video: MediaSource = MediaSource.Builder().addUrl(videoUrl!!).build()
        videoPlayer.setItem(video)
    }


    /**
     * The argument is in ms; it is clamped at 0 and rounded to the nearest second. E.g. 125499
     * gives 125 s, shown as " 2:05", and hours are dropped, so 3,700,000 gives " 1:40".
     */
    private fun formatTime(second: Long): String {
        var duration = second
        if (duration < 0) {
            duration = 0
        }
        val totalSeconds = (duration + 500) / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        return Formatter(StringBuilder(), Locale.getDefault())
            .format("%2d:%02d", minutes, seconds).toString()
    }


    /**
     * Times default to 0, not null, until a sentence sets them.
     */
    private data class SentenceData(
        var sentence: ParagraphApi.Sentence? = null,
        var startTime: Long? = 0,
        var endTime: Long? = 0
    )

    private class ArgumentDelegate : ReadOnlyProperty<Any, String> {
        override fun getValue(
            thisRef: Any,
            property: KProperty<*>
        ): String {
            // A missing arguments bundle is replaced with an empty one before the value is read by
            // property name and cast to String.
            val databindFragment = thisRef as Fragment
            if (databindFragment.arguments == null) {
                databindFragment.arguments = Bundle()
            }
            val mealId: String = databindFragment.requireArguments().get(property.name) as String
            return mealId
        }
    }
}
