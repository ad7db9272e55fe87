/*
 * Shows a paged list of review sections for one section type and opens a chosen section for
 * review. onCreate reads the type and its display name from the launching intent built by
 * newIntent, builds the section list component, sets the retry listener and loads page 1.
 * fetchReviewListData drives the loading indicator and hands the result to bindSections. The
 * component gets further pages through loadSections, called with a page index. A tapped section
 * goes to fetchReviewDetailData, which fetches and formats it and starts TrainingTaskActivity in
 * REVIEW mode.
 */
package com.solvilix.biz.specialized.training.review.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.bindActivity
import com.solvilix.biz.base.ktx.subscribeWithHandler
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.SpecializedTrainingApi2
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.ReviewSectionWrapper
import com.solvilix.biz.specialized.training.common.api.model.format
import com.solvilix.biz.specialized.training.common.components.section.SectionListComponent
import com.solvilix.biz.specialized.training.common.components.section.VModelSectionWrapper
import com.solvilix.biz.specialized.training.review.list.filters.toVModelSectionWrapper
import com.solvilix.biz.specialized.training.task.training.TrainingTaskActivity
import kotlinx.android.synthetic.main.biz_specialized_training_activity_review_list.*
import rx.Observable

class ReviewListActivity : BizActivity() {

    /**
     * Both keep these defaults when no intent is present; sectionType is read again later by the
     * retry and paging callbacks.
     */
    private var sectionType = 0
    private var sectionTypeName = ""

    /**
     * Assigned only in setupComponents, which runs before the first fetch, so bindSections never
     * sees it uninitialized.
     */
    private lateinit var mCmpSectionList: SectionListComponent

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.biz_specialized_training_activity_review_list)

        // With a null intent nothing is set up or loaded, and the screen shows only its bare
        // layout.
        if (intent != null) {
            sectionTypeName = requireNotNull(intent).getStringExtra(KEY_SECTION_TYPE_NAME)
            sectionType = requireNotNull(intent).getIntExtra(KEY_SECTION_TYPE, 0)
            title = "${sectionTypeName}回顾"

            // Order matters: the component must exist before a fetch result reaches bindSections,
            // and the listener must be set before the first fetch so a failure can be retried.
            setupComponents()
            setupFailureListener()
            fetchReviewListData(sectionType, 1)
        }
    }

    /**
     * Used for the first load and for retries; on error it switches the indicator to its error
     * state, whose failure listener reloads page 1.
     */
    private fun fetchReviewListData(sectionType: Int, pageIndex: Int) {
        indicator_wrapper.showLoading()
        SpecializedTrainingApi2.getInstance(this)
                .fetchReviewSectionWrapper(sectionType, pageIndex)
                .bindActivity(this)
                .subscribeWithHandler({ reviewSectionWrapper ->
                    indicator_wrapper.hideLoading()
                    bindSections(reviewSectionWrapper)
                }, {
                    indicator_wrapper.showError()
                    ErrorHandler.handle(it)
                })
    }

    private fun setupFailureListener() {
        indicator_wrapper.setOnHandleFailureListener { fetchReviewListData(sectionType, 1) }
    }

    /**
     * The first lambda supplies pages by index; the second receives a tapped section id and
     * ignores its second argument.
     */
    private fun setupComponents() {
        mCmpSectionList = SectionListComponent(
                this,
                review_list_view_root,
                { loadSections(sectionType, it) },
                { sectionId, _ -> fetchReviewDetailData(sectionId) })
    }

    /**
     * Progress is hidden on both the success and the error path, so it cannot stay on screen after
     * the request ends.
     */
    private fun fetchReviewDetailData(sectionId: String) {
        showProgress()
        SpecializedTrainingApi2.getInstance(this)
                .fetchTrainingSection(sectionId)
                .map { trainingSection -> trainingSection.format() }
                .bindActivity(this)
                .subscribeWithHandler({ trainingSection ->
                    hideProgress()
                    val intent = TrainingTaskActivity.createIntent(this@ReviewListActivity, trainingSection, Mode.REVIEW)
                    startActivity(intent)
                }, {
                    hideProgress()
                    ErrorHandler.handle(it)
                })
    }

    /**
     * Unlike fetchReviewListData, this neither subscribes nor touches the indicator; the caller
     * subscribes to the returned stream.
     */
    private fun loadSections(sectionType: Int, pageIndex: Int): Observable<VModelSectionWrapper> {
        return SpecializedTrainingApi2.getInstance(this)
                .fetchReviewSectionWrapper(sectionType, pageIndex)
                .flatMap { Observable.just(it.toVModelSectionWrapper(this)) }
                .bindActivity(this)
    }

    private fun bindSections(sectionWrapper: ReviewSectionWrapper) {
        mCmpSectionList.setSections(sectionWrapper.toVModelSectionWrapper(this))
    }

    companion object {

        private const val KEY_SECTION_TYPE = "key_section_type"
        private const val KEY_SECTION_TYPE_NAME = "key_section_type_name"

        /**
         * The extras use the same keys onCreate reads; a missing type falls back to 0 there.
         */
        fun newIntent(context: Context, sectionType: Int, sectionTypeName: String): Intent {
            return Intent(context, ReviewListActivity::class.java).apply {
                putExtra(KEY_SECTION_TYPE, sectionType)
                putExtra(KEY_SECTION_TYPE_NAME, sectionTypeName)
            }
        }

    }

}
