/*
 * Shows the practice report for one training section, whose id arrives through the intent built by
 * createIntent. onCreate builds the label and report-card components, wires their listeners and
 * then loads the section; a successful load converts it, stores it and binds both components. The
 * report card's callbacks read that stored section: word lists open the hot-words screen, practice
 * opens the task in review mode, and review resets the section's record before going back to the
 * guide. The indicator wrapper moves between loading, content and failure states, and a retry from
 * the failure state repeats the same fetch.
 */
package com.solvilix.biz.specialized.training.report.training

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View

import com.solvilix.biz.base.ktx.bindActivity
import com.solvilix.biz.base.ktx.subscribeApi
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.biz.common.utils.EventBusUtils
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.SpecializedTrainingApi2
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.api.model.TrainingSectionUtils
import com.solvilix.biz.specialized.training.common.event.RefreshTrainingEvent
import com.solvilix.biz.specialized.training.guide.TrainingGuideActivity
import com.solvilix.biz.specialized.training.hotwords.TrainingHotWordsActivity
import com.solvilix.biz.specialized.training.report.training.factory.ReportCardFactory
import com.solvilix.biz.specialized.training.report.training.factory.ReportLabelFactory
import com.solvilix.biz.specialized.training.report.training.components.reportcard.ReportCardComponent
import com.solvilix.biz.specialized.training.report.training.components.reportlabel.ReportLabelComponent
import com.solvilix.biz.specialized.training.task.training.TrainingTaskActivity

import kotlinx.android.synthetic.main.biz_specialized_training_activity_training_report.*

/**
 * <p> 训练报告页
 *
 */
class TrainingReportActivity : BizActivity() {

    private lateinit var labelComponent: ReportLabelComponent
    private lateinit var reportCardComponent: ReportCardComponent

    private lateinit var trainingSection: TrainingSection
    // Holds the id read from KEY_SECTION_ID and is reused by both the fetch and the reset calls.
    private var sectionId: String = ""

    // toolbar
    override fun getToolbar(): Toolbar {
        return findViewById<Toolbar>(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.biz_specialized_training_activity_training_report)

        // Setup runs only when an intent is present. initComponents must come before initEvent,
        // because initEvent attaches a listener to reportCardComponent.
        intent?.apply {
            sectionId = getStringExtra(KEY_SECTION_ID)
            title = "练习报告"
            initComponents()
            initEvent()
            fetchReportTrainingData()
        }
    }

    private fun fetchReportTrainingData() {
        indicator_wrapper.showLoading()
        // The raw section passes through TrainingSectionUtils.convert before it is shown.
        // bindActivity ties the subscription to this activity.
        SpecializedTrainingApi2.getInstance(this).fetchTrainingSection(sectionId)
                .map { trainingSection -> TrainingSectionUtils.convert(trainingSection) }
                .bindActivity(this)
                .subscribeApi(onSuccess = {
                    indicator_wrapper.showContent()
                    showTrainingSection(it)
                }, onError = {
                    indicator_wrapper.showFailure()
                })
    }

    private fun initEvent() {
        // Retrying from the failure state calls the same fetch again, which shows loading once
        // more.
        indicator_wrapper.setOnHandleFailureListener {
            fetchReportTrainingData()
        }

        // These callbacks use trainingSection, which is set only in showTrainingSection after a
        // successful fetch.
        reportCardComponent.setListener {
            onWordListClick { title, wordList ->
                startActivity(TrainingHotWordsActivity.createIntent(this@TrainingReportActivity, title, TrainingSectionUtils.extractWordIds(trainingSection), wordList))
            }

            onPracticeClick {
                startActivity(TrainingTaskActivity.createIntent(this@TrainingReportActivity, trainingSection, Mode.REVIEW))
            }

            onReviewClick {
                resetSectionRecord()
            }

        }
    }

    private fun resetSectionRecord() {
        showProgress()
        // On success the refresh event is posted before this screen finishes, so listeners can
        // reload, and then the guide opens for the same section. On error the progress is hidden
        // and the error goes to ErrorHandler.
        SpecializedTrainingApi2.getInstance(this).resetSectionRecord(sectionId).bindActivity(this).subscribeApi(onSuccess = {
            hideProgress()
            EventBusUtils.post(RefreshTrainingEvent())
            finish()
            startActivity(TrainingGuideActivity.createIntent(this, sectionId))
        }, onError = {
            hideProgress()
            ErrorHandler.handle(it)
        })
    }

    private fun initComponents() {
        labelComponent = ReportLabelComponent(this, report_root_view_label)
        reportCardComponent = ReportCardComponent(this, report_root_view_report_card)
    }

    private fun showTrainingSection(trainingSection: TrainingSection) {
        // Stored for the card callbacks.
        this.trainingSection = trainingSection

        labelComponent.bind(ReportLabelFactory.create(trainingSection, this, this.trainingSection.sectionTypeName))
        reportCardComponent.bind(ReportCardFactory.create(trainingSection, this, this.trainingSection.sectionTypeName))

        // Posting delays the scroll until queued layout work has run, so fullScroll reaches the
        // bottom of the newly bound content.
        training_report_scrollview.post {
            training_report_scrollview.fullScroll(View.FOCUS_DOWN)
        }
    }

    companion object {
        private const val KEY_SECTION_ID = "key_section_id"

        /**
         * Pairs with onCreate, which reads the id back under the same key.
         */
        fun createIntent(context: Context, sectionId: String): Intent {
            val intent = Intent(context, TrainingReportActivity::class.java)
            intent.putExtra(KEY_SECTION_ID, sectionId)
            return intent
        }
    }
}
