/*
 * Runs a paragraph listening exercise: it plays the paragraph video with subtitles, replays single
 * selected sentences, and moves the learner through choose, practice and examine panels to a
 * finish screen. DetailViewModel LiveData (paragraph, sentence, listenFlag, balance and others)
 * drives the player and which panels are visible, while controller and panel callbacks push user
 * actions back into the view model. The fields sentenceData, currentPosition, sentenceSelected,
 * seekPending and firstSentence are shared by the play-button handler, the sentence observer and
 * the player callback, which pauses playback at a sentence's end. onCreate must create the player
 * and exit dialog before initView and observeData, because both reach them through lateinit
 * fields. Playback is gated by the balance: when the paragraph is not available, the user is not
 * VIP and no times remain, a non-cancellable purchase dialog is shown.
 */
package com.solvilix.listen.learning.paragraph.v2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.listen.R
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.databinding.ActivityParagraphLearnPracticeV2Binding
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.fragment.BuyVipDialogFragment
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import com.solvilix.listen.learning.paragraph.sentence.SentenceCopier
import com.solvilix.tools.media.MediaPlayer
import com.talvobex.speaking.utils.applyBarColors

import app.analytics.ListenEventTracker
import app.eventbus.EventBusPoster
import app.media2.MediaSource
import app.media2.NoOpPlayerListener
import app.paragraph.ParagraphControllerView
import abtest.AbTestHelper
import events.ResumeEvent
import paragraph.exit.ParagraphExitDialog
import audio.AudioPlayer
import usedtime.SyncClient
import usedtime.UsedTimeSync

import java.util.Formatter
import java.util.Locale

/**
 * Implements SyncClient so UsedTimeSync can read a name and a liveness flag while it tracks time
 * between onResume and onPause.
 */
class ParagraphLearnV2Activity : AppCompatActivity(), SyncClient {

    /**
     * Set in onCreate and cleared in onDestroy; getBinding() throws if it is called outside that
     * window.
     */
    private var binding: ActivityParagraphLearnPracticeV2Binding? = null

    private val viewModel: DetailViewModel by viewModels()

    private lateinit var videoPlayer: MediaPlayer
    private lateinit var backTipDialog: ParagraphExitDialog
    private lateinit var controllerView: ParagraphControllerView

    /**
     * An empty id makes onCreate finish at once.
     */
    private var detailId: String = ""
    /**
     * Last position reported by onSeek; the play handler compares it with the sentence end to
     * decide whether to restart the sentence.
     */
    private var currentPosition = 0L
    /**
     * Set when a new sentence arrives, so the next play seeks to its start even if the position is
     * still before its end.
     */
    private var sentenceSelected = false
    private var logger: UsedTimeSync.SyncHandle? = null
    /**
     * True when the selected sentence equals the last entry of the paragraph's sentence list;
     * while true, onSeek does not pause at the sentence end.
     */
    private var firstSentence = false
    /**
     * Set by onStopped while firstSentence is true; seekAndPlay then seeks to the sentence start
     * once and clears it.
     */
    private var seekPending = false

    private val soundPlayer by lazy { AudioPlayer(this) }
    
    private val correctSound =
        MediaSource.MediaSourceBuilder()
            .setAssetPath("listen/grammy_correct.mp3")
            .build()

    /**
     * Taken from the intent (default 1): 1 shows the choose panel once the paragraph loads, any
     * other value shows the idle panel.
     */
    private var listType = 1

    // 当前句子及其播放起止时间
    private data class SentenceData(
        var sentence: ParagraphApi.Sentence?,
        var startTime: Long?,
        var endTime: Long?
    )

    /**
     * One instance updated in place by the sentence observer; it starts with no sentence and times
     * 0/0.
     */
    private val sentenceData = SentenceData(null, 0, 0)
    private var greatAnimatorSet: AnimatorSet? = null

    /**
     * One fragment per activity; showPurchaseDialog and closeBuyDialog both check isShowing before
     * acting on it.
     */
    private val buyDialog: BuyVipDialogFragment = BuyVipDialogFragment()

    /**
     * Any one of three grants play: paragraph.available, a VIP profile, or more than zero
     * remaining times. A null pair or null parts count as no, so available=false, not VIP and
     * remainTimes=0 gives false.
     */
    private fun hasPlayPermission(data: Pair<ParagraphApi.ParagraphBalance?, UserProfile?>?): Boolean {
        return viewModel.paragraph.value?.available == true ||
                (data?.second?.isVip ?: false) ||
                (data?.first?.remainTimes ?: 0 > 0)
    }

    private fun closeBuyDialog() {
        if (buyDialog.dialog?.isShowing != true) return
        buyDialog.dismiss()
    }

    private fun getBinding(): ActivityParagraphLearnPracticeV2Binding = binding!!

    private fun initView() {
        videoPlayer.setVideoView(getBinding().videoView)
        videoPlayer.setSubtitle(getBinding().curtainView)

        controllerView = ParagraphControllerView(getBinding().controllerRoot)
        // isPlaying is the state the controller asks for. When it already matches the player,
        // nothing happens. A play request counts a dictation and logs the click. For example, if
        // the end is 5000 and currentPosition is 5200, needSeek is true and resumeSentence(true)
        // restarts from the sentence start. A pause request goes through resumeSentence(false),
        // which pauses a playing player. A pause request with needSeek true is ignored.
        controllerView.setPlayListener { isPlaying ->
            getBinding().videoBg.visibility = View.GONE
            getBinding().videoTitle.visibility = View.GONE

            val playing = videoPlayer.isPlaying

            if (isPlaying && playing || !isPlaying && !playing) {
                // do nothing
            } else {
                if (isPlaying) {
                    viewModel.incrementDictationCount()
                    ListenEventTracker.getInstance().logSentencesClick("播放按钮")
                }

                if (sentenceData.sentence != null) {
                    val endTime = sentenceData.endTime
                    val needSeek = (endTime != null && currentPosition >= endTime) || sentenceSelected

                    if (isPlaying || !needSeek) {
                        resumeSentence(needSeek)
                        sentenceSelected = false
                    }
                } else {
                    // Without a selected sentence, the button controls the whole video.
                    togglePlayback()
                }
            }
        }
        videoPlayer.setMediaSource(controllerView)

        // Left blank until the paragraph observer fills in the titles.
        getBinding().containerIdle.title.text = ""

        getBinding().containerChoose.bind(viewModel, this)
        getBinding().containerPractice.bind(viewModel, this)
        // onStartListening swaps the choose and idle panels for practice; onNextStep hides the
        // video and bottom bar and shows examine, which also makes back press finish directly.
        getBinding().containerChoose.setOnChooseListener(object : ChooseView.OnChooseListener {
            override fun onStartListening() {
                getBinding().containerChoose.visibility = View.GONE
                getBinding().containerIdle.root.visibility = View.GONE
                getBinding().containerPractice.visibility = View.VISIBLE
            }

            override fun onNextStep() {
                getBinding().videoCard.visibility = View.GONE
                getBinding().containerBottom.visibility = View.GONE
                getBinding().containerExamine.visibility = View.VISIBLE
            }

        })

        getBinding().containerPractice.setPracticeListener(object : PracticeView.PracticeListener {
            override fun onPracticeFinished() {
                getBinding().containerChoose.setCheck(true)
                getBinding().containerPractice.visibility = View.GONE
                getBinding().containerChoose.visibility = View.GONE
            }

        })

        getBinding().containerExamine.bind(viewModel, this)
        // onComplete opens the finish screen and closes this one; onViewOriginal opens the review
        // screen only when the paragraph has a source lesson id.
        getBinding().containerExamine.setOnExamineListener(object : ExamineView.OnExamineListener {
            override fun onComplete() {
                startActivity(Intent(this@ParagraphLearnV2Activity, ParagraphLearnFinishActivity::class.java))
                finish()
            }

            override fun onViewOriginal() {
                viewModel.paragraph.value?.source_lesson?.id?.let {
                    startActivity(ExtensiveReviewActivity.createIntentWithOption(this@ParagraphLearnV2Activity, ExtensiveReviewActivity.createReviewOption(Lesson.to(it))))
                }
            }
        })
    }

    private fun observeData() {
        // first is the text to show and second says whether to celebrate. The reset values (alpha
        // 0, translationY 100) match the ones the animation end listener restores.
        viewModel.record.observe(this) {
            it ?: return@observe
            if (it.second) {
                getBinding().tvGreat.text = it.first
                playGreatAnimation(getBinding().tvGreat)
            } else {
                greatAnimatorSet?.cancel()
                getBinding().tvGreat.alpha = 0F
                getBinding().tvGreat.translationY = 100F
            }
        }
        
        // After FINISH is handled, the status is set back to INIT, so a later re-delivery of the
        // LiveData value does not replay the FINISH steps.
        viewModel.learnStatus.observe(this) {
            it ?: return@observe
            when (it) {
                DetailViewModel.LearnStatus.LISTEN -> {
                    getBinding().videoTitle.text = "首次盲听看看能听懂多少?"
                    getBinding().videoBg.visibility = View.VISIBLE
                    getBinding().videoTitle.visibility = View.VISIBLE
                }

                DetailViewModel.LearnStatus.FINISH -> {
                    getBinding().videoTitle.text = "再次盲听看看能听懂多少？"
                    getBinding().videoBg.visibility = View.VISIBLE
                    getBinding().videoTitle.visibility = View.VISIBLE
                    getBinding().containerPractice.visibility = View.GONE
                    getBinding().fakeProgressBar.setProgress(viewModel.paragraph.value?.sentences?.size ?: 0)
                    viewModel.setLearnStatus(DetailViewModel.LearnStatus.INIT)
                }
                else -> {}
            }
        }

        // When dictation turns on while the player is stopped or a seek is pending, playback
        // restarts at the sentence start. When the player is already running, only the play button
        // is checked.
        viewModel.dictationActive.observe(this) {
            if (it && (seekPending || !videoPlayer.isPlaying)) {
                videoPlayer.seek(sentenceData.startTime!!)
                videoPlayer.resume()
            } else if (it) {
                controllerView.setPlayChecked(true)
            }
        }

        // The panel is chosen before the null check, so it changes even when the load failed and
        // the error view is shown. For example, a duration of 75 becomes formatTime(75000), which
        // gives " 1:15" on the timeline.
        viewModel.paragraph.observe(this) { paragraph ->
            getBinding().indicatorContainer.hideLoading()
            
            if (listType == 1) {
                getBinding().containerChoose.visibility = View.VISIBLE
                getBinding().containerIdle.root.visibility = View.GONE
            } else {
                getBinding().containerChoose.visibility = View.GONE
                getBinding().containerIdle.root.visibility = View.VISIBLE
            }
            
            if (paragraph == null) {
                getBinding().indicatorContainer.showError()
                return@observe
            }

            getBinding().containerIdle.title.text = paragraph.enTitle
            getBinding().containerIdle.titleCn.text = paragraph.cnTitle
            getBinding().containerIdle.tvParagraphDuration.text = "时长:${paragraph.duration}秒 | 句子数:${paragraph.sentences.size}"
            getBinding().fakeProgressBar.setProgress(paragraph.sentences.size)
            getBinding().toolsMediaExoTimeline.text = "0:00 / ${formatTime(paragraph.duration * 1000L)}"

            // Without a video URL, the observer stops here, so neither sentences nor the balance
            // are fetched for this paragraph.
            if (TextUtils.isEmpty(paragraph.video)) {
                return@observe
            }

            val mediaSource = MediaSource.MediaSourceBuilder()
                .addUrl(paragraph.video!!)
                .build()
            videoPlayer.addCallback(mediaSource)

            // Sentences are fetched only when the A/B flag is on; the balance is fetched in every
            // case.
            if (AbTestHelper.isAudioButtonsEnabled(this)) {
                viewModel.getParagraphSentences(paragraph.id)
            }
            viewModel.getParagraphBalance()
        }

        // The comparison with the last list entry decides firstSentence for every non-null
        // sentence. A null sentence leaves firstSentence unchanged.
        viewModel.sentence.observe(this) { sentence ->
            sentenceData.sentence = sentence
            if (sentence != null) firstSentence = viewModel.paragraph.value?.sentences?.last() == sentence

            if (sentence != null) {
                sentenceSelected = true
                // The progress is shown 1-based: index 2 of 6 sentences shows 3/6. A sentence
                // missing from the list gives index -1, which shows 0.
                viewModel.paragraph.value?.sentences?.indexOf(sentence)?.let { index ->
                    val size = viewModel.paragraph.value?.sentences?.size ?: 0
                    getBinding().fakeProgressBar.showSentenceProgress(index + 1, size)
                }
                viewModel.setListenFlag(false)
                // The player is paused and seekPending is cleared, so the next play goes through
                // needSeek (sentenceSelected is true) and seeks to the new start.
                sentenceData.endTime = SentenceCopier.parseTimeMillis(sentence.end)
                sentenceData.startTime = SentenceCopier.parseTimeMillis(sentence.start)
                videoPlayer.pause()
                seekPending = false
                controllerView.setPlayChecked(true)
                viewModel.setCanSubmit(true)
            } else {
                // Clearing the sentence stops a running video and rewinds it to 0, so a later play
                // starts the whole video from the beginning.
                viewModel.setListenFlag(false)
                sentenceSelected = false
                if (videoPlayer.isPlaying) {
                    videoPlayer.stop()
                    videoPlayer.seek(0L)
                    controllerView.setPlayChecked(false)
                }
            }
        }

        // true slows playback to 0.8x and replays the sentence. It pauses first because
        // seekAndPlay would otherwise only pause a playing player instead of seeking.
        viewModel.listenFlag.observe(this) {
            videoPlayer.setSpeed(if (it) 0.8F else 1F)
            getBinding().speed.visibility = if (it) View.VISIBLE else View.GONE

            if (it) {
                if (videoPlayer.isPlaying) videoPlayer.pause()
                resumeSentence(true)
            }
        }

        // While finished, play is paused and the play view is disabled.
        viewModel.finishFlag.observe(this) {
            if (it) {
                videoPlayer.pause()
                getBinding().play.isEnabled = false
            } else {
                getBinding().play.isEnabled = true
            }
        }

        viewModel.balance.observe(this) {
            when (hasPlayPermission(it)) {
                true -> closeBuyDialog()
                false -> showPurchaseDialog()
            }
        }

        // The fetches start after every observer is registered, so their results reach the
        // handlers above.
        viewModel.fetchDetail(detailId)
        viewModel.fetchFirstChooseLevel(detailId)
        viewModel.fetchSecondChooseLevel(detailId)
        viewModel.setLearnStatus(DetailViewModel.LearnStatus.LISTEN)
        videoPlayer.setPlayerCallback(object : NoOpPlayerListener() {
            // On natural end, the choose panel is brought back only if it is hidden and
            // firstSentence is false or a seek is pending. Then the replay control is shown. With
            // firstSentence, seekPending makes the next play seek back to the sentence start.
            override fun onStopped(source: MediaSource?) {
                if (videoPlayer.isEnded) {
                    if (getBinding().containerChoose.visibility == View.GONE && (!firstSentence || seekPending)) {
                        getBinding().containerChoose.visibility = View.VISIBLE
                        getBinding().containerIdle.root.visibility = View.GONE
                    }
                    controllerView.showPlayAgain()
                }
                if (firstSentence) {
                    seekPending = true
                    viewModel.setCanSubmit(false)
                }
            }

            // Every reported position is stored and forwarded. For example, with an end of 8000, a
            // report of 8040 pauses playback and blocks submitting, unless firstSentence is true.
            override fun onSeek(position: Long, duration: Long) {
                currentPosition = position
                viewModel.setDuration(position)

                if (sentenceData.sentence != null && sentenceData.endTime != null &&
                    position >= sentenceData.endTime!! && !firstSentence) {
                    videoPlayer.pause()
                    viewModel.setCanSubmit(false)
                }
            }
        })
    }

    /**
     * Acts as a toggle. A pending seek is applied first in any case. An ended or idle player
     * reloads the video without a further seek. A playing one pauses. Otherwise it seeks when
     * asked and resumes.
     */
    private fun seekAndPlay(startTime: Long, seek: Boolean) {
        if (seekPending) {
            videoPlayer.seek(startTime)
            seekPending = false
        }
        if (videoPlayer.isEnded || videoPlayer.isIdling) {
            loadVideo()
        } else if (videoPlayer.isPlaying) {
            videoPlayer.pause()
        } else {
            if (seek) videoPlayer.seek(startTime)
            videoPlayer.resume()
        }
    }

    /**
     * Does nothing until a sentence with a parsed start time is present.
     */
    private fun resumeSentence(seek: Boolean) {
        val startTime = sentenceData.startTime
        if (sentenceData.sentence != null && startTime != null) {
            seekAndPlay(startTime, seek)
        }
    }

    /**
     * Builds a new source from the current paragraph's URL. A null or empty URL leaves the player
     * untouched.
     */
    private fun loadVideo() {
        val video = viewModel.paragraph.value?.video
        if (TextUtils.isEmpty(video)) {
            return
        }
        val mediaSource = MediaSource.MediaSourceBuilder()
            .addUrl(video!!)
            .build()
        videoPlayer.setItem(mediaSource)
    }

    override fun getName(): String = toString()

    /**
     * Reports alive until the activity starts finishing or is destroyed.
     */
    override fun isAlive(): Boolean = !isFinishing && !isDestroyed

    private fun loadCorrectSound() {
        soundPlayer.play(correctSound)
    }

    /**
     * applyBarColors runs first, and the fixed colour written to window.statusBarColor afterwards
     * is the one that remains.
     */
    private fun setupStatusBar() {
        supportActionBar?.hide()

        applyBarColors(darkStatusBar = DayNightModeUtils.shouldUseNightMode())
        val statusColor =
            if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#338AFFDC") else Color.parseColor(
                "#DAFFE5"
            )
        window.statusBarColor = statusColor
    }

    /**
     * The dialog cannot be cancelled, and giving up closes this screen. The isShowing check keeps
     * the "buy" fragment from being shown twice.
     */
    private fun showPurchaseDialog() {
        if (buyDialog.dialog?.isShowing != true) {
            buyDialog.setCancelable(false)
            buyDialog.setOnGiveUpCallBack {
                finish()
            }
            buyDialog.show(supportFragmentManager, "buy")
        }
    }

    /**
     * Used as the toolbar click listener, so the toolbar gets the same exit-dialog handling as the
     * system back action.
     */
    private fun onBackClick(@Suppress("UNUSED_PARAMETER") v: View) {
        onBackPressed()
    }

    /**
     * Opens this app's details page in system settings; any failure to start it is printed and
     * otherwise ignored.
     */
    private fun showPermissionDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.grammy_mic_bar_record_permission_failed)
            .setPositiveButton(R.string.grammy_mic_bar_record_permission_go_setting) { _, _ ->
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.create().apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    /**
     * Only request code 2457 is handled. An empty result, as from a cancelled request, counts as
     * denied and shows the settings dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val hasAuth = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when(requestCode) {
            2457 -> if (!hasAuth) showPermissionDialog()
        }
    }

    /**
     * The correct sound plays on every call. The AnimatorSet is built once, bound to the view
     * passed on the first call, and reused. Old listeners are removed before one is added, so end
     * handlers do not pile up across calls.
     */
    private fun playGreatAnimation(textView: View) {
        loadCorrectSound()
        if (greatAnimatorSet == null) {
            // 上移动画
            val translateUpAnimator = ObjectAnimator.ofFloat(textView, "translationY", 0f, -100f)
            translateUpAnimator.duration = 600 // 动画持续时间

            // 使用 OvershootInterpolator 实现弹性效果
            translateUpAnimator.interpolator = OvershootInterpolator()

            // 淡入动画
            val fadeOutAnimator = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f)
            fadeOutAnimator.duration = 600 // 动画持续时间

            // 使用 AccelerateDecelerateInterpolator 确保动画效果的平滑度
            fadeOutAnimator.interpolator = AccelerateDecelerateInterpolator()

            // 将两个动画组合起来
            greatAnimatorSet = AnimatorSet().apply {
                playTogether(translateUpAnimator, fadeOutAnimator)
            }
        }
        greatAnimatorSet?.removeAllListeners()
        greatAnimatorSet?.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                getBinding().tvGreat.alpha = 0F
                getBinding().tvGreat.translationY = 100F
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        // 启动动画
        greatAnimatorSet?.start()
    }

    /**
     * Negative values count as 0, and adding 500 rounds to the nearest second: 59600 gives 60 s,
     * shown as " 1:00". Minutes wrap at 60, so 3725000 ms shows " 2:05".
     */
    private fun formatTime(timeMs: Long) : String {
        val totalSeconds = (if (timeMs < 0) 0 else timeMs + 500) / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        return Formatter(StringBuilder(), Locale.getDefault()).format("%2d:%02d", minutes, seconds).toString()
    }

    /**
     * Same three-way branch as seekAndPlay, but with no sentence seeks.
     */
    private fun togglePlayback() {
        when {
            videoPlayer.isEnded || videoPlayer.isIdling -> loadVideo()
            videoPlayer.isPlaying -> videoPlayer.pause()
            else -> videoPlayer.resume()
        }
    }

    /**
     * On the examine panel, back exits at once. Elsewhere it shows the exit dialog, whose
     * confirmation finishes, and does not show it again while it is already open.
     */
    override fun onBackPressed() {
        if (getBinding().containerExamine.visibility == View.VISIBLE) {
            finish()
        } else {
            if (!backTipDialog.isShowing) {
                backTipDialog.setExitCallBack { finish() }
                backTipDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityParagraphLearnPracticeV2Binding.inflate(layoutInflater)
        setContentView(getBinding().root)

        getBinding().indicatorContainer.showLoading()
        getBinding().toolbar.setOnClickListener(::onBackClick)

        detailId = intent.getStringExtra(EXTRA_DETAIL_ID) ?: ""
        listType = intent.getIntExtra(EXTRA_LIST_TYPE, 1)

        // Returning here leaves the player, exit dialog and observers uncreated, and onDestroy
        // still runs.
        if (detailId.isEmpty()) {
            finish()
            return
        }

        setupStatusBar()

        videoPlayer = MediaPlayer(this)
        backTipDialog = ParagraphExitDialog(this)

        initView()
        observeData()
        // The handle is created last; onResume starts it and onPause stops it.
        logger = UsedTimeSync.createHandle(1, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.containerPractice?.onDestroy()
        soundPlayer.release()
        // onCreate 可能在创建播放器之前就已结束
        if (::videoPlayer.isInitialized) videoPlayer.release()
        // The end listener of a running "great" animation still reaches the views, so it is
        // cancelled here, while the binding is set.
        greatAnimatorSet?.cancel()
        // Cleared after the cancel above, so getBinding() is no longer used once the views are
        // gone.
        binding = null
    }

    override fun onPause() {
        // Timing stops before the practice view pauses and before super.onPause.
        logger?.stop("ParagraphLearnV2Activity onPause")
        binding?.containerPractice?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The balance is refreshed only once a paragraph is loaded, so a balance change made while
        // away reaches the balance observer and can close the purchase dialog.
        if (viewModel.paragraph.value != null) viewModel.getParagraphBalance()
        logger?.start("ParagraphLearnV2Activity onResume")
        EventBusPoster.postEvent(ResumeEvent())
    }

    companion object launcher {
        private const val EXTRA_DETAIL_ID = "extra_detail_id"
        private const val EXTRA_LIST_TYPE = "extra_list_type"

        /**
         * Both extras are read in onCreate; an empty detailId closes the screen immediately.
         */
        fun createIntent(context: Context, detailId: String, listType: Int): Intent {
            return Intent(context, ParagraphLearnV2Activity::class.java).apply {
                putExtra(EXTRA_DETAIL_ID, detailId)
                putExtra(EXTRA_LIST_TYPE, listType)
            }
        }
    }
}
