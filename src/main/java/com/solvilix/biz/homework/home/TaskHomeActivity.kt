/*
 * Shows a course's homework sections, fetched with the course id passed through createIntent, and
 * opens a screen for each section tapped. fetchSectionsData turns the section list into one
 * VModelSectionWrapper. From that wrapper, renderSectionWrapper shows either the reading tips view
 * or the sections list. A tap marks the section seen, then routes by type to a fetch of that
 * section's details, which launches the matching listening, translation or writing activity. Every
 * request is bound to the activity and passes errors to ErrorHandler; the list fetch also drives
 * the indicator, whose failure action reruns it.
 */
package com.solvilix.biz.homework.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import com.solvilix.biz.base.ktx.bindToActivity
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.subscribeWith
import com.solvilix.biz.base.media.audio.download.AudioDownloader
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.session.HomeworkSession
import com.solvilix.biz.homework.common.api.HomeworkApiService
import com.solvilix.biz.homework.common.api.model.ListeningSection
import com.solvilix.biz.homework.common.api.model.QuestionAudioMapper
import com.solvilix.biz.homework.common.api.model.Section
import com.solvilix.biz.homework.common.api.model.VModelSectionWrapper
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.home.mapper.ReadingTipsMapper
import com.solvilix.biz.homework.home.mapper.SectionItemMapper
import com.solvilix.biz.homework.home.components.reading.ReadingTipsComponent
import com.solvilix.biz.homework.home.components.sections.SectionsComponent
import com.solvilix.biz.homework.listen.ListeningPaperTrainingActivity
import com.solvilix.biz.homework.listen.ListeningSkillTrainingActivity
import com.solvilix.biz.homework.translation.TranslationTaskActivity
import com.solvilix.biz.homework.writing.WritingStepFirstActivity
import com.solvilix.biz.homework.writing.WritingStepSecondActivity
import indicator.FailureListener
import rx.Observable

/**
 * Homework task home screen.
 *
 * Displays either a reading tips component (single reading section)
 * or the list of sections.
 */
class TaskHomeActivity : BizActivity() {

    /**
     * Read from the intent in onCreate and used by each getSections call, so it must be set before
     * fetchSectionsData runs.
     */
    private var courseId: String = ""
    /**
     * Both components are created in initComponents; reading either lateinit field before that
     * throws.
     */
    private lateinit var mComponentSectionList: SectionsComponent
    private lateinit var mComponentReadingTips: ReadingTipsComponent

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_task_home)
        setTitle("课后练习")

        // The id is stored in HomeworkSession before any request is made.
        courseId = requireNotNull(intent).getStringExtra(KEY_DATA_COURSE_ID)
        HomeworkSession.setCourseId(courseId)

        // initComponents must run before initEvent, which binds events on the sections component,
        // and before any result is rendered.
        initComponents()
        initEvent()
        fetchSectionsData()
    }

    private fun initComponents() {
        val readingRoot = findViewById<ViewGroup>(R.id.task_home_reading_tips_view_root)
        mComponentReadingTips = ReadingTipsComponent(this, readingRoot)

        val sectionsRoot = findViewById<ViewGroup>(R.id.task_home_sections_view_root)
        mComponentSectionList = SectionsComponent(this, sectionsRoot)
    }

    private fun initEvent() {
        val indicatorWrapper = findViewById<IndicatorWrapper>(R.id.indicator_wrapper)
        // Tapping retry on the failure state reruns the whole section list fetch, not just the
        // failed step.
        indicatorWrapper.setOnHandleFailureListener(object : FailureListener {
            override fun onHandleFailure() {
                fetchSectionsData()
            }
        })

        mComponentSectionList.bindEvents {
            // The section is marked seen before routing, so it is recorded even if the detail
            // fetch later fails.
            onSectionClick { sectionId, title, type ->
                HomeworkSession.markSectionSeen(sectionId)
                routeSection(sectionId, title, type)
            }
        }
    }

    private fun routeSection(sectionId: String, title: String, type: Int) {
        // Type 0 fetches listening, 2 translation and 3 writing; any other value starts no
        // request.
        when (type) {
            0 -> fetchListeningSection(sectionId, title)
            2 -> fetchTranslationSection(sectionId, title)
            3 -> fetchWritingSection(sectionId, title)
        }
    }

    private fun fetchWritingSection(sectionId: String, title: String) {
        // The dialog is dismissed in both the success and the error callback.
        showProgressDialog()
        subscribeWith(
            HomeworkApiService.getInstance(this)
                .getWritingSection(sectionId)
                .bindToActivity(this),
            { section ->
                dismissProgressDialog()
                launchWritingStep(section, title)
            },
            { error ->
                dismissProgressDialog()
                ErrorHandler.handle(error)
            }
        )
    }

    private fun launchWritingStep(section: WritingSection, title: String) {
        // Writing type 0 opens the first step screen; types 1 and 2 open the second step screen;
        // other values launch nothing.
        when (section.type) {
            0 ->
                startActivity(WritingStepFirstActivity.createIntent(this, title, section))
            1,
            2 ->
                startActivity(WritingStepSecondActivity.createIntent(this, title, section))
        }
    }

    private fun fetchTranslationSection(sectionId: String, title: String) {
        showProgressDialog()
        subscribeWith(
            HomeworkApiService.getInstance(this)
                .getTranslationSection(sectionId)
                .bindToActivity(this),
            { section ->
                dismissProgressDialog()
                startActivity(TranslationTaskActivity.createIntent(this, title, section))
            },
            { error ->
                dismissProgressDialog()
                ErrorHandler.handle(error)
            }
        )
    }

    private fun fetchListeningSection(sectionId: String, title: String) {
        showProgressDialog()
        val observable = HomeworkApiService.getInstance(this)
            .getListeningSection(sectionId)
            .map { section -> downloadAudioFiles(section) }
        subscribeWith(
            observable.bindToActivity(this),
            { section ->
                dismissProgressDialog()
                launchListeningStep(title, section)
            },
            { error ->
                dismissProgressDialog()
                ErrorHandler.handle(error)
            }
        )
    }

    private fun launchListeningStep(title: String, section: ListeningSection) {
        // Listening type 0 opens skill training; types 1 and 2 open paper training; other values
        // launch nothing.
        when (section.type) {
            0 ->
                startActivity(
                    ListeningSkillTrainingActivity.createIntent(this, title, section)
                )
            1,
            2 ->
                startActivity(ListeningPaperTrainingActivity.createIntent(this, title, section))
        }
    }

    private fun downloadAudioFiles(section: ListeningSection): ListeningSection {
        // Any Exception from building the list or downloading is swallowed, so the listening
        // screen still opens, only without pre-downloaded audio.
        try {
            // Builds one pair per question: the key from QuestionAudioMapper and that question's
            // audio URL list.
            val downloads = section.questions.map {
                QuestionAudioMapper.toAudioKey(it) to it.audioUrls
            }
            AudioDownloader.download(
                this,
                downloads,
                "download_questions_audio",
                "homework"
            )
        } catch (e: Exception) {
            // Audio pre-download failures are ignored
        }
        return section
    }

    private fun fetchSectionsData() {
        // The indicator shows loading here, content on success and error on failure, and its
        // failure listener calls this method again.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        // For example, an empty list is dropped by NonEmptyFilter, flatMap never runs and
        // defaultIfEmpty emits a blank wrapper, so content is shown instead of an error. One
        // reading section triggers a second request. A list of three sections yields one wrapper
        // holding all three.
        val observable = HomeworkApiService.getInstance(this)
            .getSections(courseId)
            .map(SectionListMapper)
            .filter(NonEmptyFilter)
            .flatMap { sections -> buildSectionsObservable(sections) }
            .defaultIfEmpty(VModelSectionWrapper())
        subscribeWith(
            observable.bindToActivity(this),
            { wrapper ->
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                renderSectionWrapper(wrapper)
            },
            { error ->
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showError()
                ErrorHandler.handle(error)
            }
        )
    }

    private fun buildSectionsObservable(sections: List<Section>): Observable<VModelSectionWrapper> {
        // The reading path needs exactly one section of type 1. So [type 1] fetches that section's
        // reading details, while [type 1, type 0] or [type 0] is wrapped as a plain list.
        return if (sections.size == 1 && sections[0].type == 1) {
            HomeworkApiService.getInstance(this)
                .getReadingSection(sections[0].sectionId)
                .flatMap(ReadingWrapperMapper)
        } else {
            Observable.just(VModelSectionWrapper(sections = sections))
        }
    }

    private fun renderSectionWrapper(wrapper: VModelSectionWrapper) {
        // Type 1 comes from ReadingWrapperMapper. Each branch hides one root and shows the other,
        // so only one view is visible at a time.
        if (wrapper.type == 1) {
            findViewById<View>(R.id.task_home_reading_tips_view_root).setVisible(true)
            findViewById<View>(R.id.task_home_sections_view_root).setVisible(false)
            // requireNotNull throws if a type 1 wrapper carries no readingSection.
            mComponentReadingTips.bind(ReadingTipsMapper.toTips(requireNotNull(wrapper.readingSection)))
        } else {
            findViewById<View>(R.id.task_home_reading_tips_view_root).setVisible(false)
            findViewById<View>(R.id.task_home_sections_view_root).setVisible(true)
            mComponentSectionList.bind(SectionItemMapper.toItems(wrapper.sections, this))
        }
    }

    companion object {
        /**
         * Extra key that createIntent writes and onCreate reads. It is internal, so other code in
         * the module can reference it.
         */
        internal const val KEY_DATA_COURSE_ID = "key_data_course_id"

        /**
         * Puts the course id under KEY_DATA_COURSE_ID, which is where onCreate reads it.
         */
        fun createIntent(context: Context, courseId: String): Intent {
            return Intent(context, TaskHomeActivity::class.java).apply {
                putExtra(KEY_DATA_COURSE_ID, courseId)
            }
        }
    }
}
