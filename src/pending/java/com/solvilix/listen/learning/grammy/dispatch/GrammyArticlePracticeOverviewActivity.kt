/*
 * Shows a summary of an article practice topic before the user starts or resumes it. onCreate
 * reads the topic from the intent, finishing at once if it is absent, and then fetches its
 * training progress. The result fills rows for sentences, words, speed and estimated time, plus
 * percentage progress once the topic has been started. The start button logs an event and opens
 * the practice screen with the stored progress, and the indicator's retry reruns the same request.
 */
package com.solvilix.listen.learning.grammy.dispatch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.listen.R
import com.solvilix.listen.analytics.EventTracker
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.client.ApiClient
import com.solvilix.listen.common.model.TopicInfoRes
import com.solvilix.listen.common.model.TrainProcess
import com.solvilix.listen.learning.grammy.ProgressDispatchActivity
import com.solvilix.listen.learning.grammy.util.ProgressFormatter
import com.solvilix.ui.cview.indicator.OnHandleFailureListener
import com.trello.rxlifecycle.ActivityEvent

import kotlin.math.roundToInt

import rx.e.e

class GrammyArticlePracticeOverviewActivity : ListenActivity(), View.OnClickListener {

    /**
     * The extra keys used here must match the ones onCreate reads back.
     */
    companion object {
        @JvmStatic
        fun createIntent(context: Context, topicInfo: TopicInfoRes?, fromDispatch: Boolean): Intent =
                Intent(context, GrammyArticlePracticeOverviewActivity::class.java).apply {
                    putExtra("extra_user_topic_info", topicInfo)
                    putExtra("extra_is_from_dispatch", fromDispatch)
                }
    }

    private lateinit var mIndicator: IndicatorWrapper
    private lateinit var mViewSentence: View
    private lateinit var mViewWord: View
    private lateinit var mViewSpeed: View
    private lateinit var mViewTime: View
    private lateinit var mViewProcess: View
    private lateinit var mTvStart: TextView
    /**
     * Stays 0 until a response with a nonzero process arrives, and is handed to the practice
     * screen on start.
     */
    private var progress = 0
    /**
     * Defaults to true, matching the fallback used when the extra is missing.
     */
    private var isFromDispatch = true
    private lateinit var mTopicInfoRes: TopicInfoRes

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grammy_article_practice_overview)

        mIndicator = findViewById(R.id.indicator)
        mViewSentence = findViewById(R.id.sentence)
        mViewWord = findViewById(R.id.word)
        mViewSpeed = findViewById(R.id.speed)
        mViewTime = findViewById(R.id.time)
        mViewProcess = findViewById(R.id.process)
        mTvStart = findViewById(R.id.tv_start)
        findViewById<View>(R.id.close).setOnClickListener(this)
        findViewById<View>(R.id.start).setOnClickListener(this)

        val info = intent.getParcelableExtra<TopicInfoRes>("extra_user_topic_info")
        isFromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true)
        // Returning here skips both the assignment and the load, so nothing in onCreate reads
        // mTopicInfoRes while it is unset.
        if (info == null) {
            finish()
            return
        }
        mTopicInfoRes = info
        mIndicator.setOnHandleFailureListener(object : OnHandleFailureListener {
            override fun onHandleFailure() {
                loadProcess()
            }
        })

        loadProcess()
    }

    /**
     * bindUntilEvent ties the request to the activity's DESTROY event. A null body, or a failure
     * that handleFailure does not consume, ends in showFailure.
     */
    private fun loadProcess() {
        ApiClient.getInstance(this).fetchProcess(mTopicInfoRes.id)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .b(e.d()).a(rx.a.b.a.a())
                .b(object : SBRespHandler<TrainProcess>() {
                    override fun onStart() {
                        mIndicator.showIndicator()
                    }

                    override fun onSuccess(process: TrainProcess?) {
                        mIndicator.hideIndicator()
                        if (process == null) {
                            showFailure()
                        } else {
                            bindOverview(process)
                        }
                    }

                    override fun onFailure(error: RespException?) {
                        if (!handleFailure(error)) {
                            showFailure()
                        }
                    }
                })
    }

    private fun bindOverview(process: TrainProcess) {
        bindItem(mViewSentence, getString(R.string.grammy_article_practice_overview_sentence),
                null, process.totalCount.toString())
        bindItem(mViewWord, getString(R.string.grammy_article_practice_overview_word),
                null, mTopicInfoRes.wordsCount)
        bindItem(mViewSpeed, getString(R.string.grammy_article_practice_overview_speed),
                getString(R.string.grammy_article_practice_overview_speed_desc),
                mTopicInfoRes.wordsDensity)
        // Estimates minutes at 15 seconds per sentence. For 10 sentences, 10 × 15 / 60 = 2.5,
        // which roundToInt turns into 3; for 3 sentences, 0.75 becomes 1.
        bindItem(mViewTime, getString(R.string.grammy_article_practice_overview_time),
                getString(R.string.grammy_article_practice_overview_time_desc),
                (process.totalCount.toFloat() * 15 / 60).roundToInt().toString())
        // A zero process means a fresh start, so the progress row stays hidden. Otherwise progress
        // must be stored first, because formatProgress reads the field rather than the argument.
        if (process.process == 0) {
            mTvStart.setText(R.string.grammy_article_practice_start)
            mViewProcess.visibility = View.GONE
        } else {
            mTvStart.setText(R.string.grammy_article_practice_continue)
            progress = process.process
            bindItem(mViewProcess, getString(R.string.grammy_article_practice_overview_progress),
                    null, formatProgress(process))
        }
    }

    /**
     * Computed in double: a progress of 3 out of a totalCount of 12 gives 25.0 before
     * ProgressFormatter formats it and "%" is appended.
     */
    private fun formatProgress(process: TrainProcess) =
            ProgressFormatter.format(progress / process.totalCount.toDouble() * 100) + "%"

    /**
     * Every call makes the row visible and rewrites all three texts, so a null desc clears any
     * earlier description.
     */
    private fun bindItem(view: View, title: String, desc: String?, content: String?) {
        view.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.desc).text = desc
        view.findViewById<TextView>(R.id.content).text = content
    }

    private fun trackStart(bundleName: String, topicName: String) {
        EventTracker("Grammy_ContentTrainingStart").apply {
            put("bundle_name", bundleName)
            put("topic_name", topicName)
            track()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close -> finish()
            // progress is still 0 if the fetch has not returned or the topic is fresh.
            R.id.start -> {
                trackStart(ProgressDispatchActivity.bundleTitle, mTopicInfoRes.title)
                startActivity(GrammyArticlePracticeActivity.createIntent(this, mTopicInfoRes, progress,
                        isFromDispatch))
            }
        }
        // Runs for every click, including clicks that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
