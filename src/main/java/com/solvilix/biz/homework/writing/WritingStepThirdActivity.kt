/*
 * Shows the third writing step for one section, which arrives as JSON in the launching intent.
 * onCreate must build the components before it wires their listeners, and it binds the section
 * data last. Word clicks from the directions, paragraph and essay components all go to one
 * word-search widget. highlightedViews holds the views whose highlight must be cleared when
 * another word is picked or the widget is dismissed. The back key closes open overlays in a fixed
 * order before it leaves the screen.
 */
package com.solvilix.biz.homework.writing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.solvilix.base.http.Model
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget.Builder
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle
import com.solvilix.biz.base.preview.ImagePreviewer
import com.solvilix.biz.base.ktx.dpToPx
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.common.BizActivity
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.session.HomeworkSession
import com.solvilix.biz.homework.common.api.model.WritingSection
import com.solvilix.biz.homework.common.api.model.WritingStep
import com.solvilix.biz.homework.common.cview.panel.SlidePanelComponent
import com.solvilix.biz.homework.components.directions.DirectionsComponent
import com.solvilix.biz.homework.components.essay.EssayComponent
import com.solvilix.biz.homework.home.TaskHomeActivity
import com.solvilix.biz.homework.writing.mapper.toDirectionsData
import com.solvilix.biz.homework.writing.mapper.toEssayData
import com.solvilix.biz.homework.writing.mapper.toParagraphData
import com.solvilix.biz.homework.writing.mapper.toStepData
import com.solvilix.biz.homework.writing.components.step.StepComponent
import com.solvilix.biz.homework.writing.components.paragraph.ParagraphComponent

class WritingStepThirdActivity : BizActivity() {

    companion object {

        private const val KEY_DATA_TITLE = "key_data_title"
        private const val KEY_DATA_SECTION_ID = "key_data_section_id"

        /**
         * Serialises the section with Model.toJson, and onCreate reads it back with
         * Model.fromJson, so WritingSection must survive that round trip. The extra keys are
         * private, so callers outside this class can fill them only through this method.
         */
        fun createIntent(context: Context, title: String, writingSection: WritingSection): Intent {
            val intent = Intent(context, WritingStepThirdActivity::class.java)
            intent.putExtra(KEY_DATA_TITLE, title)
            intent.putExtra(KEY_DATA_SECTION_ID, Model.toJson(writingSection))
            return intent
        }
    }

    /* section信息 */
    private lateinit var writingSection: WritingSection
    private lateinit var componentDirections: DirectionsComponent
    private lateinit var componentStep: StepComponent
    private lateinit var componentParagraph: ParagraphComponent
    private lateinit var componentSlidePanel: SlidePanelComponent
    private lateinit var componentEssay: EssayComponent
    /* 取词 */
    private lateinit var wordSearchWidget: WordSearchingWidget
    private lateinit var imagePreviewer: ImagePreviewer
    private var title: String = ""
    /**
     * After each highlightWord call this list holds only the view just clicked, because every
     * other view is cleared and removed first.
     */
    private val highlightedViews: MutableList<View> = ArrayList()

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_writing_step_third)
        // All setup runs only when an intent is present. Otherwise the lateinit fields stay unset
        // and later access to them would throw.
        if (intent != null) {
            this.title = requireNotNull(intent).getStringExtra(KEY_DATA_TITLE)
            this.writingSection = Model.fromJson(requireNotNull(intent).getStringExtra(KEY_DATA_SECTION_ID), WritingSection::class.java)
            setTitle(title)
            initComponents()
            initEvents()
            // The indicator is shown on entry and hidden again once the essay content is scrolled
            // (see initEvents).
            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).visibility = View.VISIBLE
            bindData()
        }
    }

    private fun initComponents() {
        // The directions, step and paragraph components all share the same content container.
        componentDirections = DirectionsComponent(this, findViewById(R.id.step_third_layout_content), false)
        componentStep = StepComponent(this, findViewById(R.id.step_third_layout_content), false)
        componentParagraph = ParagraphComponent(this, findViewById(R.id.step_third_layout_content), false)
        componentSlidePanel = SlidePanelComponent(this, findViewById(R.id.step_third_layout_view_root))
        // The essay is placed inside the slide panel's container, so componentSlidePanel must
        // exist before the essay is built.
        componentEssay = EssayComponent(this, componentSlidePanel.getContainer())
        componentSlidePanel.setContent(componentEssay.getContentView(), componentEssay.getContentView())
        wordSearchWidget = Builder(this)
                .setStyle(DefaultWordSearchingStyle())
                .setListener(object : WordSearchingWidget.StateListener {
                    override fun onDismissed(panel: View) {
                        clearHighlights(null)
                    }

                    override fun onShown(panel: View) {
                        // do nothing
                    }

                    override fun onExpanded(panel: View) {
                        // do nothing
                    }
                })
                .build()
        imagePreviewer = ImagePreviewer(this)
        // 可滑动视图的偏移
        findViewById<View>(R.id.step_third_layout_view_root).post {
            componentSlidePanel.setTopOffset(dpToPx(50F) + findViewById<Toolbar>(R.id.toolbar_white).measuredHeight)
        }
    }

    private fun initEvents() {
        // 指令section事件
        componentDirections.setEventListener {
            onWordClick { tv, word ->
                highlightWord(tv, word)
            }
            onImageClick { imageView, imageUrl ->
                imagePreviewer.preview(imageView, listOf(imageView), listOf(imageUrl))
            }
        }
        // 句子section事件
        componentParagraph.setEventListener {
            onWordClick { tv, word ->
                highlightWord(tv, word)
            }
        }
        // 长文本事件
        componentSlidePanel.setEventListener {
            // The text size grows linearly over the first half of the slide: percent 0 gives 15,
            // 0.25 gives 17.5 and 0.5 gives 20. Above 0.5 the size is left at the last value set.
            onSlide { _, percent ->
                if (percent <= .5f) {
                    componentEssay.setTextSize(15f + 5 * percent * 2)
                }
            }
        }
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing TaskHomeActivity to the front and finishes
        // the activities above it in the task, including this one.
        findViewById<TextView>(R.id.step_third_btn_dragged).setOnClickListener {
            startActivity(TaskHomeActivity.createIntent(this, HomeworkSession.currentSessionId()).also {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
        componentEssay.setEventListener {
            onWordClick { tv, word ->
                highlightWord(tv, word)
            }
            onContentTouch {
                wordSearchWidget.dismiss()
            }
            onContentScroll {
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).visibility = View.GONE
            }
        }
    }

    /**
     * 高亮单词
     */
    private fun highlightWord(tv: View, word: String) {
        // Clears every other highlighted view first, so only one view shows a highlight at a time.
        // The clicked view is kept in the list if it is already there.
        clearHighlights(tv)
        wordSearchWidget.search(word)
        // The guard keeps the clicked view from being added twice when the same view is clicked
        // again.
        tv.takeIf { !highlightedViews.contains(tv) }?.let {
            highlightedViews.add(tv)
        }
    }

    /**
     * Pass null to clear and drop every tracked view, as happens when the widget is dismissed.
     * Otherwise the given view is skipped and stays in the list with its highlight.
     */
    private fun clearHighlights(tv: View?) {
        val iterator = highlightedViews.iterator()
        // Removal goes through the iterator so the list can be changed while it is walked, which
        // avoids a ConcurrentModificationException.
        while (iterator.hasNext()) {
            val view = iterator.next()
            if (view != tv) {
                // Only WordSearchingView and MarkdownView have a clear action here. Views of other
                // types are still removed from the list but keep their visual state.
                when (view) {
                    is WordSearchingView -> view.clear()
                    is MarkdownView -> view.loadUrl("javascript:clearAllHighlightEffect()")
                }
                iterator.remove()
            }
        }
    }

    /**
     * 绑定数据，以组件的方式展示
     */
    private fun bindData() {
        componentDirections.render(toDirectionsData(writingSection))
        componentStep.render(toStepData(writingSection, this, WritingStep.THIRD))
        componentParagraph.render(toParagraphData(writingSection, WritingStep.THIRD))
        componentEssay.render(toEssayData(writingSection, WritingStep.THIRD))
    }

    override fun onBackPressed() {
        when {
            // The checks run in priority order: the image preview first, then the word-search
            // panel, then the expanded slide panel. Only when none of them is open does the
            // activity handle back normally.
            imagePreviewer.handleBackPressed() -> {
                // 图片预览已处理返回键
            }
            !wordSearchWidget.isDismissed() -> {
                // 隐藏取词面板
                wordSearchWidget.dismiss()
            }
            componentSlidePanel.isExpanded() -> {
                // Only the state value 272 is passed here, with null as the second argument.
                componentSlidePanel.changeState(272, null)
            }
            else -> {
                super.onBackPressed()
            }
        }
    }
}
