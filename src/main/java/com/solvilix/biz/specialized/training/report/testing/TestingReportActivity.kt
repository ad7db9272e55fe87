/*
 * Shows the test report for one training section whose id arrives in the launching intent, and
 * offers a way into that section's mistakes. onCreate reads the id, builds both report views,
 * wires their listeners, then loads the section. A successful load stores the section title and
 * renders a star rating, keeping only one report view in the root card. checkMistakes later uses
 * that stored title to turn the mistake detail into a section for TrainingTaskActivity in mistakes
 * mode. Both requests go through bindToActivity and report errors to ErrorHandler.
 */
package com.solvilix.biz.specialized.training.report.testing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.base.ktx.applyTextStyle
import com.solvilix.biz.base.ktx.bindToActivity
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.SpecializedTrainingApi2
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.api.model.convert
import com.solvilix.biz.specialized.training.common.api.model.normalize
import com.solvilix.biz.specialized.training.report.testing.components.listen.ListenReportView
import com.solvilix.biz.specialized.training.report.testing.components.vocabulary.VocabularyReportView
import com.solvilix.biz.specialized.training.report.testing.mapper.ListenReportMapper
import com.solvilix.biz.specialized.training.report.testing.mapper.VocabularyReportMapper
import com.solvilix.biz.specialized.training.task.training.TrainingTaskActivity

class TestingReportActivity : BizActivity() {

    /**
     * Empty until onCreate reads the extra that getIntent stores under KEY_DATA_SECTION_ID; both
     * requests send this id.
     */
    private var sectionId: String = ""
    /**
     * Set only after fetchSectionData succeeds, so checkMistakes passes an empty title if it runs
     * before the first successful load.
     */
    private var sectionTitle: String = ""

    private lateinit var mComponentVocabularyReport: VocabularyReportView
    private lateinit var mComponentListenReport: ListenReportView

    /**
     * BizActivity is given the white toolbar from this layout.
     */
    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_specialized_training_activity_testing_report)
        title = "测试报告"

        // With a null intent nothing is initialized or loaded, and only the bare layout appears.
        if (intent != null) {
            sectionId = requireNotNull(intent).getStringExtra(KEY_DATA_SECTION_ID)
            // initComponents must run before initEvent, because initEvent calls setListener on the
            // lateinit report views it creates.
            initComponents()
            initEvent()
            fetchSectionData()
        }

    }

    private fun initComponents() {
        val tvPageTitle = findViewById<TextView>(R.id.testing_report_tv_label)
        tvPageTitle.applyTextStyle()

        // Both views are built against the same root card without attaching to it; renderSection
        // later trims that card to one child.
        mComponentVocabularyReport = VocabularyReportView(
                activity = this,
                parent = findViewById(R.id.testing_report_view_root_card),
                attachToRoot = false
        )

        mComponentListenReport = ListenReportView(
                activity = this,
                parent = findViewById(R.id.testing_report_view_root_card),
                attachToRoot = false
        )
    }

    private fun initEvent() {
        val indicatorWrapper = findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
        // The failure state shown by fetchSectionData retries through this listener by reloading
        // the section.
        indicatorWrapper.setOnHandleFailureListener {
            fetchSectionData()
        }
        // Retry in either report view opens the mistakes flow instead of reloading the report.
        mComponentVocabularyReport.setListener {
            onRetry {
                checkMistakes()
            }
        }
        mComponentListenReport.setListener {
            onRetry {
                checkMistakes()
            }
        }
    }

    private fun checkMistakes() {
        // The dialog is dismissed in both the success and the error callbacks, so a failed request
        // does not leave it showing.
        showProgressDialog()
        // The mistake detail is converted with the stored sectionTitle into a section that
        // TrainingTaskActivity opens in Mode.MISTAKES.
        SpecializedTrainingApi2.getInstance(this).fetchMistakeSectionDetail(sectionId)
                .map { mistakeSectionDetail -> convert(mistakeSectionDetail, sectionTitle) }
                .bindToActivity(this)
                .subscribeSafely({
                    dismissProgressDialog()
                    val intent = TrainingTaskActivity.createIntent(
                            context = this,
                            section = it,
                            mode = Mode.MISTAKES
                    )
                    startActivity(intent)
                }, {
                    dismissProgressDialog()
                    ErrorHandler.handle(it)
                })
    }

    private fun fetchSectionData() {
        // The indicator goes to loading here, is hidden on success and switches to failure on
        // error, and its failure handler calls this method again.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        SpecializedTrainingApi2.getInstance(this).fetchTrainingSection(sectionId)
                .map { section -> normalize(section) }
                .bindToActivity(this)
                .subscribeSafely({
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).hideLoading()
                    sectionTitle = it.title
                    renderSection(it)
                }, {
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
                    ErrorHandler.handle(it)
                })
    }

    private fun renderSection(section: TrainingSection) {
        renderStars(section.star)

        // The listen report is used only when showZt equals 1 and zt is non-null, so showZt 1 with
        // a null zt falls to the vocabulary branch.
        if ((section.showZt == 1 && section.zt != null)) {
            mComponentListenReport.setData(ListenReportMapper.map(
                    section = section,
                    context = this
            ))
            // If the card holds more than one child, the child at index 0 is removed here, while
            // the other branch removes index 1.
            if (findViewById<LinearLayout>(R.id.testing_report_view_root_card)
                            .childCount > 1) {
                findViewById<LinearLayout>(R.id.testing_report_view_root_card).removeViewAt(0)
            }
        } else {
            mComponentVocabularyReport.setData(VocabularyReportMapper.map(
                    section = section,
                    context = this
            ))
            if (findViewById<LinearLayout>(R.id.testing_report_view_root_card)
                            .childCount > 1) {
                findViewById<LinearLayout>(R.id.testing_report_view_root_card).removeViewAt(1)
            }
        }

    }

    /**
     * Worked example: 3.7 gives step 7, so 3 full stars and 1 half; 3.4 gives step 6, so 3 full
     * and no half. A negative rating draws no stars.
     */
    private fun renderStars(stars: Float) {
        // Each 0.5 of the rating is one step: two steps make a full star, a leftover step a half star
        val step: Int = (stars / 0.5F).toInt()
        val fullStars: Int = step / 2
        val halfStar: Int = step % 2

        // Clearing first keeps a reload after a failure from adding a second set of stars.
        findViewById<LinearLayout>(R.id.testing_report_rating_layout_stars).removeAllViews()
        for (i in 0 until fullStars) {
            findViewById<LinearLayout>(R.id.testing_report_rating_layout_stars).addView(
                    ImageView(this).apply {
                        setImageDrawable(getDrawableCompat(this@TestingReportActivity, R.drawable.biz_specialized_training_icon_star_active))
                    }
            )
        }
        if (halfStar == 1) {
            findViewById<LinearLayout>(R.id.testing_report_rating_layout_stars).addView(
                    ImageView(this).apply {
                        setImageDrawable(getDrawableCompat(this@TestingReportActivity, R.drawable.biz_specialized_training_icon_star_half_active))
                    }
            )
        }

        // Queued with post so the fade starts after the current pass; the container's alpha
        // animates to 1 over 1500 ms.
        findViewById<LinearLayout>(R.id.testing_report_rating_layout_stars).post {
            findViewById<LinearLayout>(R.id.testing_report_rating_layout_stars)
                    .animate().alpha(1F)
                    .setDuration(1500)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
        }
    }

    companion object {

        private const val KEY_DATA_SECTION_ID = "key_data_section_id"

        /**
         * Builds the launch intent with the section id under the key that onCreate reads.
         */
        fun getIntent(context: Context, sectionId: String): Intent {
            val intent = Intent(context, TestingReportActivity::class.java)
            intent.putExtra(KEY_DATA_SECTION_ID, sectionId)
            return intent
        }

    }

}
