/*
 * Shows the first step of a writing section. The section arrives as JSON in the launch intent, is
 * decoded in onCreate, and feeds four components through WritingComponentData with
 * WritingStep.FIRST. When a word in the directions is tapped, a shared search panel opens, and the
 * activity tracks highlighted word views so only one stays marked. When the questions are
 * finished, the rest of the page is revealed, and the next button passes the same title and
 * section to the second step.
 */
package com.solvilix.biz.homework.writing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import com.solvilix.base.http.Model
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle
import com.solvilix.biz.base.preview.ImagePreviewer
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.common.api.model.WritingStep
import com.solvilix.biz.homework.components.audio.analysis.AudioAnalysisComponent
import com.solvilix.biz.homework.components.directions.DirectionsComponent
import com.solvilix.biz.homework.components.questions.QuestionsComponent
import com.solvilix.biz.homework.writing.data.WritingComponentData
import com.solvilix.biz.homework.writing.components.step.StepComponent

class WritingStepFirstActivity : BizActivity() {

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    companion object {

        /**
         * These are the intent extra keys. The section is stored as a JSON string, so readers must
         * decode it with Model.fromJson.
         */
        private const val KEY_DATA_TITLE = "key_data_title"
        private const val KEY_DATA_WRITING_SECTION = "key_data_writing_section"

        /**
         * The section is serialized with Model.toJson because onCreate reads it back as a string
         * and decodes it into a WritingSection.
         */
        fun createIntent(context: Context, title: String, writingSection: WritingSection): Intent {
            return Intent(context, WritingStepFirstActivity::class.java).apply {
                putExtra(KEY_DATA_TITLE, title)
                putExtra(KEY_DATA_WRITING_SECTION, Model.toJson(writingSection))
            }
        }
    }

    private lateinit var writingSection: WritingSection
    private lateinit var directionsComponent: DirectionsComponent
    private lateinit var stepComponent: StepComponent
    private lateinit var questionsComponent: QuestionsComponent
    private lateinit var audioAnalysisComponent: AudioAnalysisComponent
    private lateinit var wordSearchWidget: WordSearchingWidget
    private lateinit var imagePreviewer: ImagePreviewer
    /**
     * Holds the word views that currently show a search highlight. searchWord adds the active view
     * once, and closeOtherViews clears and removes all the others.
     */
    private val searchViews: MutableList<WordSearchingView> = mutableListOf()
    private var pageTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_writing_step_first)

        // The block ends in an assignment, so run yields Unit. The elvis return fires only when
        // there is no intent, and then all view setup is skipped.
        intent?.run {
            pageTitle = getStringExtra(KEY_DATA_TITLE)
            writingSection = Model.fromJson(getStringExtra(KEY_DATA_WRITING_SECTION), WritingSection::class.java)
        } ?: return

        setTitle(pageTitle)
        initViews()
        initEvents()
        bindData()
    }

    /**
     * Back is handled in priority order: an open image preview first, then a visible search panel.
     * Only when neither handles it does the activity close.
     */
    override fun onBackPressed() {
        if (imagePreviewer.handleBackPressed()) {
            return
        }
        if (!wordSearchWidget.isDismissed()) {
            wordSearchWidget.dismiss()
            return
        }
        super.onBackPressed()
    }

    private fun initViews() {
        directionsComponent = DirectionsComponent(this, findViewById(R.id.step_first_layout_view_root), gone = false)
        stepComponent = StepComponent(this, findViewById(R.id.step_first_layout_view_root), gone = false)
        questionsComponent = QuestionsComponent(this, findViewById(R.id.step_first_layout_view_root), gone = false)
        // The audio analysis area starts hidden and is shown by revealAndScroll once the questions
        // are finished.
        audioAnalysisComponent = AudioAnalysisComponent(this, findViewById(R.id.step_first_audio_analysis_view_root), gone = true).apply {
            setTopMargin(20f)
        }
        wordSearchWidget = WordSearchingWidget.Builder(this)
                .setStyle(DefaultWordSearchingStyle())
                .setListener(object : WordSearchingWidget.StateListener {
                    // Passing null clears and removes every tracked highlighted word when the
                    // panel closes.
                    override fun onDismissed(panel: View) {
                        closeOtherViews(null)
                    }

                    override fun onShown(panel: View) {

                    }

                    override fun onExpanded(panel: View) {

                    }
                })
                .build()
        imagePreviewer = ImagePreviewer(this)
    }

    private fun initEvents() {
        directionsComponent.setListener {
            // The view is cast to WordSearchingView so it can be tracked and cleared later.
            onWordSearch { view: View, word: String ->
                searchWord(view as WordSearchingView, word)
            }
            onImageClick { imgView, url ->
                imagePreviewer.preview(
                        imgView,
                        listOf(imgView),
                        listOf(url)
                )

            }
        }
        questionsComponent.setListener {
            onFinished {
                revealAndScroll()
            }
        }
        findViewById<Button>(R.id.step_first_btn_next).setOnClickListener {
            startActivity(
                    WritingStepSecondActivity.createIntent(
                            this,
                            pageTitle,
                            writingSection
                    )
            )
        }
    }

    /**
     * Highlights on other words are cleared before the search, so only this view stays marked. The
     * contains check avoids duplicates when the same view is tapped again. For example, with [A]
     * tracked, a tap on B clears A and leaves [B].
     */
    private fun searchWord(view: WordSearchingView, word: String) {
        closeOtherViews(view)
        wordSearchWidget.search(word)
        if (!searchViews.contains(view)) {
            searchViews.add(view)
        }
    }

    /**
     * When view is null, every tracked view is cleared and removed. Otherwise, only that exact
     * instance is spared, because the comparison is by identity. For example, [A, B] with B leaves
     * [B].
     */
    private fun closeOtherViews(view: WordSearchingView?) {
        // iterate over a copy so entries can be removed from the list
        searchViews.toList().forEach { searchView ->
            if (searchView !== view) {
                searchView.clear()
                searchViews.remove(searchView)
            }
        }
    }

    private fun revealAndScroll() {
        val dividerLineView = findViewById<View>(R.id.step_first_view_divider)
        dividerLineView.setVisible(true)
        val audioAnalysisView: View = findViewById(R.id.step_first_audio_analysis_view_root)
        audioAnalysisView.setVisible(true)
        val nextButtonContainerView: View = findViewById(R.id.step_first_layout_next_btn)
        nextButtonContainerView.setVisible(true)
        val scrollView = findViewById<ScrollView>(R.id.step_first_scrollview)
        // The scroll is posted so it runs after the newly visible views are laid out. Scrolling at
        // once could use the old, shorter content height.
        scrollView.post(object : Runnable {
            override fun run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN)
            }
        })
    }

    private fun bindData() {
        directionsComponent.bind(WritingComponentData.toDirections(writingSection))
        stepComponent.bind(WritingComponentData.toStep(writingSection, this, WritingStep.FIRST))
        questionsComponent.bind(WritingComponentData.toQuestions(writingSection, this, WritingStep.FIRST))
        audioAnalysisComponent.bind(WritingComponentData.toAudioAnalysis(writingSection, this, WritingStep.FIRST))
    }

    /**
     * The component is stopped each time the activity stops, and released only in onDestroy.
     */
    override fun onStop() {
        super.onStop()
        audioAnalysisComponent.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        audioAnalysisComponent.release()
    }
}
