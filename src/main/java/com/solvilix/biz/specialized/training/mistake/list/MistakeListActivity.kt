/*
 * Screen that lists the mistake sections for one section type taken from the launch intent, and
 * starts a mistakes-mode training task when a section is tapped. onCreate reads the extras, builds
 * a SectionListComponent and then loads page 1 itself, driving the loading and failure indicator
 * and pushing the converted sections into the component. The component also receives
 * loadSectionList as its page loader, which calls the same API and converts with MistakeFilters,
 * so both paths produce the same view models. A tap fetches that section's detail, maps it to a
 * TrainingSection carrying the tapped title, and opens TrainingTaskActivity.
 */
package com.solvilix.biz.specialized.training.mistake.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.ktx.bindToActivity
import com.solvilix.biz.base.ktx.subscribeWith
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.SpecializedTrainingApi2
import com.solvilix.biz.specialized.training.common.api.model.MistakeSectionDetail
import com.solvilix.biz.specialized.training.common.api.model.MistakeSectionWrapper
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.SectionDetailConverter
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.components.section.SectionListComponent
import com.solvilix.biz.specialized.training.common.components.section.VModelSectionWrapper
import com.solvilix.biz.specialized.training.mistake.list.filters.MistakeFilters
import com.solvilix.biz.specialized.training.task.training.TrainingTaskActivity
import indicator.FailureListener
import kotlinx.android.synthetic.main.biz_specialized_training_activity_mistake_list.*
import rx.functions.Func1
import rx.Observable

class MistakeListActivity : BizActivity() {

    /**
     * Assigned only in setupComponents; updateSections dereferences it, so it must be set before
     * the first successful fetch.
     */
    private lateinit var mCmpSectionList: SectionListComponent

    /**
     * Read from the intent, with 0 when the extra is absent, and reused by the retry listener and
     * the page-loader lambda.
     */
    private var sectionType: Int = 0

    private var sectionTypeName: String = ""

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_specialized_training_activity_mistake_list)
        if (intent != null) {
            sectionTypeName = requireNotNull(intent).getStringExtra(KEY_SECTION_TYPE_NAME)
            title = "${sectionTypeName}错题集"
            // Read after the title is set but before setupComponents and the first fetch, both of
            // which depend on it.
            sectionType = requireNotNull(intent).getIntExtra(KEY_SECTION_TYPE, 0)

            // Components are built first so that the fetch's success callback finds
            // mCmpSectionList initialized.
            setupComponents()
            setupFailureListener()
            fetchMistakeListData(sectionType, 1)
        }
    }

    private fun setupFailureListener() {
        // Retry after a failure always restarts at page 1 rather than at the page that failed.
        indicator_wrapper.setOnHandleFailureListener(object : FailureListener {
            override fun onHandleFailure() {
                fetchMistakeListData(sectionType, 1)
            }
        })
    }

    /**
     * Shows the loader, then on success hides it and replaces the component's sections; on failure
     * it switches to the failure view, whose retry comes back here.
     */
    private fun fetchMistakeListData(sectionType: Int, page: Int) {
        indicator_wrapper.showLoading()
        requestMistakeSections(sectionType, page)
            .bindToActivity(this)
            .subscribeWith(
                success = {
                    indicator_wrapper.hideLoading()
                    updateSections(it)
                },
                failure = { indicator_wrapper.showFailure() }
            )
    }

    /**
     * Single API entry point shared by the first-page fetch and the component's paged loader.
     */
    private fun requestMistakeSections(sectionType: Int, page: Int): Observable<MistakeSectionWrapper> {
        return SpecializedTrainingApi2.getInstance(this).fetchMistakeSectionWrapper(sectionType, page)
    }

    private fun setupComponents() {
        val root = mistake_list_view_root
        // The lambda reads the sectionType field when it is invoked, not when it is created, so it
        // uses the value set in onCreate.
        val loadSections: (Int) -> Observable<VModelSectionWrapper> = { page ->
            loadSectionList(sectionType, page)
        }
        val onSectionClick: (String, String) -> Unit = { sectionId, sectionTitle ->
            startMistakeTraining(sectionId, sectionTitle)
        }

        mCmpSectionList = SectionListComponent(this, root, loadSections, onSectionClick)
    }

    /**
     * The progress dialog is dismissed on both success and failure; errors are passed to
     * ErrorHandler instead of the indicator view.
     */
    private fun startMistakeTraining(sectionId: String, sectionTitle: String) {
        showProgressDialog()
        SpecializedTrainingApi2.getInstance(this).fetchMistakeSectionDetail(sectionId)
            .map(TrainingSectionMapper(sectionTitle))
            .bindToActivity(this)
            .subscribeWith(
                success = {
                    dismissProgressDialog()
                    startActivity(TrainingTaskActivity.createIntent(this, it, Mode.MISTAKES))
                },
                failure = {
                    dismissProgressDialog()
                    ErrorHandler.handle(it)
                }
            )
    }

    /**
     * flatMap with Observable.just simply maps each wrapper to the component's view model, using
     * the same conversion as updateSections.
     */
    private fun loadSectionList(sectionType: Int, page: Int): Observable<VModelSectionWrapper> {
        return requestMistakeSections(sectionType, page)
            .flatMap { wrapper -> Observable.just(MistakeFilters.toSectionWrappers(wrapper, this)) }
            .bindToActivity(this)
    }

    private fun updateSections(it: MistakeSectionWrapper) {
        mCmpSectionList.setSections(MistakeFilters.toSectionWrappers(it, this))
    }

    // Converts a mistake section detail into a training section carrying the given title
    private class TrainingSectionMapper(private val sectionTitle: String) : Func1<MistakeSectionDetail, TrainingSection> {

        /**
         * Entry point used by Observable.map; it delegates to toTrainingSection.
         */
        override fun call(detail: MistakeSectionDetail): TrainingSection {
            return toTrainingSection(detail)
        }

        fun toTrainingSection(detail: MistakeSectionDetail): TrainingSection {
            return SectionDetailConverter.convert(detail, sectionTitle)
        }
    }

    companion object Navigator {

        private const val KEY_SECTION_TYPE = "key_section_type"

        private const val KEY_SECTION_TYPE_NAME = "key_section_type_name"

        /**
         * Writes the two extras under the same keys that onCreate reads, so callers should launch
         * the screen through this method.
         */
        fun createIntent(context: Context, sectionType: Int, sectionTypeName: String): Intent {
            return Intent(context, MistakeListActivity::class.java).apply {
                putExtra(KEY_SECTION_TYPE, sectionType)
                putExtra(KEY_SECTION_TYPE_NAME, sectionTypeName)
            }
        }
    }
}
