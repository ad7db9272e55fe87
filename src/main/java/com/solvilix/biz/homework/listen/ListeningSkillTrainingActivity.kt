/*
 * Shows a listening skill training screen: a pager of audio questions that cannot be swiped, a
 * bottom bar with previous, next and home actions, and a word lookup panel. onCreate reads a title
 * and a JSON listening section from the intent, then builds components, wires events and loads
 * questions. Page components are cached by position and reused when the pager rebuilds a page.
 * currentPageComponent tracks the page on screen, so pausing and auto-play act on that page. Word
 * views that show a highlight are tracked so that at most one keeps it.
 */
package com.solvilix.biz.homework.listen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solvilix.base.http.Model
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle
import com.solvilix.biz.base.cview.ScrollableViewPager
import androidx.viewpager.widget.ViewPager
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.common.session.HomeworkSession
import com.solvilix.biz.homework.common.api.model.ListeningSection
import com.solvilix.biz.homework.home.TaskHomeActivity
import com.solvilix.biz.homework.listen.adapter.QuestionPageAdapter
import com.solvilix.biz.homework.listen.components.bottom.BottomComponent
import com.solvilix.biz.homework.listen.components.page.PageComponent
import com.solvilix.biz.homework.listen.filters.PaperQuestionFactory
import com.solvilix.biz.homework.listen.filters.VModelSkillAudioQuestion

class ListeningSkillTrainingActivity : BizActivity() {

    // 听力技能训练标题
    private var title: String = ""
    // 当前小节
    private lateinit var listeningSection: ListeningSection
    /**
     * Views that currently show a word highlight; dismissOtherWordSearchViews trims this list to
     * the view last tapped, or empties it.
     */
    private val wordSearchingViews = mutableListOf<WordSearchingView>()

    // 工具条
    override fun getToolbar(): Toolbar = findViewById(R.id.toolbar_white)

    // 分页适配器
    private lateinit var questionPageAdapter: QuestionPageAdapter
    // 底部动作条
    private lateinit var bottomComponent: BottomComponent
    // 题目列表
    private lateinit var questionList: List<VModelSkillAudioQuestion>

    // 划词小部件
    private lateinit var wordSearchWidget: WordSearchingWidget
    // 当前显示页面的针对VModelSkillAudioQuestion业务的视图封装
    private var currentPageComponent: PageComponent? = null
    // 缓存针对VModelSkillAudioQuestion业务的视图封装， 为了重复利用
    private val pageComponents: MutableMap<Int, PageComponent> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_homework_activity_listening_skill_training)

        intent?.let {
            title = it.getStringExtra(KEY_DATA_TITLE)
            // The section arrives as JSON, written by createIntent through Model.toJson.
            listeningSection = Model.fromJson(it.getStringExtra(KEY_DATA_LISTENING_SECTION), ListeningSection::class.java)

            setTitle(title)

            // Order matters: initEvents configures the adapter and bottom bar that initComponents
            // creates, and loadQuestions binds the bottom bar to position 0.
            initComponents()
            initEvents()
            loadQuestions()
        }
    }

    private fun initComponents() {
        initPager()


        bottomComponent = BottomComponent(this, findViewById<FrameLayout>(R.id.training_layout_bottom))

        wordSearchWidget = WordSearchingWidget.Builder(this)
                .setStyle(DefaultWordSearchingStyle())
                .setListener(object : WordSearchingWidget.StateListener {
                    override fun onDismissed(panel: View) {
                        // Passing null means no view matches the identity check, so every tracked
                        // highlight is cleared when the panel closes.
                        dismissOtherWordSearchViews(null)
                    }

                    override fun onShown(panel: View) {

                    }

                    override fun onExpanded(panel: View) {

                    }
                }).build()
    }

    private fun initPager() {
        questionPageAdapter = QuestionPageAdapter()

        findViewById<ScrollableViewPager>(R.id.training_layout_vp).apply {
            // Swiping is off, so pages change only through setCurrentItem in showPreviousQuestion
            // and showNextQuestion.
            setScrollable(false)
            setAdapter(questionPageAdapter)
        }
    }

    private fun initEvents() {
        // Starts from an empty cache so that createPageView builds and wires every page anew.
        pageComponents.clear()
        questionPageAdapter.configure {

            createView { parent, position, question ->
                createPageView(parent, position, question)
            }

            onSelected {
                if (currentPageComponent != null && it.isAutoPlay) {
                    val component = requireNotNull(currentPageComponent)
                    // post queues play on the view's message queue instead of running it inside
                    // the selection callback.
                    component.view.post {
                        component.play()
                    }
                }
            }
        }

        findViewById<ScrollableViewPager>(R.id.training_layout_vp).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {
                // This is null when the pager has not built that page yet; pause and auto-play
                // then do nothing for it.
                currentPageComponent = pageComponents[position]
                bindBottomQuestion(position)
            }
        })

        bottomComponent.setCallbacks {
            onPrevious { showPreviousQuestion() }

            onNext { showNextQuestion() }

            onHome {
                val intent = TaskHomeActivity.createIntent(this@ListeningSkillTrainingActivity, HomeworkSession.current())
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }


    private fun showPreviousQuestion() {
        // Pausing first stops the audio of the page being left before the index moves by one.
        pauseCurrentPage()
        findViewById<ScrollableViewPager>(R.id.training_layout_vp).let {
            it.setCurrentItem(it.currentItem - 1)
        }

    }

    private fun showNextQuestion() {
        pauseCurrentPage()
        findViewById<ScrollableViewPager>(R.id.training_layout_vp).let {
            it.setCurrentItem(it.currentItem + 1)
        }
    }


    private fun createPageView(parent: ViewGroup, position: Int, question: VModelSkillAudioQuestion): View {

        // Reuses the cached component for this position, so a page rebuilt by the pager keeps its
        // callbacks and only rebinds the question; currentPageComponent is then reset to the page
        // at the pager's current item.
        currentPageComponent = pageComponents[position]

        return (currentPageComponent?.apply {
            bind(question)

        }?.view ?: PageComponent(this, parent).apply {
            bind(question)
            currentPageComponent = this

            setPageComponentEvent(position, question)

            pageComponents[position] = this
        }.view).also {
            // Example: while item 0 is shown, the pager builds page 1 ahead of time; without this
            // line, pausing would act on page 1.
            currentPageComponent = pageComponents[findViewById<ScrollableViewPager>(R.id.training_layout_vp).currentItem]
        }

    }

    private fun setPageComponentEvent(position: Int, question: VModelSkillAudioQuestion) {
        currentPageComponent?.setCallbacks {

            onPlayEnd {
                // Clearing the flag keeps onSelected from replaying this question when its page is
                // selected again; the bottom bar is then rebound for the same position.
                question.isAutoPlay = false
                bindBottomQuestion(position)
            }

            onWordClick { view, word ->
                showWordSearch(view as WordSearchingView, word)
            }
        }
    }

    private fun loadQuestions() {
        val questions = PaperQuestionFactory.create(listeningSection, this)

        // Only VModelSkillAudioQuestion items are kept, and every position used by the pager and
        // the bottom bar indexes this filtered list.
        questionList = questions.filterIsInstance<VModelSkillAudioQuestion>()

        questionPageAdapter.setQuestions(questionList)

        bindBottomQuestion(0)
    }

    private fun bindBottomQuestion(position: Int) {
        // Positions past the end are ignored; for example, with an empty list,
        // bindBottomQuestion(0) does nothing.
        if (position >= questionList.size) return
        val question = PaperQuestionFactory.getQuestion(questionList, position)
        bottomComponent.bind(question)
    }

    private fun showWordSearch(view: WordSearchingView, word: String) {
        // Other highlights are cleared before the lookup, and the tapped view is added only once.
        dismissOtherWordSearchViews(view)
        wordSearchWidget.search(word)

        if (!wordSearchingViews.contains(view)) {
            wordSearchingViews.add(view)
        }
    }

    private fun dismissOtherWordSearchViews(view: WordSearchingView?) {
        // A copy is iterated because items are removed from the list inside the loop; the match is
        // by identity, not equality.
        wordSearchingViews.toList().forEach {
            if (it !== view)  {
                it.clear()
                wordSearchingViews.remove(it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Only the page on screen is paused, so its audio stops when the screen leaves the
        // foreground.
        pauseCurrentPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each page's audio player is released with the screen.
        pageComponents.values.forEach { it.destroy() }
    }

    override fun onBackPressed() {
        // Back first closes an open word panel; only the next press leaves the screen.
        if (!wordSearchWidget.isDismissed()) {
            wordSearchWidget.dismiss()
            return
        }
        super.onBackPressed()
    }

    private fun pauseCurrentPage() {
        currentPageComponent?.pause()
    }

    companion object IntentFactory  {

        private const val KEY_DATA_TITLE = "key_data_title"
        private const val KEY_DATA_LISTENING_SECTION = "key_data_listening_section"

        /**
         * The keys here must match the extras that onCreate reads, and the section is serialized
         * as JSON for it.
         */
        fun createIntent(context: Context, title: String, listeningSection: ListeningSection): Intent {
            return Intent(context, ListeningSkillTrainingActivity::class.java).apply {
                putExtra(KEY_DATA_TITLE, title)
                putExtra(KEY_DATA_LISTENING_SECTION, Model.toJson(listeningSection))
            }
        }
    }
}
