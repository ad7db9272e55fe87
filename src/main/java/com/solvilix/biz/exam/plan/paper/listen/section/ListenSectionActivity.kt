/*
 * Shows the sections of one paper and opens a section's detail screen when one is tapped. onCreate
 * reads the paper id and title from the extras that createIntent puts in. It then builds the
 * section list component, wires the retry action and loads the sections through
 * ExamPlanRepository. While that load runs, indicatorWrapper switches from loading to content or
 * failure. On success the wrapper is turned into section view models and rendered, and a failure
 * can be retried, which runs the same load again.
 */
package com.solvilix.biz.exam.plan.paper.listen.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import examapi.ExamPlanRepository
import com.solvilix.biz.common.error.ErrorHandler as RespErrorHandler
import app.ids.ViewIds
import sectioncomponent.ComponentSectionList
import app.exam.section.toVModelSections
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.common.api.model.PaperSectionWrapper
import com.solvilix.biz.exam.plan.databinding.BizExamPlanActivityListenSectionBinding
import com.solvilix.biz.exam.plan.paper.listen.detail.ListenDetailActivity
import com.solvilix.listen.analytics.PageTracker

class ListenSectionActivity : BizActivity() {

    private lateinit var binding: BizExamPlanActivityListenSectionBinding
    private lateinit var sectionComponent: ComponentSectionList
    /**
     * Starts empty and is replaced by the "key_paper_id" extra before any load is issued.
     */
    private var paperId = ""

    companion object ListenSectionIntentFactory {
        /**
         * The extra keys here must match the ones onCreate reads, or the paper id lookup there
         * fails.
         */
        fun createIntent(context: Context, paperId: String, title: String): Intent {
            return Intent(context, ListenSectionActivity::class.java)
                .putExtra("key_paper_id", paperId)
                .putExtra("key_section_title", title)
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(ViewIds.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizExamPlanActivityListenSectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no intent, none of the component, retry or load setup happens, so the screen keeps
        // only the inflated layout.
        if (intent == null) return
        title = requireNotNull(intent).getStringExtra("key_section_title")
        // The !! throws if the paper id extra is absent, so this screen must be started with an
        // intent that carries it, as createIntent builds.
        paperId = requireNotNull(intent).getStringExtra("key_paper_id")!!

        // setupComponents has to run before fetchSectionData, because a successful load reaches
        // renderSection, which reads the lateinit sectionComponent.
        setupComponents()
        setupRetryListener()
        fetchSectionData()
        PageTracker().trackPage(this::class.java.name)
    }

    private fun setupComponents() {
        sectionComponent = ComponentSectionList(
            activity = this,
            containerView = binding.listenSectionViewRoot,
            onNavigateToSection = { sectionIds: List<String>, sectionTitle: List<String>, sectionIndex: Int ->
                startActivity(
                    ListenDetailActivity.createIntent(
                        context = this,
                        sectionIds = sectionIds,
                        title = sectionTitle,
                        index = sectionIndex
                    )
                )
            }
        )
    }

    private fun fetchSectionData() {
        binding.indicatorWrapper.showLoading()
        ExamPlanRepository.get(context = this)
            .loadPaperSections(paperId = paperId)
            .bindToLifecycle(this)
            .subscribeBy(
                {
                    binding.indicatorWrapper.showContent()
                    renderSection(paperSectionWrapper = it)
                },
                {
                    // The failure state offers retry, and the listener from setupRetryListener
                    // calls this method again with the same paperId.
                    binding.indicatorWrapper.showFailure()
                    RespErrorHandler.handle(it)
                }
            )
    }

    private fun setupRetryListener() {
        binding.indicatorWrapper.setOnHandleFailureListener { fetchSectionData() }
    }

    private fun renderSection(paperSectionWrapper: PaperSectionWrapper) {
        val vSections = paperSectionWrapper.toVModelSections(this)
        sectionComponent.renderSections(vSections)
    }
}
