/*
 * Shows one topic's key sentence over its cover image and plays the sentence audio as soon as the
 * screen opens. The explanation cards stay hidden until the first full playback ends or the user
 * taps the prompt area. onCreate binds the views, hides the cards, and sets up the toolbar, player
 * and click listeners. It then reads the TopicInfoRes extra, finishing if it is absent, and calls
 * bindData. Player callbacks switch the speaker animation, and isFirstStep makes the automatic
 * reveal happen once. Next-step and close/back leave for other screens, with isFromDispatch
 * choosing where back goes and being passed forward.
 */
package com.solvilix.listen.learning.grammy.progress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.AudioFileUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.listen.R
import com.solvilix.listen.common.model.TopicInfoRes
import com.solvilix.listen.learning.grammy.GrammyBaseActivity
import com.solvilix.listen.learning.grammy.activity.GrammyTopicDetailActivity
import com.solvilix.listen.learning.grammy.activity.ProgressDispatchActivity
import com.solvilix.listen.misc.image.ImageLoader

import app.media.Md5Util
import app.ui.widget.FrameAnimator
import audio.AudioPlayer
import com.solvilix.listen.analytics.EventTracker
import app.media2.MediaSource

import java.io.File

import kotlin.jvm.JvmStatic

class GrammyTypicalExpressionActivity : GrammyBaseActivity(), View.OnClickListener {

    /**
     * Stays true until revealCards runs; onFinish reveals the cards only while it is true.
     */
    private var isFirstStep = true
    /**
     * This and the key below are copied from the topic in onCreate and reused on every speaker
     * tap.
     */
    private lateinit var mAudioUrl: String
    private lateinit var mKeySentenceAudioKey: String
    private lateinit var mTopicInfoRes: TopicInfoRes
    private lateinit var mScrollView: ScrollView
    private lateinit var mIvBackground: ImageView
    private lateinit var mIvSpeaker: ImageView
    private lateinit var mTvKeyEnSentence: TextView
    private lateinit var mTvKeyCnSentence: TextView
    private lateinit var mLlCenter: LinearLayout
    private lateinit var mTvResolve: TextView
    private lateinit var mTvTransition: TextView
    private lateinit var mLlClick: LinearLayout
    private lateinit var mFirstCardView: CardView
    private lateinit var mSecondCardView: CardView
    private lateinit var mViewNextStep: View
    private lateinit var mSimpleAudioPlayer: AudioPlayer
    private lateinit var mViewHelper: FrameAnimator

    private lateinit var mImageLoader: ImageLoader
    /**
     * Replaced in onCreate by the intent extra, which also defaults to true when absent. Chooses
     * the back target and is forwarded to the fill-blank screen.
     */
    private var isFromDispatch = true

    companion object {

        /**
         * Packs the topic and the dispatch flag under the keys that onCreate reads back.
         */
        @JvmStatic
        fun buildIntent(
            context: Context,
            topicInfoRes: TopicInfoRes,
            isFromDispatch: Boolean
        ): Intent {
            return Intent(context, GrammyTypicalExpressionActivity::class.java).apply {
                putExtra(EXTRA_TOPIC_INFO, topicInfoRes)
                putExtra(EXTRA_IS_FROM_DISPATCH, isFromDispatch)
            }
        }

        private const val EXTRA_TOPIC_INFO = "extra_topic_info"
        private const val EXTRA_IS_FROM_DISPATCH = "extra_is_from_dispatch"
    }

    /**
     * Shared by the first playback completion and the prompt tap. Clearing isFirstStep stops later
     * completions from re-running the reveal.
     */
    private fun revealCards() {
        scrollToCenter()
        setCardsVisible(true)
        isFirstStep = false
    }

    private fun trackKeySentenceNext(progressTitle: String, topicTitle: String) {
        val event = EventTracker
            .getInstance()
            .event("Grammy_KeySentenceNext")
        event.put("bundle_name", progressTitle)
        event.put("topic_name", topicTitle)
        event.track()
    }

    /**
     * Starts a new screen instead of popping this one. onBackPressed calls this without super, so
     * the default back handling never runs.
     */
    private fun navigateBack() {
        if (isFromDispatch) {
            startActivity(ProgressDispatchActivity.newIntent(this))
        } else {
            startActivity(GrammyTopicDetailActivity.createDefaultIntent(this))
        }
    }

    /**
     * The animator swaps the speaker image between an animation and a static frame. The listener
     * maps start to animating and pause, finish and stop to the static frame.
     */
    private fun initPlayers() {
        mViewHelper =
            FrameAnimator(
                this,
                R.drawable.anim_grammy_sentence_list_audio,
                R.drawable.icon_grammy_sentence_audio_03
            )

        mSimpleAudioPlayer = AudioPlayer(this)
        mSimpleAudioPlayer.setListener(object : AudioPlayer.PlayerListener {
            // Seek progress is ignored; no progress UI is driven here.
            override fun onSeek(progress: Long, duration: Long) {

            }

            override fun onStart() {
                mViewHelper.playAnimation()
            }

            override fun onPause() {
                mViewHelper.showStaticImage()
            }

            override fun onFinish() {
                mViewHelper.showStaticImage()
                // The first complete playback reveals the explanation cards
                if (isFirstStep) {
                    revealCards()
                }
            }

            override fun onStop() {
                mViewHelper.showStaticImage()
            }
        })
    }

    /**
     * Selects the sentence tab, gives both spacers weight 2, and routes the close icon to onClick.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.grammy_fake_toolbar)

        toolbar.findViewById<TextView>(R.id.grammy_tv_tab_sentence)
            .apply {
                isSelected = true
            }
        toolbar.findViewById<View>(R.id.grammy_space_middle)
            .apply {
                // The cast requires the spacer's parent to be a LinearLayout. Reassigning
                // layoutParams afterwards makes the view relayout with the new weight.
                val params: LinearLayout.LayoutParams = layoutParams as LinearLayout.LayoutParams
                params.weight = 2F
                layoutParams = params
            }
        toolbar.findViewById<View>(R.id.grammy_space_right)
            .apply {
                val params: LinearLayout.LayoutParams = layoutParams as LinearLayout.LayoutParams
                params.weight = 2F
                layoutParams = params
            }
        toolbar.findViewById<View>(R.id.grammy_iv_close_page)
            .also {
                it.setOnClickListener(this)
            }
    }

    private fun setClickListeners() {
        mIvSpeaker.setOnClickListener(this)
        mLlClick.setOnClickListener(this)
        mViewNextStep.setOnClickListener(this)
    }

    /**
     * The animator is pointed at the speaker before each play so that the listener callbacks
     * animate it. The source gets the remote URL, a local file named from the audio key, and a
     * second directory plus an MD5 of that file name.
     */
    private fun playAudio(audioKey: String, audioUrl: String) {
        mViewHelper.setImageView(mIvSpeaker)

        val audioFileName: String = AudioFileUtils.getUsWordFileName(audioKey)
        val audioDir: String = StorageUtils.getDirPath(this, 1)
        val audioFile = File(audioDir, audioFileName)

        val mediaSource = MediaSource.MediaSourceBuilder()
            .addUrl(audioUrl)
            .setFile(audioFile)
            .setUrlAndKey(StorageUtils.getDirPath(this, 8), Md5Util.md5(audioFileName))
            .build()

        mSimpleAudioPlayer.play(mediaSource)
    }

    /**
     * The post defers the scroll to a later UI-thread pass. revealCards calls this before
     * setCardsVisible, so the scroll runs after the cards are made visible rather than against the
     * hidden layout.
     */
    private fun scrollToCenter() {
        mFirstCardView.post {
            scrollToCenterNow()
        }
    }

    private fun scrollToCenterNow() {
        // Leaves a margin above the centre block. For example, a top of 600px with a 20px margin
        // scrolls to 580.
        val scrollY = (mLlCenter.top - resources.getDimension(R.dimen.margin10)).toInt()
        mScrollView.scrollTo(0, scrollY)
    }

    /**
     * The tap prompt and the cards/next button are shown exclusively: one group is GONE whenever
     * the other is VISIBLE.
     */
    private fun setCardsVisible(isVisible: Boolean) {
        if (isVisible) {
            mLlClick.visibility = View.GONE
            mFirstCardView.visibility = View.VISIBLE
            mSecondCardView.visibility = View.VISIBLE
            mViewNextStep.visibility = View.VISIBLE
        } else {
            mLlClick.visibility = View.VISIBLE
            mFirstCardView.visibility = View.GONE
            mSecondCardView.visibility = View.GONE
            mViewNextStep.visibility = View.GONE
        }
    }

    /**
     * Position 1 selects the first title; any other value selects the second.
     */
    private fun bindCard(cardView: CardView, content: String, position: Int) {
        val tvTitle = cardView.findViewById<TextView>(R.id.title)
        val tvContent = cardView.findViewById<TextView>(R.id.content)
        if (position == 1) {
            tvTitle.text = getString(R.string.grammy_typical_expression_title_1)
        } else {
            tvTitle.text = getString(R.string.grammy_typical_expression_title_2)
        }
        tvContent.text = content
    }

    override fun onBackPressed() {
        navigateBack()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null view matches no branch, but the click is still passed to the tracker below.
        when (v?.id) {
            R.id.speaker -> {
                playAudio(mKeySentenceAudioKey, mAudioUrl)
            }
            R.id.ll_click -> {
                revealCards()
            }
            // Logs the step with the dispatch bundle title and the topic title, then opens the
            // fill-blank screen with the same topic and flag.
            R.id.next_step -> {
                trackKeySentenceNext(ProgressDispatchActivity.bundleTitle, mTopicInfoRes.title)
                val intent = GrammyFillBlankActivity.newIntent(this, mTopicInfoRes, isFromDispatch)
                startActivity(intent)
            }
            R.id.grammy_iv_close_page -> navigateBack()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grammy_typical_expression)
        mImageLoader = ImageLoader(this)
        mScrollView = findViewById(R.id.scroll_view)
        mIvBackground = findViewById(R.id.background)
        mIvSpeaker = findViewById(R.id.speaker)
        mTvKeyCnSentence = findViewById(R.id.key_cn_sentence)
        mTvKeyEnSentence = findViewById(R.id.key_en_sentence)
        mLlCenter = findViewById(R.id.ll_center)
        mTvResolve = findViewById(R.id.resolve)
        mTvTransition = findViewById(R.id.transition)
        mLlClick = findViewById(R.id.ll_click)
        mFirstCardView = findViewById(R.id.first_card)
        mSecondCardView = findViewById(R.id.second_card)
        mViewNextStep = findViewById(R.id.next_step)
        // Hides the cards before any audio can finish, so the reveal starts from the prompt state.
        setCardsVisible(false)
        setupToolbar()
        // Runs before the extra check, so the player exists even when the screen finishes early
        // and onDestroy can release it.
        initPlayers()
        setClickListeners()

        // With no topic the screen finishes and returns, skipping bindData. The lateinit topic and
        // audio fields are left unread.
        val res = intent.getParcelableExtra<TopicInfoRes>(EXTRA_TOPIC_INFO)
        if (res == null) {
            finish()
            return
        } else {
            mTopicInfoRes = res
        }

        isFromDispatch = intent.getBooleanExtra(EXTRA_IS_FROM_DISPATCH, true)

        mAudioUrl = mTopicInfoRes.keySentenceAudio
        mKeySentenceAudioKey = mTopicInfoRes.keySentenceAudioKey

        bindData()
    }

    override fun onDestroy() {
        mSimpleAudioPlayer.release()
        super.onDestroy()
    }

    /**
     * Pauses playback when the screen leaves view. The pause also resets the speaker to its static
     * image through onPause.
     */
    override fun onStop() {
        mSimpleAudioPlayer.pause()
        super.onStop()
    }

    /**
     * Fills the texts, cover and both cards from the topic, then auto-plays the key sentence. The
     * end of that playback triggers the first reveal.
     */
    fun bindData() {
        mTvKeyCnSentence.text = mTopicInfoRes.keySentenceCn
        mTvKeyEnSentence.text = mTopicInfoRes.keySentenceEn
        mImageLoader.loadUrl(mTopicInfoRes.videoCover).intoView(mIvBackground)
        mTvResolve.text = mTopicInfoRes.keySentenceAuthExpr
        mTvTransition.text = mTopicInfoRes.keySentenceTranslation
        bindCard(mFirstCardView, mTopicInfoRes.keySentenceResolve, 1)
        bindCard(mSecondCardView, mTopicInfoRes.keySentenceComment, 2)
        playAudio(mKeySentenceAudioKey, mAudioUrl)
    }
}
