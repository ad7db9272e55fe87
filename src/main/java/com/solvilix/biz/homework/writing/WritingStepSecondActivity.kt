/*
 * Runs the second step of a writing exercise. It reads a title and a JSON-encoded WritingSection
 * from the launching intent and builds five components on one shared root layout. Their word and
 * image taps go to a single word-search panel and an image previewer, and each component is then
 * bound with data for WritingStep.SECOND. highlightedViews is shared state that keeps at most the
 * most recently searched view highlighted, and back presses close the previewer, then the panel,
 * before leaving the screen.
 */
package com.solvilix.biz.homework.writing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView

import com.solvilix.base.http.Model
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle
import com.solvilix.biz.base.preview.ImagePreviewer
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.audio.analysis.AudioAnalysisComponent
import com.solvilix.biz.homework.components.directions.DirectionsComponent
import com.solvilix.biz.homework.components.popuptip.PopupTipComponent
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.common.api.model.WritingStep
import com.solvilix.biz.homework.writing.data.WritingComponentData
import com.solvilix.biz.homework.writing.components.knowledge.KnowledgeComponent
import com.solvilix.biz.homework.writing.components.step.StepComponent

/**
 * Writing - second step
 */
class WritingStepSecondActivity : BizActivity() {
    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    /**
     * Starts empty and is replaced by the intent extra; the same value is passed on to the third
     * step.
     */
    private var title: String = ""
    private lateinit var writingSection: WritingSection

    private lateinit var directionsComponent: DirectionsComponent
    private lateinit var stepComponent: StepComponent
    private lateinit var knowledgeComponent: KnowledgeComponent
    private lateinit var audioAnalysisComponent: AudioAnalysisComponent
    private lateinit var popupTipComponent: PopupTipComponent

    private lateinit var wordSearchWidget: WordSearchingWidget
    private lateinit var imagePreviewer: ImagePreviewer

    private val highlightedViews: MutableList<View> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_writing_step_second)
        if (intent != null) {
            title = requireNotNull(intent).getStringExtra(KEY_DATA_TITLE)
            // The section arrives as a JSON string written by createIntent through Model.toJson,
            // so both sides must use Model for the round trip.
            writingSection = Model.fromJson(requireNotNull(intent).getStringExtra(KEY_SECTION_DATA), WritingSection::class.java)
            setTitle(title)
            // Order matters here: initListeners uses the components and widget created in
            // initViews, and bindData fills components that must already exist.
            initViews()
            initListeners()
            bindData()
        }
    }

    private fun initViews() {
        directionsComponent = DirectionsComponent(this, findViewById(R.id.step_second_layout_view_root), false)
        stepComponent = StepComponent(this, findViewById(R.id.step_second_layout_view_root), false)
        knowledgeComponent = KnowledgeComponent(this, findViewById(R.id.step_second_layout_view_root), false)
        audioAnalysisComponent = AudioAnalysisComponent(this, findViewById(R.id.step_second_layout_view_root), false)
        audioAnalysisComponent.setTopMargin(20f)
        popupTipComponent = PopupTipComponent(this, findViewById(R.id.step_second_layout_view_root), false)

        wordSearchWidget = WordSearchingWidget.Builder(this)
                .setStyle(DefaultWordSearchingStyle())
                .setListener(object : WordSearchingWidget.StateListener {
                    override fun onShown(panel: View) {
                    }

                    // Passing null clears every tracked view, because no view equals null, so
                    // closing the panel removes all highlights.
                    override fun onDismissed(panel: View) {
                        clearHighlights(null)
                    }

                    override fun onExpanded(panel: View) {
                    }

                })
                .build()

        imagePreviewer = ImagePreviewer(this)

        // 始终滚到底部
        findViewById<LinearLayout>(R.id.step_second_layout_view_root).post {
            findViewById<ScrollView>(R.id.step_second_layout_scrollview)
                    .fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    private fun initListeners() {
        directionsComponent.setOnEventListener {
            onWordClick { searchView, word ->
                showWordSearch(searchView as WordSearchingView, word)
            }
            onImageClick { imageIv, imageUrl ->
                imagePreviewer.show(imageIv, listOf(imageIv), listOf(imageUrl))
            }
        }

        popupTipComponent.setOnEventListener {
            onWordClick { view, word ->
                showWordSearch(view, word)
            }
            onClose {
                wordSearchWidget.dismiss()
            }
        }

        findViewById<Button>(R.id.step_second_btn_next).setOnClickListener {
            startActivity(WritingStepThirdActivity.createIntent(this, title, writingSection))
        }
    }

    /**
     * Only searchView keeps its highlight, and it is recorded once. For example, with [A, B]
     * tracked, a word tapped in B clears A and leaves [B]; a word tapped in C clears A and B and
     * leaves [C].
     */
    private fun showWordSearch(searchView: View, word: String) {
        clearHighlights(searchView)
        wordSearchWidget.search(word)
        if (!highlightedViews.contains(searchView)) {
            highlightedViews.add(searchView)
        }
    }

    private fun clearHighlights(exceptionView: View?) {
        // Iterates over a copy so that removing entries from highlightedViews inside the loop does
        // not disturb the iteration.
        highlightedViews.toList().forEach { view ->
            if (view != exceptionView) {
                // A view that is neither type is dropped from the list without any clearing call.
                when {
                    view is WordSearchingView -> view.clear()
                    // Clearing runs a JavaScript function inside the page loaded in the
                    // MarkdownView.
                    view is MarkdownView -> view.loadUrl("javascript:clearAllHighlightEffect()")
                }
                highlightedViews.remove(view)
            }
        }
    }

    private fun bindData() {
        // All five components read from the same section; all except the directions use SECOND to
        // pick this step's content.
        directionsComponent.bind(WritingComponentData.toDirections(writingSection))
        stepComponent.bind(WritingComponentData.toStep(writingSection, this, WritingStep.SECOND))
        knowledgeComponent.bind(WritingComponentData.toKnowledge(writingSection, this, WritingStep.SECOND))
        audioAnalysisComponent.bind(WritingComponentData.toAudioAnalysis(writingSection, this, WritingStep.SECOND))
        popupTipComponent.bind(WritingComponentData.toPopupTip(writingSection, WritingStep.SECOND))
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the screen is hidden; the component's resources are freed only
        // in onDestroy.
        audioAnalysisComponent.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        audioAnalysisComponent.release()
    }

    override fun onBackPressed() {
        // Each back press closes one layer at a time: first the previewer if it handles the press,
        // then the open word panel, and only then the activity itself.
        if (imagePreviewer.handleBackPressed()) return

        if (!wordSearchWidget.isDismissed()) {
            wordSearchWidget.dismiss()
            return
        }

        super.onBackPressed()
    }

    companion object {
        private const val KEY_DATA_TITLE = "key_data_title"
        /**
         * Despite the key's wording, this extra holds the whole section as JSON, not an id.
         */
        private const val KEY_SECTION_DATA = "key_data_section_id"
        /**
         * Builds the intent that onCreate expects, with both extras set.
         */
        fun createIntent(context: Context,
                         title: String,
                         writingSection: WritingSection): Intent {
            val intent = Intent(context, WritingStepSecondActivity::class.java)
            intent.putExtra(KEY_DATA_TITLE, title)
            intent.putExtra(KEY_SECTION_DATA, Model.toJson(writingSection))
            return intent
        }
    }
}
