/*
 * Runs a translation-task screen: it reads a title and a JSON-serialized TranslationSection from
 * the launching intent, builds the directions, audio, popup-tip, hint and essay components inside
 * the content layout, and places the essay in a slide panel over the root view. onCreate must
 * build the components, then wire their callbacks, then bind the mapped section data. Words picked
 * in the popup tips or the essay open the shared word-search widget. The activity tracks which
 * views hold a word highlight so it can clear them when another word is chosen or the widget is
 * dismissed.
 */
package com.solvilix.biz.homework.translation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import com.solvilix.base.http.Model
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.common.BizActivity
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.api.model.TranslationSection
import com.solvilix.biz.homework.common.cview.panel.SlidePanelComponent
import com.solvilix.biz.homework.components.audio.analysis.AudioAnalysisComponent
import com.solvilix.biz.homework.components.directions.DirectionsComponent
import com.solvilix.biz.homework.components.essay.EssayComponent
import com.solvilix.biz.homework.components.popuptip.PopupTipComponent
import com.solvilix.biz.homework.translation.components.hint.TranslationHintComponent
import com.solvilix.biz.homework.translation.mapper.audio
import com.solvilix.biz.homework.translation.mapper.directions
import com.solvilix.biz.homework.translation.mapper.essay
import com.solvilix.biz.homework.translation.mapper.hint
import com.solvilix.biz.homework.translation.mapper.popupTips

/**
 * Function:    翻译任务页面
 */

class TranslationTaskActivity : BizActivity() {

    /**
     * Set in initComponents; onCreate reaches that call only when the intent is non-null.
     */
    private lateinit var componentDirections: DirectionsComponent
    private lateinit var componentAudioAnalysis: AudioAnalysisComponent
    private lateinit var componentPopupTip: PopupTipComponent
    private lateinit var componentEssay: EssayComponent
    private lateinit var componentTranslationHint: TranslationHintComponent

    /**
     * Hosts the essay view and drives its offset while sliding; onBackPressed also checks and
     * closes it.
     */
    private lateinit var componentSlidePanel: SlidePanelComponent

    /**
     * One widget shared by the popup-tip and essay word selections.
     */
    private lateinit var wordSearchWidget: WordSearchingWidget

    private var title: String = ""
    /**
     * Views currently showing a word highlight. showWordSearch adds a view at most once, and
     * clearOtherHighlights removes every view except the one passed in.
     */
    private val highlightedViews: MutableList<View> = mutableListOf()

    companion object {
        private const val KEY_DATA_TITLE = "key_data_title"
        private const val KEY_DATA_TRANSLATION_SECTION = "key_data_translation_section"

        // The section is stored as a JSON string under KEY_DATA_TRANSLATION_SECTION, and onCreate
        // parses it back with Model.fromJson, so both sides must use the same keys.
        fun createIntent(context: Context, title: String, translationSection: TranslationSection): Intent {
            return Intent(context, TranslationTaskActivity::class.java)
                    .apply {
                        putExtra(KEY_DATA_TITLE, title)
                        putExtra(KEY_DATA_TRANSLATION_SECTION, Model.toJson(translationSection))
                    }
        }
    }

    private lateinit var translationSection: TranslationSection

    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_translation_task)

        if (intent != null) {
            title = requireNotNull(intent).getStringExtra(KEY_DATA_TITLE)
            translationSection = Model.fromJson(requireNotNull(intent).getStringExtra(KEY_DATA_TRANSLATION_SECTION),
                    TranslationSection::class.java)

            setTitle(title)

            // Components must exist before initEvent configures them and before bindData binds
            // them.
            initComponents()
            initEvent()

            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).visibility = View.VISIBLE

            bindData()
        }
    }

    private fun initComponents() {
        // 题目指导
        componentDirections = DirectionsComponent(this,
                findViewById(R.id.translation_task_layout_content),
                false)

        // The audio component is given an offset of 0; onDestroy releases it.
        componentAudioAnalysis = AudioAnalysisComponent(this, findViewById(R.id.translation_task_layout_content), false).also { it.setOffset(0f) }

        componentPopupTip = PopupTipComponent(this, findViewById(R.id.translation_task_layout_content), false)

        componentTranslationHint = TranslationHintComponent(this, findViewById(R.id.translation_task_layout_content), false)

        componentSlidePanel = SlidePanelComponent(this, findViewById(R.id.translation_task_layout_view_root))

        componentEssay = EssayComponent(this, componentSlidePanel.getPanelContainer())
        // The essay is created inside the panel's own container and then set as the panel content.
        componentSlidePanel.setContent(componentEssay.getView(), componentEssay.getView())

        // Posted so the toolbar has been measured. The panel top is 50dp converted to pixels plus
        // the toolbar height, so it sits below the toolbar.
        findViewById<FrameLayout>(R.id.translation_task_layout_view_root).post {
            val toolbar = findViewById<Toolbar>(R.id.toolbar_white)

            componentSlidePanel.setPanelTop(dpToPx(50f) + toolbar.measuredHeight)
        }

        wordSearchWidget = WordSearchingWidget.Builder(this)
                .setStyle(DefaultWordSearchingStyle())
                .setListener(object : WordSearchingWidget.StateListener {
                    // Dismissing the widget passes null, which clears the highlight on every
                    // tracked view.
                    override fun onDismissed(panel: View) {
                        clearOtherHighlights(null)
                    }

                    override fun onShown(panel: View) {
                    }

                    override fun onExpanded(panel: View) {
                    }
                })
                .build()
    }

    private fun initEvent() {
        componentSlidePanel.configure {
            onSlide { _, slideOffset ->
                // 滑动 slidePanel 时调整 essayComponent
                if (slideOffset <= 0.5f) {
                    // Only offsets up to 0.5 move the essay. For example, 0 gives 15 and 0.5 gives
                    // 0.5 × 10 + 15 = 20. Past 0.5 the last value set stays.
                    componentEssay.setOffset(slideOffset * 5 * 2 + 15f)
                }
            }
        }

        componentPopupTip.configure {

            onWordSelected { view, word ->
                showWordSearch(view, word)
            }

            onDismissed {
                wordSearchWidget.dismiss()
            }
        }

        componentEssay.configure {
            onWordSelected { view: View, word: String ->
                showWordSearch(view, word)
            }

            onDismissed {
                wordSearchWidget.dismiss()
            }

            // Hides the indicator that onCreate made visible.
            onEditingStart {
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).visibility = View.GONE
            }
        }


    }

    private fun bindData() {
        componentDirections.bind(directions(translationSection))

        componentAudioAnalysis.bind(audio(translationSection, this))

        componentPopupTip.bind(popupTips(translationSection))

        componentTranslationHint.bind(hint(translationSection))

        componentEssay.bind(essay(translationSection))
    }

    /**
     * Clears the highlights on all other views first, so that at most the selected view stays
     * highlighted, then searches the word.
     */
    private fun showWordSearch(view: View, word: String) {
        clearOtherHighlights(view)

        wordSearchWidget.search(word)

        if (view !in highlightedViews) {
            highlightedViews += view
        }
    }

    /**
     * A null argument keeps no view, so every highlight is cleared.
     */
    private fun clearOtherHighlights(visibleForWord: View?) {
        // 遍历副本，以便在循环中移除元素
        highlightedViews.toList().forEach {
            // This is an identity check, so only the exact view passed in keeps its highlight.
            if (it !== visibleForWord) {
                when (it) {
                    is WordSearchingView -> it.clear()
                    is MarkdownView -> it.loadUrl("javascript:clearAllHighlightEffect()")
                }

                // The loop walks over a copy, so removing from the live list here is allowed.
                highlightedViews -= it
            }
        }
    }

    /**
     * Back presses close layers in this order: first the word-search widget if it is showing, then
     * the slide panel if it is open, and only then the activity.
     */
    override fun onBackPressed() {
        if (!wordSearchWidget.isDismissed()) {
            wordSearchWidget.dismiss()
        } else if (componentSlidePanel.isOpen()) {
            componentSlidePanel.close(272, null)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Releases the audio component after the base class cleanup.
     */
    override fun onDestroy() {
        super.onDestroy()

        componentAudioAnalysis.release()
    }
}
