/*
 * Shows the specialized-training home screen. On creation it wires the review and mistakes entries
 * and the parts component, schedules a one-time guide overlay, and loads the daily wrapper from
 * the API. It renders that wrapper into the parts component and a description banner. Clicking a
 * part either opens the guide or fetches and prepares the section before starting the task screen,
 * while exam and daily items open report screens. The activity registers with the event bus so
 * that answer-submitted, refresh and finish events reload the daily data, and it unregisters in
 * onDestroy.
 */
package com.solvilix.biz.specialized.training.home

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.base.ktx.applyTextStyle
import com.solvilix.biz.base.ktx.bindActivity
import com.solvilix.biz.base.ktx.onSafeClick
import com.solvilix.biz.base.ktx.runOnce
import com.solvilix.biz.base.ktx.subscribe
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.AccountHelper
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.biz.common.utils.EventBusUtils
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.SpecializedTrainingApi2
import com.solvilix.biz.specialized.training.common.api.model.DailyPart
import com.solvilix.biz.specialized.training.common.api.model.DailyPartWrapper
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.api.model.convert
import com.solvilix.biz.specialized.training.common.api.model.isHomeworkUnlocked
import com.solvilix.biz.specialized.training.common.api.model.isSectionTraining
import com.solvilix.biz.specialized.training.common.api.model.isStageTesting
import com.solvilix.biz.specialized.training.common.event.AnswerSubmittedEvent
import com.solvilix.biz.specialized.training.common.event.FinishEvent
import com.solvilix.biz.specialized.training.common.event.RefreshTrainingEvent
import com.solvilix.biz.specialized.training.common.helper.TrainingGuideHelper
import com.solvilix.biz.specialized.training.common.helper.TrainingSectionHelper
import com.solvilix.biz.specialized.training.common.tracker.TrainingTrackerInfo
import com.solvilix.biz.specialized.training.guide.TrainingGuideActivity
import com.solvilix.biz.specialized.training.home.components.parts.TrainingPartsComponent
import com.solvilix.biz.specialized.training.home.mapper.toTrainingParts
import com.solvilix.biz.specialized.training.mistake.home.MistakesHomeActivity
import com.solvilix.biz.specialized.training.report.testing.TestingReportActivity
import com.solvilix.biz.specialized.training.report.training.TrainingReportActivity
import com.solvilix.biz.specialized.training.review.home.ReviewHomeActivity
import com.solvilix.biz.specialized.training.task.training.TrainingTaskActivity
import indicator.FailureListener
import kotlinx.android.synthetic.main.biz_specialized_training_activity_training_home.*
import kotlinx.android.synthetic.main.biz_specialized_training_layout_guide_home.view.*
import rx.functions.Func1

/**
 * 专项训练首页
 *
 */
class TrainingHomeActivity : BizActivity() {

    /**
     * Created in initViews, which runs before initEvent because initEvent registers callbacks on
     * this component; swapping the calls would make the lateinit access throw.
     */
    private lateinit var mCmpTrainingParts: TrainingPartsComponent

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_specialized_training_activity_training_home)
        title = "专项训练"
        // All setup, loading and event-bus registration happen only when an intent is present;
        // otherwise only the layout and title are applied.
        if(intent != null) {
            initViews()
            initEvent()
            fetchDailyTaskData()
            EventBusUtils.register(this)
        }
    }

    private fun fetchDailyTaskData() {
        // The loading state stays until one of the two callbacks switches the wrapper to content
        // or to the failure indicator.
        indicator_wrapper.showLoading()
        SpecializedTrainingApi2.getInstance(this).fetchDailyWrapper()
                .bindActivity(this)
                .subscribe({ dailyPartWrapper: DailyPartWrapper ->
                    indicator_wrapper.showContent()
                    // These tracker fields are shared state overwritten on every successful fetch,
                    // so other screens see the level and training id from the latest response.
                    TrainingTrackerInfo.level = dailyPartWrapper.level
                    TrainingTrackerInfo.specializedTrainingId = dailyPartWrapper.specializedTrainingId
                    renderDailyParts(dailyPartWrapper)
                }, { ex: RespException? ->
                    indicator_wrapper.showFailureIndicator()
                    ErrorHandler.handle(ex)
                })
    }

    private fun initEvent() {
        // Tapping the failure indicator reruns the whole fetch, including the loading state.
        indicator_wrapper.setOnHandleFailureListener(FailureListener { fetchDailyTaskData() })

        home_view_review.onSafeClick {
            startActivity(ReviewHomeActivity.newIntent(this))
        }

        home_view_mistakes.onSafeClick {
            startActivity(MistakesHomeActivity.createIntent(this))
        }

        mCmpTrainingParts.setOnPartsEvents {
            //阶段训练 & 测试
            onPartClick { sectionId, isNext ->
                if(isNext) {
                    handleStagSection(sectionId)
                } else {
                    startActivity(TrainingGuideActivity.createIntent(this@TrainingHomeActivity, sectionId))
                }
            }
            //阶段训练 & 测试
            onExamClick { sectionId, isNext ->
                if(isNext) {
                    startActivity(TestingReportActivity.getIntent(this@TrainingHomeActivity, sectionId))
                } else {
                    startActivity(TrainingReportActivity.createIntent(this@TrainingHomeActivity, sectionId))
                }
            }

            //每日任务
            onDailyTaskClick { sectionId ->
                startActivity(TrainingReportActivity.createIntent(this@TrainingHomeActivity, sectionId))
            }
        }
    }

    /**
     * A progress dialog covers the request, and both the success and error callbacks dismiss it.
     */
    private fun handleStagSection(currentSectionId: String) {
        showProgressDialog()
        SpecializedTrainingApi2.getInstance(this).fetchTrainingSection(currentSectionId)
            .map(SectionMapper)
            .map { section ->
                try {
                    // Any exception from preparation is swallowed, so the section still reaches
                    // the subscriber and may still open the task.
                    TrainingSectionHelper.handleTaskPrepare(this, section)
                } catch (ex: Exception) {
                }
                section
            }
            .bindActivity(this).subscribe({ section: TrainingSection? ->
                dismissProgressDialog()
                // Navigation happens only for a non-null section whose homework is unlocked;
                // otherwise the dialog simply closes.
                if(section != null && section.isHomeworkUnlocked) {
                    val intent = TrainingTaskActivity.createIntent(this, section, Mode.TRAINING, true)
                    startActivity(intent)
                }
            }, { ex: RespException? ->
                dismissProgressDialog()
                ErrorHandler.handle(ex)
            })
    }

    /**
     * A stateless singleton, so one mapper instance serves every request and only delegates to
     * convert().
     */
    private object SectionMapper : Func1<TrainingSection, TrainingSection> {
        override fun call(trainingSection: TrainingSection): TrainingSection {
            return convertSection(trainingSection)
        }

        private fun convertSection(section: TrainingSection): TrainingSection {
            return section.convert()
        }
    }

    private fun initViews() {
        home_tv_review.applyTextStyle()
        home_tv_mistakes.applyTextStyle()
        mCmpTrainingParts = TrainingPartsComponent(this, home_layout_training_parts)
        showGuide()
    }

    private fun showGuide() {
        // Posting to the root view defers building the overlay until the already-queued UI work,
        // including the content view setup, has run.
        training_home_view_root.post({
            val view = LayoutInflater.from(this).inflate(R.layout.biz_specialized_training_layout_guide_home, null)
            view.guide_home_view_exit.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            view.guide_home_view_exit.paint.isAntiAlias = true
            val helper = TrainingGuideHelper()
            helper.setup(this, view, view.guide_home_view_exit)
            // The key contains the user id, so each signed-in user sees the guide once; the helper
            // is still set up on every launch, but show() runs only the first time for that key.
            this.runOnce("SHOW_TRAINING_HOME_GUIDE_${AccountHelper.getUserId(this)}") {
                helper.show()
            }
        })
    }

    private fun renderDailyParts(dailyParts: DailyPartWrapper) {
        mCmpTrainingParts.updateParts(dailyParts.toTrainingParts(this))
        updateDescription(dailyParts.sections)
    }

    private fun updateDescription(dailyParts: List<DailyPart>) {
        // Section training takes priority. With one stage-testing part and one section-training
        // part, the 60% accuracy message is shown. With only stage-testing parts, the test-cadence
        // message is shown. An empty list hides the banner.
        val isSectionTypeA = dailyParts.filter { it.isStageTesting() }.isNotEmpty()
        val isSectionTypeB = dailyParts.filter { it.isSectionTraining() }.isNotEmpty()
        if(isSectionTypeB) {
            home_layout_description.visibility = View.VISIBLE
            home_tv_description.text = "达到60%以上正确率，才可以通过小节训练哦 "
        } else if(isSectionTypeA) {
            home_layout_description.visibility = View.VISIBLE
            home_tv_description.text = "每做完6节词汇或听力训练，进行1次阶段性测试，检验当前学习情况 "
        } else {
            home_layout_description.visibility = View.GONE
        }
    }

    /**
     * Each of the three event handlers reloads the daily data in full, so the parts and banner
     * reflect progress made on other screens.
     */
    fun onEventMainThread(event: AnswerSubmittedEvent) {
        //需要刷新一下
        fetchDailyTaskData()
    }

    fun onEventMainThread(event: RefreshTrainingEvent) {
        fetchDailyTaskData()
    }

    fun onEventMainThread(event: FinishEvent) {
        fetchDailyTaskData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so that the bus stops delivering events to a
        // destroyed activity.
        EventBusUtils.unregister(this)
    }

    companion object {
        /**
         * No extras are attached; onCreate only checks that the intent is non-null.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TrainingHomeActivity::class.java)
        }
    }


}
