/*
 * Runs a listening-paper exercise screen. The title and a JSON-encoded ListeningSection arrive
 * through the intent. From them the screen builds a question stem, an audio player, and an essay
 * inside a slide panel, plus a word-lookup widget, wires their listeners, and renders the first
 * question the factory produces. Tapping an essay word highlights it and looks it up. Tapped views
 * are kept in a list, so older highlights are cleared when another word is tapped or the widget is
 * dismissed. Back presses close the widget first, then act on an expanded panel, and only then
 * leave the screen.
 */
package com.solvilix.biz.homework.listen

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
import com.solvilix.biz.base.ktx.dp2px
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.common.BizActivity
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.api.model.ListeningSection
import com.solvilix.biz.homework.components.essay.EssayComponent
import com.solvilix.biz.homework.common.cview.panel.SlidePanelComponent
import com.solvilix.biz.homework.listen.components.audio.AudioPlayerComponent
import com.solvilix.biz.homework.listen.components.stem.StemComponent
import com.solvilix.biz.homework.listen.filters.PaperQuestionFactory
import com.solvilix.biz.homework.listen.filters.VModelPaperAudioQuestion

class ListeningPaperTrainingActivity : BizActivity() {

    private lateinit var mListeningSection: ListeningSection
    private lateinit var mComponentQuestionStem: StemComponent
    private lateinit var mComponentBackAudioPlayer: AudioPlayerComponent
    private lateinit var mComponentSlidePanel: SlidePanelComponent
    private lateinit var mComponentEssay: EssayComponent
    private lateinit var mWordSearchWidget: WordSearchingWidget
    /**
     * Views that currently carry a highlight. highlightWord never adds the same view twice, and
     * clearOtherHighlights clears and drops every entry except the one it is told to keep.
     */
    private val highlightedViews = arrayListOf<View>()

    private var title: String = ""

    companion object {
        private const val KEY_DATA_TITLE = "key_data_title"
        private const val KEY_DATA_LISTENING_SECTION = "key_data_listening_section"

        fun createIntent(
            context: Context,
            title: String,
            listeningSection: ListeningSection
        ): Intent {
            val intent = Intent(context, ListeningPaperTrainingActivity::class.java)
            intent.putExtra(KEY_DATA_TITLE, title)
            // The section travels as a JSON string, and onCreate turns it back into a
            // ListeningSection with Model.fromJson, so both sides must use the same key and class.
            intent.putExtra(KEY_DATA_LISTENING_SECTION, Model.toJson(listeningSection))
            return intent
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_listening_paper_training)

        // Every lateinit field is assigned only inside this block, and onStart, onDestroy and
        // onBackPressed read those fields, so they depend on this block having run.
        if (intent != null) {
            title = requireNotNull(intent).getStringExtra(KEY_DATA_TITLE)
            mListeningSection = Model.fromJson(
                requireNotNull(intent).getStringExtra(KEY_DATA_LISTENING_SECTION),
                ListeningSection::class.java
            )
            setTitle(title)

            // The order matters: setupComponents creates the objects that bindEvents attaches
            // listeners to and that bindQuestion renders into.
            setupComponents()
            bindEvents()
            findViewById<IndicatorWrapper>(R.id.indicator_wrapper).visibility = View.VISIBLE
            bindQuestion()
        }
    }

    private fun setupComponents() {
        mComponentQuestionStem = StemComponent(
            this,
            findViewById(R.id.paper_training_layout_content),
            false
        )
        mComponentBackAudioPlayer = AudioPlayerComponent(
            this,
            findViewById(R.id.paper_training_layout_content),
            false
        )

        mComponentSlidePanel = SlidePanelComponent(
            this,
            findViewById(R.id.paper_training_layout_view_root)
        )
        // The essay is created inside the slide panel's content container, and its view is then
        // handed back to the panel as its content.
        mComponentEssay = EssayComponent(this, mComponentSlidePanel.getContentContainer())
        mComponentSlidePanel.setContent(mComponentEssay.getContentView(), mComponentEssay.getContentView())

        // Posting defers the work until after layout, so the toolbar's measuredHeight is real. For
        // example, if 50dp is 150px and the toolbar measures 168px, the top offset is 318px.
        findViewById<FrameLayout>(R.id.paper_training_layout_view_root).post {
            mComponentSlidePanel.setTopOffset(dp2px(50F) + findViewById<Toolbar>(R.id.toolbar_white).measuredHeight)
        }

        mWordSearchWidget = WordSearchingWidget.Builder(this)
            .setStyle(DefaultWordSearchingStyle())
            .setListener(object : WordSearchingWidget.StateListener {
                override fun onShown(panel: View) {
                }

                override fun onExpanded(panel: View) {
                }

                override fun onDismissed(panel: View) {
                    // Passing null keeps no view, so dismissing the lookup clears every highlight.
                    clearOtherHighlights(null)
                }
            })
            .build()
    }

    private fun bindEvents() {
        mComponentSlidePanel.setListener {
            onProgressChanged { _, newState ->
                if (newState <= 0.5F) {
                    this@ListeningPaperTrainingActivity.mComponentEssay.updateOffset(15F + 5 * newState * 2)
                }
            }
        }
        mComponentEssay.setListener {
            onEssayWordClicked { view, word ->
                highlightWord(view, word)
            }
            // Starting a recording closes any open word lookup.
            onRecordButtonClicked {
                this@ListeningPaperTrainingActivity.mWordSearchWidget.dismiss()
            }
            onSubmit {
                // Submitting hides the indicator that onCreate made visible.
                findViewById<IndicatorWrapper>(R.id.indicator_wrapper).visibility = View.GONE
            }
        }
    }

    private fun bindQuestion() {
        // Only the first question is used, and first() throws if the factory returns an empty
        // list. A question of any other type renders nothing.
        val question = PaperQuestionFactory.create(mListeningSection, this).first()
        if (question is VModelPaperAudioQuestion) {
            mComponentQuestionStem.render(question.stem)
            mComponentBackAudioPlayer.render(question.audioItem)
            mComponentEssay.render(question.essay)
        }
    }

    // 高亮单词
    private fun highlightWord(view: View, text: String) {
        // 先清除之前的所有高亮
        clearOtherHighlights(view)
        // 调起翻译详情
        mWordSearchWidget.search(text)
        // 保存目前的高亮
        if (!highlightedViews.contains(view)) highlightedViews.add(view)
    }

    // 清除高亮
    private fun clearOtherHighlights(view: View?) {
        // The explicit iterator lets entries be removed during the loop without a
        // ConcurrentModificationException.
        val iterator = highlightedViews.iterator()
        while (iterator.hasNext()) {
            val v = iterator.next()
            // This is an identity check: only the exact view passed in survives. With null, every
            // entry is cleared.
            if (v !== view) {
                if (v is WordSearchingView) {
                    v.clear()
                } else if (v is MarkdownView) {
                    // A MarkdownView's highlight lives in its page, so it is cleared by calling a
                    // JavaScript function there.
                    v.loadUrl("javascript:clearAllHighlightEffect()")
                }
                // Each non-kept view is removed, even one of neither type whose highlight was not
                // cleared.
                iterator.remove()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The audio player gets the activity's start and destroy callbacks so its playback follows
        // the screen's lifecycle.
        mComponentBackAudioPlayer.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        mComponentBackAudioPlayer.onDestroy()
    }

    override fun onBackPressed() {
        when {
            // Back presses are handled in priority order: an open lookup widget is dismissed
            // first.
            !mWordSearchWidget.isDismissed() -> {
                mWordSearchWidget.dismiss()
            }
            mComponentSlidePanel.isExpanded() -> {
                // An expanded panel is given a state change instead of the activity closing.
                mComponentSlidePanel.changeState(272, null)
            }
            else -> {
                super.onBackPressed()
            }
        }
    }
}
