/*
 * Runs a sentence-by-sentence practice over one article: it fetches the topic's training
 * sentences, shows the one at currentIndex through GrammyPracticeHelper, and plays only that
 * sentence's slice of the topic audio. Each sentence's start and end times are parsed into
 * millisecond offsets, and the playback listener pauses once the position passes the end. A
 * correct answer reported by the helper, or a skip from the next button, shows a score image and a
 * feedback sound, then submits progress; on success it launches an intent for the next index, and
 * onNewIntent handles that intent by redrawing. Going back builds the same intent with isPrev set,
 * which stops the sentence from playing on its own. Once the index runs past the list, the
 * finished container replaces the practice view.
 */
package com.solvilix.listen.learning.grammy.dispatch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.common.utils.FileNameUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.misc.cview.SimpleFlowLayout
import com.solvilix.biz.misc.audio.AudioPlayer
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.audio.ListenAudioPlayer
import com.solvilix.listen.common.api.ListenV3Api
import com.solvilix.listen.common.api.client.ApiClient
import com.solvilix.listen.common.model.TopicInfoRes
import com.solvilix.listen.common.model.TrainSentences
import com.solvilix.listen.learning.grammy.ProgressDispatchActivity
import com.solvilix.listen.misc.cview.EasyDialog
import com.solvilix.tools.media.AudioRequest
import com.solvilix.tools.media.format.MediaFormats
import com.solvilix.ui.cview.indicator.OnHandleFailureListener
import com.trello.rxlifecycle.ActivityEvent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GrammyArticlePracticeActivity : ListenActivity(), View.OnClickListener {
    companion object {

        private const val EXTRA_USER_TOPIC_INFO = "extra_user_topic_info"
        private const val EXTRA_CURRENT_INDEX = "extra_current_index"
        private const val EXTRA_IS_FROM_DISPATCH = "extra_is_from_dispatch"
        private const val EXTRA_IS_PREV = "extra_is_prev"

        /**
         * Parsing is pinned to GMT, so a time prefixed with the epoch date turns into a plain
         * offset in milliseconds with no local zone shift.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US).also {
            it.timeZone = TimeZone.getTimeZone("GMT")
        }

        /**
         * JvmOverloads also gives Java callers a version without isPrev, which then defaults to
         * false. The index is the zero-based position in the sentence list that the target screen
         * should show.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, topicInfo: TopicInfoRes, currentIndex: Int, isFromDispatch: Boolean, isPrev: Boolean = false): Intent {
            return Intent(context, GrammyArticlePracticeActivity::class.java).also {
                it.putExtra(EXTRA_USER_TOPIC_INFO, topicInfo)
                it.putExtra(EXTRA_CURRENT_INDEX, currentIndex)
                it.putExtra(EXTRA_IS_FROM_DISPATCH, isFromDispatch)
                it.putExtra(EXTRA_IS_PREV, isPrev)
            }
        }
    }

    private lateinit var indicator: IndicatorWrapper
    private lateinit var titleView: TextView
    private lateinit var processLeftView: View
    private lateinit var processRightView: View
    private lateinit var processView: TextView
    private lateinit var scoreView: ImageView
    private lateinit var prevSentenceView: TextView
    private lateinit var switchButton: Switch
    private lateinit var translationView: TextView
    private lateinit var blankLayout: SimpleFlowLayout
    private lateinit var choicesLayout: SimpleFlowLayout
    private lateinit var scrollView: ScrollView
    private lateinit var finishedContainer: RelativeLayout

    private lateinit var topicInfo: TopicInfoRes
    private lateinit var practiceHelper: GrammyPracticeHelper
    private lateinit var audioPlayer: ListenAudioPlayer
    private lateinit var simpleAudioPlayer: AudioPlayer
    private lateinit var exitDialog: EasyDialog
    private lateinit var progressDialog: EasyDialog

    /**
     * Zero-based index into sentences. A value equal to sentences.size means every sentence is
     * done. currentSentence then returns null and the finished view is shown.
     */
    private var currentIndex = 0
    /**
     * Millisecond offsets of the current sentence within the topic audio, taken from parseTime.
     * The player seeks to sentenceStart, and the progress callback pauses once playback passes
     * sentenceEnd.
     */
    private var sentenceStart = 0L
    private var sentenceEnd = 0L
    /**
     * Set only by the helper's onAnswered callback and cleared in onNewIntent. It chooses between
     * the correct and skipped image and sound, and whether the next button submits at once.
     */
    private var answerCorrect = false
    private var isPrev = false
    /**
     * Chooses where returnToEntry goes: the dispatch screen when true, the topic detail screen
     * when false.
     */
    private var isFromDispatch = true

    private var sentences: List<TrainSentences.FulltextTrainingSentence> = listOf()
    /**
     * Mirrors the switch. When it is false, a correct answer shows its score but does not submit
     * progress on its own.
     */
    private var autoAdvance = true
    /**
     * Set while a progress request is in flight and cleared when it succeeds or fails, so repeated
     * taps or delayed callbacks cannot start a second submission.
     */
    private var submitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_grammy_article_practice)
        indicator = findViewById(R.id.indicator)
        titleView = findViewById(R.id.title)
        processLeftView = findViewById(R.id.space_left)
        processRightView = findViewById(R.id.space_right)
        processView = findViewById(R.id.process)
        scoreView = findViewById(R.id.score)
        prevSentenceView = findViewById(R.id.prev_sentence)
        switchButton = findViewById(R.id.switch_btn)
        translationView = findViewById(R.id.transition)
        blankLayout = findViewById(R.id.blank)
        choicesLayout = findViewById(R.id.choices)
        scrollView = findViewById(R.id.scroll_view)
        finishedContainer = findViewById(R.id.container_finished)

        findViewById<View>(R.id.close).setOnClickListener(this)
        findViewById<View>(R.id.play).setOnClickListener(this)
        findViewById<View>(R.id.next_sentence).setOnClickListener(this)
        findViewById<View>(R.id.finish).setOnClickListener(this)
        titleView.setOnClickListener(this)
        prevSentenceView.setOnClickListener(this)

        switchButton.setOnCheckedChangeListener { button, isChecked ->
            autoAdvance = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }

        // The topic must be read before its title is shown and before prepareAudio and
        // loadSentences use its fields further down.
        topicInfo = intent.getParcelableExtra(EXTRA_USER_TOPIC_INFO)
        isFromDispatch = intent.getBooleanExtra(EXTRA_IS_FROM_DISPATCH, true)
        currentIndex = intent.getIntExtra(EXTRA_CURRENT_INDEX, 0)
        isPrev = intent.getBooleanExtra(EXTRA_IS_PREV, false)

        titleView.text = topicInfo.title

        practiceHelper = GrammyPracticeHelper(this)

        audioPlayer = ListenAudioPlayer(this)
        simpleAudioPlayer = AudioPlayer(this)

        // The listener is attached before prepareAudio loads the file, so progress callbacks for
        // the first sentence are already handled.
        audioPlayer.setListener(object : ListenAudioPlayer.PlayerListener, AudioPlayer.AudioPlayerListener {
            // Stop once playback passes the end of the current sentence
            override fun onPlaybackProgress(position: Long, duration: Long) {
                // For example, with sentenceEnd at 62345 ms, a progress report of 62400 pauses
                // playback. Without this check the audio would run on into the next sentence.
                if (position > sentenceEnd) {
                    audioPlayer.pause()
                }
            }

            override fun onPlaybackPaused() {
            }

            override fun onPlaybackCompleted() {
            }

            override fun onPlaybackStopped() {
            }

            override fun seekToSentenceStart() {
                audioPlayer.seekTo(sentenceStart)
            }
        })
        // A correct answer marks the sentence and goes through the same score path as a skip.
        // Passing false means it only advances when autoAdvance is on.
        practiceHelper.setListener(object : GrammyPracticeHelper.PracticeListener {
            override fun onAnswered() {
                answerCorrect = true
                showScoreAndAdvance(false)
            }
        })
        // Tapping the indicator's failure state fetches the sentence list again.
        indicator.setOnHandleFailureListener(object : OnHandleFailureListener {
            override fun onHandleFailure() {
                loadSentences()
            }
        })
        exitDialog = EasyDialog.Builder(this)
                .layout(R.layout.dialog_grammy_article_practice_exit)
                .width(resources.getDimension(R.dimen.width135))
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .cancelable(false)
                .setOnClickListener(R.id.positive, View.OnClickListener { view ->
                    if (exitDialog.isShowing()) {
                        exitDialog.dismiss()
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
                .setOnClickListener(R.id.negative, View.OnClickListener { view ->
                    returnToEntry()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
                .create()
        progressDialog = EasyDialog.Builder(this)
                .layout(R.layout.dialog_grammy_progress)
                .width(resources.getDimension(R.dimen.width38))
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .dimAmount(0f)
                .gravity(Gravity.CENTER)
                .outsideTouchCancelable(false)
                .create()

        // The audio is prepared before the sentences arrive. Each sentence then seeks within the
        // same loaded track.
        prepareAudio(topicInfo.videoKey, topicInfo.videoMp4)
        loadSentences()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        setIntent(intent)
        // A new intent means a new sentence, so the previous answer must not carry over. If it
        // did, the next button would submit without the sentence being answered.
        resetAnswerCorrect()
        currentIndex = intent.getIntExtra(EXTRA_CURRENT_INDEX, 0)
        isPrev = intent.getBooleanExtra(EXTRA_IS_PREV, false)
        // The existing sentence list is kept. Only the index and isPrev change, and the view is
        // redrawn from them.
        showCurrentSentence()
    }

    override fun onPause() {
        audioPlayer.pause()
        simpleAudioPlayer.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Both players are released here because onPause only pauses them.
        audioPlayer.release()
        simpleAudioPlayer.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        onBackRequested()
    }

    private fun resetAnswerCorrect() {
        answerCorrect = false
    }

    private fun loadSentences() {
        // The request is tied to the activity's lifecycle and ends at DESTROY. It runs on the IO
        // scheduler and delivers results on the main thread, so the handlers can touch views.
        ApiClient.getInstance(this)
                .fetchTrainSentences(topicInfo.id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: SBRespHandler<TrainSentences>() {

                    override fun onStart() {
                        indicator.show()
                    }

                    override fun onFailure(reason: RespException?) {
                        // handleRequestError gets the first chance to deal with the error. The
                        // loading error view is shown only when it reports that it did not handle
                        // it.
                        if (!handleRequestError(reason)) {
                            showLoadingError()
                        }
                    }

                    override fun onSuccess(data: TrainSentences?) {
                        indicator.hide()
                        // A null body is treated like a failed load, so the retry path through the
                        // indicator is still offered.
                        if (data == null) {
                            showLoadingError()
                        } else {
                            sentences = data.fulltextTrainingSentences
                            showCurrentSentence()
                        }
                    }
                })
    }

    private fun submitProgress() {
        if (submitting) {
            return
        }
        submitting = true
        val progressReq = ListenV3Api.LearnProcessReq()
        // The server gets a one-based count of finished sentences. Finishing index 2 reports 3.
        progressReq.process = currentIndex + 1
        ApiClient.getInstance(this)
                .submitLearnProcess(topicInfo.id, progressReq)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: SBRespHandler<JsonElement>() {

                    override fun onStart() {
                        progressDialog.show()
                    }

                    override fun onFailure(reason: RespException?) {
                        submitting = false
                        progressDialog.dismiss()
                        if (!handleRequestError(reason)) {
                            showToast(reason?.message)
                        }
                    }

                    override fun onSuccess(data: JsonElement?) {
                        // The flag is cleared in both outcomes, so a failed submission can be
                        // tried again.
                        submitting = false
                        progressDialog.dismiss()
                        // The field moves forward before the intent is built, so the intent
                        // carries the next index. isPrev is left at its default of false.
                        currentIndex++
                        startActivity(createIntent(this@GrammyArticlePracticeActivity, topicInfo, currentIndex, isFromDispatch))
                    }
                })
    }

    private fun showScoreAndAdvance(showNext: Boolean) {
        playFeedbackSound()
        scoreView.visibility = View.VISIBLE
        val drawable = ContextCompat.getDrawable(applicationContext, if (answerCorrect) R.drawable.icon_grammy_article_practice_great else R.drawable.icon_grammy_article_practice_skipped)
        scoreView.setImageDrawable(drawable)
        // The index is captured now so the delayed block can tell whether the user moved to
        // another sentence during the 800 ms. If so, it must not submit progress for the sentence
        // now showing.
        val scoredIndex = currentIndex
        scoreView.postDelayed({
            scoreView.visibility = View.INVISIBLE
            // A next-button skip passes showNext true and always advances. A correct answer
            // advances only when autoAdvance is on.
            if ((showNext || autoAdvance) && scoredIndex == currentIndex) {
                submitProgress()
            }
        }, 800)
    }

    private fun showCurrentSentence() {
        updateProgress()
        val sentence = currentSentence()

        if (sentence == null) {
            showFinished()
            return
        }

        translationView.text = getString(R.string.grammy_article_practice_transition, sentence.translation)
        sentenceStart = parseTime(sentence.start)
        sentenceEnd = parseTime(sentence.end)

        if (!isPrev) {
            playSentenceAudio()
        }

        if (currentIndex == 0) {
            prevSentenceView.visibility = View.GONE
        } else {
            prevSentenceView.visibility = View.VISIBLE
        }

        scoreView.visibility = View.INVISIBLE

        sentence.deductedWords?.let { deductedWords ->
            sentence.deductedText?.let { deductedText ->
                practiceHelper.showSentence(deductedWords, deductedText, isPrev)
            }
        }

        fitScrollHeight()
    }

    private fun updateProgress() {
        // The shown position is one-based and capped at the list size. With 10 sentences and index
        // 3 it shows 4, with weights 4 and 6. At index 10 it stays at 10, with weights 10 and 0.
        // The two spacer weights split the bar in that ratio.
        val current = if ((currentIndex + 1) > sentences.size) sentences.size else (currentIndex + 1)
        processView.text = getString(R.string.grammy_article_practice_process, current, sentences.size)
        val leftParams = processLeftView.layoutParams as LinearLayout.LayoutParams
        leftParams.weight = current.toFloat()
        val rightParams = processRightView.layoutParams as LinearLayout.LayoutParams
        rightParams.weight = (sentences.size - current).toFloat()
    }

    private fun prepareAudio(videoKey: String?, videoUrl: String) {
        // The local file name comes from the video key, so a topic maps to the same saved file
        // each time it is opened.
        val audioFileName = FileNameUtils.toFileName(videoKey)
        val saveFileDir = StorageUtils.getStorageDir(this, 1)
        val saveFile = File(saveFileDir, audioFileName)
        val cacheDir = StorageUtils.getStorageDir(this, 8)
        val audioRequest = AudioRequest.AudioRequestBuilder()
                .url(videoUrl)
                .file(saveFile)
                .cache(cacheDir, MediaFormats.fromFileName(audioFileName))
                .build()
        audioPlayer.load(audioRequest)
        // Playback is paused straight after loading. Nothing should play until a sentence has set
        // sentenceStart and playSentenceAudio seeks there.
        audioPlayer.pause()
    }

    private fun playSentenceAudio() {
        // Playback starts from the sentence start and is stopped again by the progress callback at
        // sentenceEnd. The play button uses this to replay the sentence.
        audioPlayer.seekTo(sentenceStart)
        audioPlayer.play()
    }

    private fun playFeedbackSound() {
        // The feedback clip is played on the separate simple player, so it does not move the
        // position of the topic audio.
        val request = if (answerCorrect)
            AudioRequest.AudioRequestBuilder().assetPath("listen/grammy_correct.mp3").build()
        else
            AudioRequest.AudioRequestBuilder().assetPath("listen/grammy_skip.mp3").build()

        simpleAudioPlayer.play(request)
    }

    private fun fitScrollHeight() {
        val scrollHeight = scrollView.height
        val contentView = scrollView.getChildAt(0)
        // The content is made at least as tall as the scroll view, so short sentences still fill
        // the visible area. The view's height reads 0 until it has been laid out.
        contentView.minimumHeight = scrollHeight
    }

    private fun currentSentence(): TrainSentences.FulltextTrainingSentence? {
        val count = sentences.size
        // Any index outside the list gives null, for example -1 or sentences.size, and
        // showCurrentSentence treats null as finished.
        return if (currentIndex in 0 until count) sentences[currentIndex] else null
    }

    private fun showFinished() {
        finishedContainer.visibility = View.VISIBLE
        scrollView.visibility = View.GONE
    }

    // Converts a time-of-day offset such as "00:01:02,345" into milliseconds
    private fun parseTime(time: String?): Long {
        if (time == null) return 0
        // A missing time gives 0, which is the start of the audio. For example, "00:01:02,345"
        // parses to 62345 milliseconds.
        return DATE_FORMAT.parse("1970-01-01 $time").time
    }

    private fun onBackRequested() {
        // Once every sentence is done, back leaves at once. Otherwise the user is asked to confirm
        // before leaving partway through.
        if (currentIndex >= sentences.size) {
            returnToEntry()
        } else {
            exitDialog.show()
        }
    }

    private fun returnToEntry() {
        if (isFromDispatch) {
            startActivity(ProgressDispatchActivity.createLaunchIntent(this))
        } else {
            startActivity(GrammyTopicDetailActivity.createLaunchIntent(this))
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close -> onBackRequested()
            R.id.finish -> returnToEntry()
            // The progress screen gets the current index and a copy of the sentence list as an
            // ArrayList.
            R.id.title -> startActivity(GrammyArticlePracticeProgressActivity.launcher.createIntent(this, currentIndex, ArrayList(sentences)))
            R.id.play -> playSentenceAudio()
            R.id.next_sentence -> {
                // A sentence already answered correctly, or one reached by going back, submits at
                // once. Otherwise the tap counts as a skip, which shows the skipped score and then
                // submits.
                if (answerCorrect || isPrev) {
                    submitProgress()
                } else {
                    showScoreAndAdvance(true)
                }
            }
            // The prefix decrement lowers this activity's own index before the intent is built.
            // The target then shows the earlier sentence with isPrev true, so its audio does not
            // start on its own and the next button submits directly.
            R.id.prev_sentence -> startActivity(createIntent(this, topicInfo, --currentIndex, isFromDispatch, true))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
