/*
 * A report screen that reads a section id from its launch intent, fetches that training section,
 * and shows the result in three components: a report label, a circle chart and a result list. Each
 * component gets its own mapper's view of the fetched section. An indicator wrapper switches
 * between the loading, content and failure states, and its failure handler runs the same fetch
 * again. The last fetched section is kept in a field so that tapping a result can open the task
 * screen in review mode for that section.
 */
package com.solvilix.biz.specialized.training.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.LinearLayout
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeResponse
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.TrainingCommonApi
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.manager.TrainingVocabManager
import com.solvilix.biz.specialized.training.report.mapper.CircleChartMapper
import com.solvilix.biz.specialized.training.report.mapper.ReportLabelMapper
import com.solvilix.biz.specialized.training.report.mapper.ResultListMapper
import com.solvilix.biz.specialized.training.report.components.circlechart.CircleChartComponent
import com.solvilix.biz.specialized.training.report.components.reportlabel.ReportLabelComponent
import com.solvilix.biz.specialized.training.report.components.resultlist.ResultListComponent
import com.solvilix.biz.specialized.training.task.TrainingTaskActivity
import com.solvilix.ui.cview.indicator.OnHandleFailureListener

class TrainingReportActivity : BizActivity() {
    private lateinit var mCmpReportLabel: ReportLabelComponent
    private lateinit var mCmpCircleChart: CircleChartComponent
    private lateinit var mCmpResultList: ResultListComponent

    /**
     * Filled from the intent in onCreate, then reused by every fetch, including retries.
     */
    private var sectionId: String = ""
    /**
     * A placeholder until bindReport replaces it. The result-list click reads this field, so a
     * click opens whichever section was fetched last.
     */
    private var section: TrainingSection = TrainingSection()

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_specialized_training_activity_training_report)
        // With no intent, the method returns before components are built or any fetch starts, so
        // the screen stays on its bare layout.
        if (intent == null) {
            return
        }
        sectionId = requireNotNull(intent).getStringExtra(KEY_SECTION_ID)
        setTitle("练习报告")
        // The order matters: the lateinit components must exist before a fetch can reach
        // bindReport, and the retry listener is registered before the first request can fail.
        setupComponents()
        setupFailureListener()
        fetchReportTrainingData()
    }

    private fun fetchReportTrainingData() {
        // Every call, first load or retry, resets the indicator to loading before the request.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        TrainingCommonApi.getInstance(this).fetchTrainingSection(sectionId).bindLifecycle(this)
                .subscribeResponse({
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                    bindReport(it)
                }, {
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
                })
    }

    private fun setupFailureListener() {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener(object : OnHandleFailureListener {
            override fun onHandleFailure() {
                fetchReportTrainingData()
            }
        })
    }

    private fun setupComponents() {
        mCmpReportLabel = ReportLabelComponent(this, findViewById<LinearLayout>(R.id.report_root_view_label))
        mCmpCircleChart = CircleChartComponent(this, findViewById<LinearLayout>(R.id.report_root_view_circle_chart))
        // The click lambda forwards the component's argument as the last parameter of the task
        // intent. It uses review mode and a title made of the training name plus a fixed suffix.
        mCmpResultList = ResultListComponent(this, findViewById<LinearLayout>(R.id.report_root_view_result)) {
            startActivity(TrainingTaskActivity.createIntent(this, section, TrainingVocabManager.getTrainingName(),
                    Mode.REVIEW, "${TrainingVocabManager.getTrainingName()}训练", it))
        }
    }

    private fun bindReport(section: TrainingSection) {
        // The section is stored before binding, so later result clicks launch with this data.
        this.section = section
        mCmpReportLabel.bind(ReportLabelMapper.map(section, TrainingVocabManager.getTrainingName()))
        mCmpCircleChart.bind(CircleChartMapper.map(section))
        mCmpResultList.bind(ResultListMapper.map(section))
    }


    companion object IntentBuilder {
        private const val KEY_SECTION_ID = "key_section_id"

        /**
         * The activity is started through this builder so that onCreate finds the section id under
         * KEY_SECTION_ID.
         */
        fun createIntent(context: Context, sectionId: String): Intent {
            val intent = Intent(context, TrainingReportActivity::class.java)
            intent.putExtra(KEY_SECTION_ID, sectionId)
            return intent
        }
    }
}
