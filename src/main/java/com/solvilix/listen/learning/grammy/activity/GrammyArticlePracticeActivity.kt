/*
 * Runs a sentence-by-sentence listening practice for one topic. The topic's audio is loaded once
 * and the sentence list is fetched, then each sentence's time window of that audio is replayed
 * while GrammyArticleController renders the blanks to fill. Moving between sentences does not
 * change views in place: the activity starts itself again with a new index and isPrev flag, and
 * onNewIntent resets the per-sentence state and redraws. Moving forward first records progress on
 * the server through updateProcess, and only its success moves currentIndex. When the index runs
 * past the last sentence, a finished panel replaces the practice view.
 */
package com.solvilix.listen.learning.grammy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.common.utils.AudioFileUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.misc.cview.SimpleFlowLayout
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.ListenV3Api
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.SentenceTrain
import com.solvilix.listen.common.model.TopicInfoRes
import com.solvilix.listen.common.model.TrainSentences
import com.solvilix.listen.misc.cview.EasyDialog
import com.trello.rxlifecycle.ActivityEvent

import app.media.Md5Util
import app.media2.MediaSource
import audio.AudioPlayer
import rx.android.schedulers.AndroidSchedulers
import playback.PlaybackController
import rx.schedulers.Schedulers
import topic.GrammyArticleController

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * Every clickable view wired in onCreate is routed through onClick, which also reports each click
 * to the tracking helper.
 */
class GrammyArticlePracticeActivity : ListenActivity(), View.OnClickListener {

    private lateinit var mTopicInfoRes: TopicInfoRes
    private var sentences: List<SentenceTrain> = listOf()
    /**
     * Mirrors the switch. When it is true, a correct answer advances on its own after the score
     * image hides.
     */
    private var autoNext = true
    /**
     * True when this sentence was reached with the previous-sentence button. Such a sentence does
     * not autoplay and can be left with next without scoring.
     */
    private var isPrev = false
    private var currentIndex = 0
    private lateinit var mGrammyPracticeHelper: GrammyArticleController
    /**
     * Set only by the controller's success listener and cleared by resetCorrect on each new
     * intent. It chooses the feedback sound and image.
     */
    private var correct = false
    /**
     * Guards updateProcess against a second request. It is cleared on failure and when the next
     * intent arrives.
     */
    private var isUpdatingProcess = false
    /**
     * The playback window of the current sentence in milliseconds, filled by parseTime. The player
     * listener uses it to rewind and to stop.
     */
    private var startMillis = 0L
    private var endMillis = 0L
    private lateinit var mAudioPlayer: PlaybackController
    private lateinit var mSimpleAudioPlayer: AudioPlayer

    private lateinit var mIndicator: IndicatorWrapper
    private lateinit var mTvTitle: TextView
    private lateinit var mViewProcessLeft: View
    private lateinit var mViewProcessRight: View
    private lateinit var mTvProcess: TextView
    private lateinit var mIvScore: ImageView
    private lateinit var mTvPrevSentence: TextView
    private lateinit var mSwitchBtn: Switch
    private lateinit var mTvTranslation: TextView
    private lateinit var blankLayout: SimpleFlowLayout
    private lateinit var choicesLayout: SimpleFlowLayout
    private lateinit var mScrollView: ScrollView
    private lateinit var mContainerFinish: RelativeLayout
    private lateinit var mExitDialog: EasyDialog
    private lateinit var mProgressDialog: EasyDialog
    /**
     * Chooses where openNextPage goes. It is read from the intent, with true as the default.
     */
    private var fromDispatch: Boolean = true

    /**
     * Once every sentence is done, leaving goes straight to the next page. Before that, the exit
     * dialog asks for confirmation.
     */
    private fun handleExit() {
        if (currentIndex >= sentences.size) {
            openNextPage()
        } else {
            mExitDialog.show()
        }
    }

    /**
     * Fetches the sentence list, bound to end at DESTROY, running on io and delivering on the main
     * thread. The indicator covers the load, and its retry calls this method again.
     */
    private fun loadSentences() {
        ListenService2.getInstance(this).getTrainSentences(mTopicInfoRes.id)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<TrainSentences?>() {
                override fun onSuccess(data: TrainSentences?) {
                    mIndicator.hideIndicator()
                    if (data == null) {
                        mIndicator.showFailure()
                    } else {
                        // Replaces the whole list. showCurrentSentence then picks the entry at
                        // currentIndex, which came from the intent.
                        sentences = data.objects
                        showCurrentSentence()
                    }
                }

                override fun onFailure(e: RespException?) {
                    // Errors that handleCommonException does not take care of show the indicator's
                    // failure state, and its retry handler loads the sentences again.
                    if (!handleCommonException(e)) mIndicator.showFailure()
                }

                override fun onStart() {
                    mIndicator.showIndicator()
                }
            })
    }

    private fun openNextPage() {
        if (fromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this))
        } else {
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this))
        }
    }

    /**
     * Null whenever currentIndex is outside the list, including an empty list or an index equal to
     * its size. showCurrentSentence treats that as finished.
     */
    private val currentSentence get() = if (currentIndex in sentences.indices) sentences[currentIndex] else null

    /**
     * Builds one source for the whole topic from the url plus a local file named from md5Key. Each
     * sentence later plays a slice of this single source.
     */
    private fun prepareAudio(md5Key: String?, url: String) {
        val name = AudioFileUtils.getUsWordFileName(md5Key)
        val file = File(StorageUtils.getDirPath(this, 1), name)
        val source = MediaSource.MediaSourceBuilder()
            .addUrl(url)
            .setFile(file)
            .setUrlAndKey(StorageUtils.getDirPath(this, 8), Md5Util.md5(name))
            .build()
        mAudioPlayer.load(source)
        // Left paused after loading, so playback starts only through seekAndPlay.
        mAudioPlayer.pause()
    }

    /**
     * Plays from the start of the current sentence. The listener's onSeek pauses once the position
     * passes endMillis, so only the sentence window sounds.
     */
    private fun seekAndPlay() {
        mAudioPlayer.seekTo(startMillis)
        mAudioPlayer.resume()
    }

    /**
     * Uses a separate player, so the feedback sound does not move the position of the sentence
     * audio.
     */
    private fun playFeedbackSound() {
        val source = if (correct) {
            MediaSource.MediaSourceBuilder().setAssetPath("listen/grammy_correct.mp3").build()
        } else {
            MediaSource.MediaSourceBuilder().setAssetPath("listen/grammy_skip.mp3").build()
        }
        mSimpleAudioPlayer.play(source)
    }

    /**
     * Progress is currentIndex + 1, capped at the list size. With 10 sentences and currentIndex 3,
     * the text gets 4 and 10 and the two bars get weights 4 and 6; currentIndex 10 gives 10 and 0.
     */
    private fun updateProgress() {
        val progress = if (currentIndex + 1 > sentences.size) sentences.size else currentIndex + 1
        mTvProcess.text = getString(R.string.grammy_article_practice_process, progress, sentences.size)
        (mViewProcessLeft.layoutParams as LinearLayout.LayoutParams).weight = progress.toFloat()
        (mViewProcessRight.layoutParams as LinearLayout.LayoutParams).weight = (sentences.size - progress).toFloat()
    }

    /**
     * Progress is refreshed first, so it is also right on the finished panel.
     */
    private fun showCurrentSentence() {
        updateProgress()
        val sentence = currentSentence
        if (sentence == null) {
            showFinished()
        } else {
            mTvTranslation.text = getString(R.string.grammy_article_practice_transition, sentence.translation)
            startMillis = parseTime(sentence.start)
            endMillis = parseTime(sentence.end)
            // A sentence returned to with the previous button waits for the play button instead of
            // starting by itself.
            if (!isPrev) seekAndPlay()
            if (currentIndex == 0) {
                mTvPrevSentence.visibility = View.GONE
            } else {
                mTvPrevSentence.visibility = View.VISIBLE
            }
            mIvScore.visibility = View.INVISIBLE
            // The controller renders only when both parts are present; otherwise the blank views
            // keep what they last showed.
            if (sentence.deductedWords != null && sentence.deductedText != null) {
                mGrammyPracticeHelper.render(sentence.deductedWords, sentence.deductedText, isPrev)
            }
            // Stretches the scroll view's child to at least the scroll view's current height.
            syncScrollHeight()
        }
    }

    private fun resetCorrect() {
        correct = false
    }

    private fun syncScrollHeight() {
        val height = mScrollView.height
        mScrollView.getChildAt(0).minimumHeight = height
    }

    /**
     * Plays the feedback sound and shows the great or skipped image for 800 ms, then may advance.
     * The next button passes true and advances whatever the switch says. A correct answer passes
     * false and advances only if autoNext is on.
     */
    private fun showScore(forceNext: Boolean) {
        playFeedbackSound()
        mIvScore.visibility = View.VISIBLE
        mIvScore.setImageDrawable(
            ContextCompat.getDrawable(
                applicationContext,
                if (correct) R.drawable.icon_grammy_article_practice_great else R.drawable.icon_grammy_article_practice_skipped
            )
        )
        // Captured so the delayed action does nothing if the user moved to another sentence during
        // the 800 ms.
        val scoredIndex = currentIndex
        mIvScore.postDelayed({
            mIvScore.visibility = View.INVISIBLE
            if ((forceNext || autoNext) && scoredIndex == currentIndex) updateProcess()
        }, 800)
    }

    private fun showFinished() {
        mContainerFinish.visibility = View.VISIBLE
        mScrollView.visibility = View.GONE
    }

    companion object {

        /**
         * Shared formatter for sentence times. The comma before the milliseconds matches times
         * written like 00:00:05,250.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US)

        /**
         * GMT keeps parsed values free of the device's time zone offset, so a time of day maps
         * directly to its millisecond count.
         */
        init {
            DATE_FORMAT.timeZone = TimeZone.getTimeZone("GMT")
        }

        /**
         * Builds the intent this activity reads in onCreate and onNewIntent. isPrev defaults to
         * false, so forward moves need not pass it, and JvmOverloads gives Java callers the
         * four-argument form.
         */
        @JvmOverloads
        @JvmStatic
        fun createIntent(
            context: Context,
            topicInfoRes: TopicInfoRes,
            index: Int,
            fromDispatch: Boolean,
            isPrev: Boolean = false
        ): Intent {
            return Intent(context, GrammyArticlePracticeActivity::class.java).apply {
                putExtra("extra_user_topic_info", topicInfoRes)
                putExtra("extra_current_index", index)
                putExtra("extra_is_from_dispatch", fromDispatch)
                putExtra("extra_is_prev", isPrev)
            }
        }
    }

    // Sentence times are clock offsets, read as milliseconds since the epoch in GMT
    private fun parseTime(text: String?): Long {
        return if (text == null) {
            0
        } else {
            // Prefixing the epoch date turns a time of day into an offset; for example,
            // "00:01:02,500" parses to 62500.
            DATE_FORMAT.parse("1970-01-01 $text").time
        }
    }

    /**
     * Sends the one-based count of finished sentences, so finishing the sentence at index 2
     * reports 3.
     */
    private fun updateProcess() {
        // A second tap on next, or the delayed score action, is ignored while a request is
        // running.
        if (isUpdatingProcess) return
        isUpdatingProcess = true
        val request = ListenV3Api.LearnProcessReq()
        request.process = currentIndex + 1
        ListenService2.getInstance(this).updateUserLearnProcess(mTopicInfoRes.id, request)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<JsonElement?>() {
                override fun onSuccess(data: JsonElement?) {
                    mProgressDialog.dismiss()
                    val lastTopicInfo = mTopicInfoRes
                    // currentIndex moves only after the server accepts the progress. The relaunch
                    // then shows the next sentence, or the finished panel after the last one.
                    currentIndex += 1
                    // isUpdatingProcess stays true here and is cleared by onNewIntent when this
                    // intent arrives.
                    startActivity(createIntent(this@GrammyArticlePracticeActivity, lastTopicInfo, currentIndex, fromDispatch))
                }

                override fun onFailure(e: RespException?) {
                    mProgressDialog.dismiss()
                    // Clearing the flag lets the user try next again after a failure.
                    isUpdatingProcess = false
                    if (!handleCommonException(e)) showToast(e?.message)
                }

                override fun onStart() {
                    mProgressDialog.show()
                }
            })
    }

    override fun onBackPressed() {
        handleExit()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close -> handleExit()

            R.id.next_sentence -> {
                // A correct or revisited sentence advances at once. Otherwise the sentence is
                // scored as skipped and advances after the score delay.
                if (correct || isPrev) {
                    updateProcess()
                } else {
                    showScore(true)
                }
            }

            R.id.finish -> openNextPage()

            R.id.title -> {
                startActivity(
                    GrammyArticlePracticeProgressActivity.createIntent(
                        this,
                        currentIndex,
                        ArrayList(sentences)
                    )
                )
            }

            R.id.play -> {
                seekAndPlay()
            }

            // Goes back one sentence through the same relaunch path, marked as revisited. The
            // button is hidden at index 0, so the index does not drop below zero from here.
            R.id.prev_sentence -> {
                currentIndex -= 1
                startActivity(createIntent(this, mTopicInfoRes, currentIndex, fromDispatch, true))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grammy_article_practice)

        mIndicator = findViewById(R.id.indicator)
        mTvTitle = findViewById(R.id.title)
        mViewProcessLeft = findViewById(R.id.space_left)
        mViewProcessRight = findViewById(R.id.space_right)
        mTvProcess = findViewById(R.id.process)
        mIvScore = findViewById(R.id.score)
        mTvPrevSentence = findViewById(R.id.prev_sentence)
        mSwitchBtn = findViewById(R.id.switch_btn)
        mTvTranslation = findViewById(R.id.transition)
        blankLayout = findViewById(R.id.blank)
        choicesLayout = findViewById(R.id.choices)
        mScrollView = findViewById(R.id.scroll_view)
        mContainerFinish = findViewById(R.id.container_finished)

        findViewById<View>(R.id.close).setOnClickListener(this)
        findViewById<View>(R.id.play).setOnClickListener(this)
        findViewById<View>(R.id.next_sentence).setOnClickListener(this)
        findViewById<View>(R.id.finish).setOnClickListener(this)
        mTvTitle.setOnClickListener(this)
        mTvPrevSentence.setOnClickListener(this)
        mSwitchBtn.setOnCheckedChangeListener { v, isChecked ->
            autoNext = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The topic extra must be present; the other extras fall back to defaults.
        mTopicInfoRes = intent.getParcelableExtra<Parcelable>("extra_user_topic_info")!! as TopicInfoRes
        fromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true)
        currentIndex = intent.getIntExtra("extra_current_index", 0)
        isPrev = intent.getBooleanExtra("extra_is_prev", false)
        mTvTitle.text = mTopicInfoRes.title

        mGrammyPracticeHelper = GrammyArticleController(this)
        mAudioPlayer = PlaybackController(this)
        mSimpleAudioPlayer = AudioPlayer(this)
        // Together these callbacks keep playback inside the current sentence window.
        mAudioPlayer.setListener(object : PlaybackController.PlaybackListener {
            override fun onStart() {}

            // Rewind to the start of the current sentence whenever playback pauses
            override fun onPause() = mAudioPlayer.seekTo(startMillis)

            override fun onFinish() {}

            override fun onError() {}

            // Stop once playback runs past the end of the current sentence
            override fun onSeek(pos: Long, duration: Long) {
                if (pos > endMillis) mAudioPlayer.pause()
            }
        })
        // The controller calls back when the blanks are filled correctly. This marks the sentence
        // correct and shows the score without forcing an advance.
        mGrammyPracticeHelper.setOnSuccessListener(object : GrammyArticleController.OnSuccessListener {
            override fun onSuccess() {
                correct = true
                showScore(false)
            }
        })
        // The indicator's failure view retries by reloading the sentence list.
        mIndicator.setOnHandleFailureListener { loadSentences() }
        mExitDialog = EasyDialog.Builder(this)
            .setLayoutResource(R.layout.dialog_grammy_article_practice_exit)
            .setWidthRatio(resources.getDimension(R.dimen.width135))
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setCancelable(false)
            .setClickListener(R.id.positive) {
                // Positive keeps the user on the page, while negative leaves through openNextPage.
                if (mExitDialog.isShowing) {
                    mExitDialog.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .setClickListener(R.id.negative) {
                openNextPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            .create()
        mProgressDialog = EasyDialog.Builder(this)
            .setLayoutResource(R.layout.dialog_grammy_progress)
            .setWidthRatio(resources.getDimension(R.dimen.width38))
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setDimAmount(0f)
            .setGravity(Gravity.CENTER)
            .setCanceledOnTouchOutside(false)
            .create()

        // Audio is prepared from the topic before the sentences arrive, so showCurrentSentence can
        // seek into it as soon as the list is shown.
        prepareAudio(mTopicInfoRes.videoKey, mTopicInfoRes.videoMp4)
        loadSentences()
    }

    override fun onDestroy() {
        mAudioPlayer.release()
        mSimpleAudioPlayer.release()
        super.onDestroy()
    }

    /**
     * Handles the relaunches made by updateProcess and the previous button. The topic, sentence
     * list, fromDispatch and loaded audio are kept, and only the per-sentence state is reset
     * before the new index is shown.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        setIntent(intent)
        resetCorrect()
        isUpdatingProcess = false
        currentIndex = intent.getIntExtra("extra_current_index", 0)
        isPrev = intent.getBooleanExtra("extra_is_prev", false)
        showCurrentSentence()
    }

    /**
     * Stops both the sentence audio and any feedback sound while the activity is in the
     * background.
     */
    override fun onPause() {
        mAudioPlayer.pause()
        mSimpleAudioPlayer.pause()
        super.onPause()
    }
}
