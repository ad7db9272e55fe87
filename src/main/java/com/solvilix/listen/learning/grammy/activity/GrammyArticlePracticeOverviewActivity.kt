/*
 * Shows an overview for one topic's article practice. It reads the topic from the intent, fetches
 * the user's progress from the server, and fills up to five stat rows: sentence count, word count,
 * word density, estimated minutes and percent done. Start or continue opens
 * GrammyArticlePracticeActivity at `currentProcess`. Restart asks for confirmation, sets the
 * server progress to 0, and then opens the same screen from the beginning. Both buttons first pass
 * through a cellular-data prompt, shown at most once per activity instance. `mTopicInfoRes` must
 * be assigned in onCreate before any request runs, and `currentProcess` is shared by setProcess,
 * start and reset.
 */
package com.solvilix.listen.learning.grammy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.ListenV3Api
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.TopicInfoRes
import com.solvilix.listen.common.model.TrainProcess
import com.solvilix.listen.learning.grammy.utils.TextFormatUtils
import com.solvilix.listen.misc.cview.EasyDialog
import com.trello.rxlifecycle.ActivityEvent
import listen.practice.dialog.CellularDataDialog
import network.NetworkUtils
import rx.schedulers.Schedulers
import listen.settings.ReviewPrefs
import com.solvilix.listen.analytics.EventTracker
import rx.android.schedulers.AndroidSchedulers

class GrammyArticlePracticeOverviewActivity : ListenActivity(), View.OnClickListener {
    /**
     * The extra keys set here are the same keys onCreate reads back. A null topic makes the screen
     * finish as soon as it is created.
     */
    companion object {
        @JvmStatic
        fun buildIntent(
            context: Context,
            topicInfoRes: TopicInfoRes?,
            isFromDispatch: Boolean
        ): Intent {
            val intent = Intent(context, GrammyArticlePracticeOverviewActivity::class.java)
            intent.putExtra("extra_user_topic_info", topicInfoRes)
            intent.putExtra("extra_is_from_dispatch", isFromDispatch)
            return intent
        }
    }

    private lateinit var mIndicator: IndicatorWrapper
    private lateinit var mViewSentence: View
    private lateinit var mViewWord: View
    private lateinit var mViewSpeed: View
    private lateinit var mViewTime: View
    private lateinit var mViewProcess: View
    private lateinit var mTvStart: TextView
    private lateinit var mTvRestart: TextView
    /**
     * Assigned in onCreate only after the null check. Every method that reads it runs after that
     * point.
     */
    private lateinit var mTopicInfoRes: TopicInfoRes
    /**
     * Count of sentences already practised. setProcess copies it from the server and reset sets it
     * to 0, and it is passed on as the practice start position.
     */
    private var currentProcess: Int = 0
    /**
     * Becomes true as soon as the cellular dialog is shown, whether the user confirms or cancels.
     * Later taps in this instance then skip the prompt.
     */
    private var isRestartConfirmed: Boolean = false
    /**
     * Defaults to true, matching the default used by getBooleanExtra in onCreate.
     */
    private var isFromDispatch = true

    /**
     * Each row is a layout holding title, desc and content TextViews. The row is made visible here
     * because setProcess can hide rows, for example the progress row. A null tip or info leaves
     * that TextView empty.
     */
    private fun setData(
        view: View,
        title: String,
        tip: String?,
        info: String?
    ) {
        view.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.desc).text = tip
        view.findViewById<TextView>(R.id.content).text = info
    }

    /**
     * Confirm closes the dialog and then calls reset, which makes the network call. Cancel only
     * closes the dialog. The width and height ratios come from dimension resources.
     */
    private fun showResetDialog() {
        val dialog = EasyDialog.Builder(this)
            .setLayoutResource(R.layout.dialog_grammy_article_practice_restart)
            .setWidthRatio(resources.getDimension(R.dimen.width140))
            .setHeightRatio(resources.getDimension(R.dimen.height95))
            .setGravity(Gravity.CENTER)
            .setCanceledOnTouchOutside(true)
            .create()

        dialog.setViewClickListener(R.id.confirm) {
            dialog.dismiss()
            reset()
            // Each lambda listener reports its own click to the Sensors analytics helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dialog.setViewClickListener(R.id.cancel) {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dialog.show()
    }

    /**
     * Sends the bundle title held by ProgressDispatchActivity together with this topic's title.
     */
    private fun trackContentTrainingStart(bundleName: String?, topicName: String?) {
        val event = EventTracker.getInstance().event("Grammy_ContentTrainingStart")
        event.put("bundle_name", bundleName)
        event.put("topic_name", topicName)
        event.send()
    }

    private fun trackContentTrainingRestart(bundleName: String?, topicName: String?) {
        val event = EventTracker.getInstance().event("Grammy_ContentTrainingRestart")
        event.put("bundle_name", bundleName)
        event.put("topic_name", topicName)
        event.send()
    }

    /**
     * Runs when the user confirms the cellular-data dialog and repeats the same branch that start
     * takes when no prompt is needed. onCancel does nothing, so cancelling starts nothing.
     */
    private class RestartPracticeCallback(
        private val activity: GrammyArticlePracticeOverviewActivity,
        private val restart: Boolean
    ) : CellularDataDialog.ConfirmListener {
        override fun onConfirm() {
            if (restart) {
                activity.showResetDialog()
            } else {
                val bundleName = ProgressDispatchActivity.bundleTitle
                activity.trackContentTrainingStart(bundleName, activity.mTopicInfoRes.title)
                activity.startActivity(
                    GrammyArticlePracticeActivity.createIntent(
                        activity,
                        activity.mTopicInfoRes,
                        activity.currentProcess,
                        activity.isFromDispatch
                    )
                )
            }
        }

        override fun onCancel() {}
    }

    /**
     * The prompt appears only when all three hold: not yet confirmed here, the tip not yet
     * recorded in ReviewPrefs, and no Wi-Fi. For example, the first tap on mobile data opens the
     * dialog, and a second tap goes straight to the restart dialog or the practice screen.
     */
    private fun start(restart: Boolean) {
        if (!isRestartConfirmed && !ReviewPrefs.isCellularDataTipShown(this) && !NetworkUtils.isWifiConnected()) {
            val dialog = CellularDataDialog().apply {
                setConfirmListener(RestartPracticeCallback(this@GrammyArticlePracticeOverviewActivity, restart))
            }
            dialog.show(supportFragmentManager, null)
            isRestartConfirmed = true
        } else {
            if (restart) {
                showResetDialog()
            } else {
                val bundleName = ProgressDispatchActivity.bundleTitle
                trackContentTrainingStart(bundleName, mTopicInfoRes.title)
                startActivity(
                    GrammyArticlePracticeActivity.createIntent(
                        this,
                        mTopicInfoRes,
                        currentProcess,
                        isFromDispatch
                    )
                )
            }
        }
    }

    /**
     * Posts a progress value of 0 for this topic. Delivery is bound to the activity's DESTROY
     * event, so no callbacks run after the activity is destroyed.
     */
    private fun reset() {
        ListenService2.getInstance(this)
            .updateUserLearnProcess(
                mTopicInfoRes.id,
                ListenV3Api.LearnProcessReq().apply { process = 0 }
            )
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<JsonElement>() {
                override fun onStart() {
                    showProgressDialog()
                }

                override fun onSuccess(_data: JsonElement?) {
                    dismissProgressDialog()
                    // `currentProcess` is cleared before the intent is built so that practice
                    // opens at the first sentence.
                    currentProcess = 0
                    val bundleName = ProgressDispatchActivity.bundleTitle
                    trackContentTrainingRestart(bundleName, mTopicInfoRes.title)
                    startActivity(
                        GrammyArticlePracticeActivity.createIntent(
                            this@GrammyArticlePracticeOverviewActivity,
                            mTopicInfoRes,
                            currentProcess,
                            isFromDispatch
                        )
                    )
                }

                // On failure only the progress dialog is hidden, and the stored progress stays
                // unchanged.
                override fun onFailure(e: RespException?) {
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Loads the progress with the indicator's loading state. A null body counts as a failure. The
     * failure state appears only when handleCommonException does not handle the error, and the
     * indicator's retry listener calls this method again.
     */
    private fun getTrainData() {
        ListenService2.getInstance(this)
            .getUserTrainProcess(mTopicInfoRes.id)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<TrainProcess>() {
                override fun onStart() {
                    mIndicator.showLoading()
                }

                override fun onSuccess(res: TrainProcess?) {
                    mIndicator.hideLoading()
                    if (res != null) {
                        setProcess(res)
                    } else {
                        mIndicator.showFailure()
                    }
                }

                override fun onFailure(e: RespException?) {
                    if (!handleCommonException(e)) {
                        mIndicator.showFailure()
                    }
                }
            })
    }

    /**
     * Example: a `currentProcess` of 3 with a totalCount of 12 gives 25.0, which is passed to
     * formatDecimal and then has a percent sign appended.
     */
    private fun formatPercentage(res: TrainProcess): String {
        val percent = currentProcess.toDouble() / res.totalCount * 100
        return TextFormatUtils.formatDecimal(percent) + "%"
    }

    private fun setProcess(res: TrainProcess) {
        setData(
            mViewSentence,
            getString(R.string.grammy_article_practice_overview_sentence),
            null,
            res.totalCount.toString()
        )
        setData(
            mViewWord,
            getString(R.string.grammy_article_practice_overview_word),
            null,
            mTopicInfoRes.wordsCount
        )
        setData(
            mViewSpeed,
            getString(R.string.grammy_article_practice_overview_speed),
            getString(R.string.grammy_article_practice_overview_speed_desc),
            mTopicInfoRes.wordsDensity
        )
        // about 15 seconds per sentence, shown in minutes
        val time = res.totalCount.toFloat() * 15 / 60
        // Example: 10 sentences give 150 / 60 = 2.5 minutes, and Math.round on a float rounds half
        // up, so the row shows 3.
        setData(
            mViewTime,
            getString(R.string.grammy_article_practice_overview_time),
            getString(R.string.grammy_article_practice_overview_time_desc),
            Math.round(time).toString()
        )
        // A non-zero process means the practice is partly done, so the restart button and the
        // progress row are shown. At zero, both are hidden and the button reads start.
        if (res.process != 0) {
            mTvRestart.visibility = View.VISIBLE
            mTvStart.setText(R.string.grammy_article_practice_continue)
            // This must be stored before formatPercentage is called, because that method reads
            // `currentProcess`.
            currentProcess = res.process
            setData(
                mViewProcess,
                getString(R.string.grammy_article_practice_overview_progress),
                null,
                formatPercentage(res)
            )
        } else {
            mTvStart.setText(R.string.grammy_article_practice_start)
            mTvRestart.visibility = View.GONE
            mViewProcess.visibility = View.GONE
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_grammy_article_practice_overview)

        mIndicator = findViewById(R.id.indicator)
        mViewSentence = findViewById(R.id.sentence)
        mViewWord = findViewById(R.id.word)
        mViewSpeed = findViewById(R.id.speed)
        mViewTime = findViewById(R.id.time)
        mViewProcess = findViewById(R.id.process)
        mTvStart = findViewById(R.id.tv_start)
        mTvRestart = findViewById(R.id.tv_restart)

        mTvRestart.setOnClickListener(this)
        findViewById<View>(R.id.close).setOnClickListener(this)
        findViewById<View>(R.id.start).setOnClickListener(this)
        val topicInfoRes = intent.getParcelableExtra<TopicInfoRes>("extra_user_topic_info")
        // The flag is read before the null check, although a missing topic finishes the activity
        // right away.
        isFromDispatch = intent.getBooleanExtra("extra_is_from_dispatch", true)
        if (topicInfoRes == null) {
            finish()
            return
        }
        mTopicInfoRes = topicInfoRes

        // Tapping the indicator's failure state retries the same request.
        mIndicator.setOnHandleFailureListener {
            getTrainData()
        }
        getTrainData()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close -> finish()
            // The restart button passes true and the start button passes false, which selects the
            // branch in start and in RestartPracticeCallback.
            R.id.tv_restart -> start(true)
            R.id.start -> start(false)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
