/*
 * Runs one practice section as a paged quiz screen. It reads a serialized TrainingSection, title,
 * mode and start index from its launch intent, wires the top, page and bottom components, and
 * keeps currentIndex in step with the question on screen. Answers submitted from the page
 * component are uploaded; on success they are stored on the in-memory section, tracked with timing
 * data, and the page is locked to show the answer and explanation. In TRAINING mode, lifecycle
 * callbacks split each question's time into foreground spans and background stops, and leaving
 * returns the updated section as the activity result.
 */
package com.solvilix.biz.specialized.training.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.view.menu.MenuBuilder
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.solvilix.base.http.Model
import com.solvilix.base.http.SolvilixUserAgentBuilder
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultPanelStyle
import com.solvilix.biz.base.ktx.bindToActivity
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.ktx.subscribeApi
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.UserCache
import com.solvilix.biz.common.utils.postEvent
import com.solvilix.biz.misc.log.LogUtils
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.TrainingApi
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.Mode.TRAINING
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.api.model.UserUploadData
import com.solvilix.biz.specialized.training.common.event.TrainingTaskEvent
import com.solvilix.biz.specialized.training.common.helper.AppStateHelper
import com.solvilix.biz.specialized.training.common.helper.TrainingTracker
import com.solvilix.biz.specialized.training.common.info.TrainingPageInfo
import com.solvilix.biz.specialized.training.common.info.TrainingSourceInfo
import com.solvilix.biz.specialized.training.feedback.FeedbackWebActivity
import com.solvilix.biz.specialized.training.feedback.model.FeedBackMetaData
import com.solvilix.biz.specialized.training.feedback.model.VModelFeedBack
import com.solvilix.biz.specialized.training.report.TrainingReportActivity
import com.solvilix.biz.specialized.training.task.components.bottom.BottomComponent
import com.solvilix.biz.specialized.training.task.components.page.PageComponent
import com.solvilix.biz.specialized.training.task.components.page.QuestionType
import com.solvilix.biz.specialized.training.task.components.top.TopComponent
import com.solvilix.biz.specialized.training.task.filters.BottomFilters
import com.solvilix.biz.specialized.training.task.filters.PageFilters
import com.solvilix.biz.specialized.training.task.filters.TopFilters
import com.solvilix.tools.media.AudioPlayer
import com.solvilix.tools.media.MediaItem
import com.solvilix.tools.media.SimplePlayListener

class TrainingTaskActivity : BizActivity() {

    /**
     * Position in mTrainingSection.questions of the question on screen; onCreate leaves it at -1
     * when TRAINING mode finds no unanswered question, and onDestroy and the feedback menu test
     * for that.
     */
    private var currentIndex = 0

    private lateinit var mCmpTaskTopLabel: TopComponent

    private lateinit var mCmpTaskQuestion: PageComponent

    private lateinit var mCmpTaskBottom: BottomComponent

    private lateinit var mTrainingSection: TrainingSection

    private lateinit var mWordSearchWidget: WordSearchingWidget

    private var soundPlayer: AudioPlayer? = null

    /**
     * Start of the current timing span; it is re-marked on each page change, background stop and
     * foreground resume, so reportAnswer measures only the latest span.
     */
    private var startTimeMillis = 0L

    /**
     * Time from earlier spans of the current question, zeroed by resetTimers when the page
     * changes.
     */
    private var accumulatedTimeMillis = 0L

    /**
     * Background stops since the last page change; reportAnswer sends accumulatedTimeMillis only
     * when this is above zero.
     */
    private var stopCount = 0

    /**
     * Set by onStop when the app went to the background, so the next onResume does not add the
     * background gap to the total.
     */
    private var stoppedInBackground = false

    private var sectionTypeName: String = ""

    private var mode = TRAINING

    /**
     * Views that currently carry a word highlight, kept so clearHighlights can undo them when
     * another word is tapped or the lookup panel closes.
     */
    private val highlightedViews = ArrayList<View>()

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white) as Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setContentView(R.layout.biz_specialized_training_activity_training_task)
        if (intent != null) {
            val intent = intent!!
            title = intent.getStringExtra(KEY_TRAINING_TITLE)
            // The section arrives as JSON from createIntent and is held in memory, so answers
            // saved later change only this copy until onBackPressed returns it.
            mTrainingSection = Model.fromJson(intent.getStringExtra(KEY_TRAINING_SECTION), TrainingSection::class.java)
            currentIndex = intent.getIntExtra(KEY_TRAINING_START_INDEX, 0)
            mode = intent.getSerializableExtra(KEY_TRAINING_MODE) as Mode
            sectionTypeName = intent.getStringExtra(KEY_TRAINING_SECTION_TYPE_NAME)
            if (mode == TRAINING) {
                startTimeMillis = System.currentTimeMillis()
                stopCount = 0
                // TRAINING mode ignores the start index extra and resumes at the first question
                // whose userStatus is 0, which saveUserAnswers never sets once an answer is
                // stored.
                currentIndex = mTrainingSection.questions.indexOfFirst { it.userStatus == 0 }
                if (currentIndex == -1) {
                    toast("currentIndex is invalid")
                    // Returning here skips setupComponents, so the lateinit components stay unset;
                    // only currentIndex == -1 marks this state for later callbacks.
                    return
                }
            }
            setupComponents()
            showCurrentQuestion()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mode == Mode.TRAINING) {
            if (!AppStateHelper.isBackground(this)) {
                // Adds the time since the last mark to the running total, then re-marks. After a
                // background stop, onStop has already added the time before it, so only the
                // re-mark happens and the gap spent in the background is not counted on return.
                if (!stoppedInBackground) accumulatedTimeMillis += System.currentTimeMillis() - startTimeMillis
                stoppedInBackground = false
                startTimeMillis = System.currentTimeMillis()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (mode == Mode.TRAINING) {
            if (AppStateHelper.isBackground(this)) {
                stopCount++
                accumulatedTimeMillis += System.currentTimeMillis() - startTimeMillis
                stoppedInBackground = true
                // Re-marked here as well, although onResume marks it again on return, so the
                // background gap itself never enters either value.
                startTimeMillis = System.currentTimeMillis()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_specialized_training_task_menu, menu)
        // A menu item with a custom action view does not reach onOptionsItemSelected by itself, so
        // its click is forwarded there by hand.
        menu?.findItem(R.id.task_menu_item_feedback)?.actionView?.setOnClickListener {
            onOptionsItemSelected(menu?.findItem(R.id.task_menu_item_feedback))
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // 通过反射让溢出菜单显示图标
        if (menu != null && menu?.javaClass == MenuBuilder::class.java) {
            try {
                val method = menu::class.java.getDeclaredMethod("setOptionalIconsVisible", java.lang.Boolean.TYPE)
                method.isAccessible = true
                // If the reflective call fails, only the stack trace is printed and the menu is
                // still shown, without icons.
                method.invoke(menu, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.task_menu_item_feedback -> {
                // Reports the question currently shown; the tap is ignored when no question is
                // shown.
                if (currentIndex >= 0) sendFeedback(mTrainingSection.questions[currentIndex].id)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupComponents() {
        val topRoot = findViewById(R.id.task_top_root_view) as ViewGroup
        mCmpTaskTopLabel = TopComponent(this, topRoot)

        val centerRoot = findViewById(R.id.task_center_root_view) as ViewGroup
        // The first callback makes the given index current, redraws the top label and bottom bar
        // for it and restarts the timers; the second uploads a submitted answer against the
        // question at currentIndex.
        mCmpTaskQuestion = PageComponent(this, centerRoot,
                { index ->
                    currentIndex = index
                    updateTopLabel(index)
                    updateBottomBar(index)
                    resetTimers()
                },
                { userAnswer, traceData, questionType ->
                    uploadAnswerData(
                            mTrainingSection.questions[currentIndex].id,
                            listOf(userAnswer),
                            traceData,
                            questionType)
                },
                { view, word ->
                    if (mode == TRAINING) TrainingTracker.track(this, CLICK_WORD, TrainingPageInfo.pageName(), TrainingSourceInfo.sourceName())
                    // Tracking runs only in TRAINING mode, but highlighting and lookup happen in
                    // every mode.
                    highlightWord(view, word)
                },
                {
                    mWordSearchWidget.dismiss()
                },
                {
                    if (mode == TRAINING) TrainingTracker.track(this, CLICK_EXPLANATION, TrainingPageInfo.pageName(), TrainingSourceInfo.sourceName())
                }
        )

        val bottomRoot = findViewById(R.id.task_bottom_root_view) as ViewGroup
        // The last callback plays the transition sound, opens the report for this section and
        // closes the task screen.
        mCmpTaskBottom = BottomComponent(this, bottomRoot,
                { goPrevious() },
                { goNext() },
                { postEvent(TrainingTaskEvent()) },
                {
                    playTransitionSound()
                    startActivity(TrainingReportActivity.createIntent(this, mTrainingSection.id))
                    finish()
                })
        mWordSearchWidget = WordSearchingWidget.Builder(this)
                .setPanelStyle(DefaultPanelStyle())
                .setPanelListener(object : WordSearchingWidget.PanelListener {
                    override fun onPanelShow(panel: View) {

                    }

                    override fun onPanelUpdate(panel: View) {

                    }

                    override fun onPanelDismiss(panel: View) {
                        // Passing null clears the highlight on every recorded view, since no view
                        // is exempt.
                        clearHighlights(null)
                    }

                })
                .build()

    }

    /**
     * Called on each page change, so time, stops and the total are per question.
     */
    private fun resetTimers() {
        startTimeMillis = System.currentTimeMillis()
        accumulatedTimeMillis = 0L
        stopCount = 0
    }

    private fun reportAnswer(id: String, data: Pair<String, String>, questionType: QuestionType) {
        if (questionType == QuestionType.SINGLE_CHOICE) {
            // Worked example: page shown at 0 s, backgrounded at 10 s, resumed at 40 s, answered
            // at 45 s gives a duration of 5000 ms, accumulated 10000 ms and stopCount 1.
            TrainingTracker.trackAnswer(this, id, data.first, "", data.second,
                    System.currentTimeMillis() - startTimeMillis,
                    if (stopCount > 0) accumulatedTimeMillis else 0,
                    stopCount)
        } else if (questionType == QuestionType.BLANK_FILLING) {
            // For blank filling, the first trace value goes in the slot after the one used for
            // single choice, which is left blank here.
            TrainingTracker.trackAnswer(this, id, "", data.first, data.second,
                    System.currentTimeMillis() - startTimeMillis,
                    if (stopCount > 0) accumulatedTimeMillis else 0,
                    stopCount)
        }
    }

    private fun sendFeedback(questionId: String) {
        val user = UserCache.user(this)
        Log.d("TrainingTaskActivity", "${mTrainingSection.title}  第${currentIndex + 1}题, questionId: $questionId")
        // The description joins the section title, a 1-based question number (index 2 shows as 3),
        // the question title, and the stem or, when the stem is blank, the choice texts joined
        // with commas.
        val feedBackData = VModelFeedBack("https://support.qq.com/product/YOUR_PRODUCT_ID?d-wx-push=1",
                user.userIdStr, user.nickname, user.avatar,
                SolvilixUserAgentBuilder.ua(this),
                FeedBackMetaData(TrainingSourceInfo.sourceId(), sectionTypeName, questionId, mTrainingSection.title + "  第${currentIndex + 1}题  "
                        + mTrainingSection.questions[currentIndex].title + " "
                        + if (mTrainingSection.questions[currentIndex].questionStem.isNotBlank()) mTrainingSection.questions[currentIndex].questionStem else mTrainingSection.questions[currentIndex].choices.asIterable().map { it.choiceContent }.joinToString(",")
                        , mTrainingSection.id, UserCache.user(this).username))

        startActivity(FeedbackWebActivity.createIntent(this, feedBackData))
    }

    private fun highlightWord(view: View, word: String) {
        // Clears highlights on all other views but keeps the tapped one, so a second word in the
        // same view does not wipe that view before the new search.
        clearHighlights(view)
        mWordSearchWidget.search(word)
        // Each view is recorded once even when several words in it are tapped.
        if (!highlightedViews.contains(view))
            highlightedViews.add(view)
    }

    private fun clearHighlights(activeView: View?) {
        // Iterates over a copy because views are removed from highlightedViews inside the loop,
        // which would break iteration over the list itself.
        highlightedViews.toList().forEach { view ->
            if (view != activeView) {
                if (view is WordSearchingView) {
                    view.clearHighlight()
                } else if (view is MarkdownView) {
                    // Markdown content is a web view, so its highlight is removed by running a
                    // script function in the loaded page.
                    view.loadUrl("javascript:clearAllHighlightEffect()")
                }
                highlightedViews.remove(view)
            }
        }
    }

    private fun playTransitionSound() {
        // Any earlier player is released before a new one is made, so repeated taps never keep two
        // players alive.
        if (soundPlayer != null) {
            soundPlayer?.release()
            soundPlayer = null
        }
        soundPlayer = AudioPlayer(this)
        val item = MediaItem.Builder().setAssetPath("biz_specialized_training/sound/biz_specialized_training_transition_report.aac").build()
        soundPlayer?.play(item, object : SimplePlayListener() {
            override fun onComplete(item: MediaItem) {
                // The player releases itself once playback completes; onDestroy covers the case
                // where the screen closes first.
                soundPlayer?.release()
                soundPlayer = null
            }
        })
    }

    private fun saveUserAnswers(userAnswers: List<String>) {
        val question = mTrainingSection.questions[currentIndex]
        // Only the first stored answer counts, so a question already answered keeps its original
        // answers and status.
        if (question.userAnswers.isEmpty()) {
            question.userAnswers = userAnswers
            // Status 2 when the first given answer equals the first correct answer, otherwise 1;
            // for example answers ["B"] and user ["C"] gives 1.
            question.userStatus = if (question.answers[0] == userAnswers[0]) 2 else 1
        }
    }

    private fun goNext() {
        // The index moves before the page component is told to move, so it already names the new
        // question.
        currentIndex++
        mCmpTaskQuestion.showNext()
    }

    private fun goPrevious() {
        currentIndex--
        mCmpTaskQuestion.showPrevious()
    }

    /**
     * Used only at start-up; later page changes go through the page component's index callback
     * instead.
     */
    private fun showCurrentQuestion() {
        updateTopLabel(currentIndex)
        mCmpTaskQuestion.setQuestion(PageFilters.build(mTrainingSection, this, currentIndex, mode))
        updateBottomBar(currentIndex)
    }

    private fun updateBottomBar(index: Int) {
        mCmpTaskBottom.setState(BottomFilters.build(mTrainingSection, index, mode))
    }

    private fun updateTopLabel(index: Int) {
        mCmpTaskTopLabel.setLabel(TopFilters.build(mTrainingSection, index))
    }

    private fun uploadAnswerData(
            questionId: String,
            userAnswers: List<String>,
            traceData: Pair<String, String>,
            questionType: QuestionType
    ) {
        showLoading()
        TrainingApi.service(this)
                .uploadAnswer(questionId, UserUploadData(
                        userAnswers = userAnswers,
                        sectionComplete = if (currentIndex == mTrainingSection.questions.size - 1) 1 else 0,
                        sectionId = mTrainingSection.id
                ))
                .bindToActivity(this)
                .subscribeApi(
                        { _ ->
                            hideLoading()
                            // The answer is saved before reportAnswer and updateBottomBar run, so
                            // both see the question's new status.
                            saveUserAnswers(userAnswers)
                            val page = mCmpTaskQuestion
                            reportAnswer(mTrainingSection.questions[currentIndex].id, traceData, questionType)
                            page.lockInput()
                            // Only the first user answer is shown, matching the single-item list
                            // that the submit callback builds.
                            page.showAnswer(userAnswers[0])
                            page.showExplanation()
                            page.refreshQuestion()
                            updateBottomBar(currentIndex)
                        },
                        { error ->
                            hideLoading()
                            // On failure nothing is saved and the input is not locked, so the same
                            // question can be submitted again.
                            toast("网络出错，请重新提交题目!")
                            LogUtils.log("TrainingTaskActivity", error?.message.toString())
                        }
                )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The components exist only if onCreate got past its early return, which leaves
        // currentIndex at -1.
        if (currentIndex != -1) mCmpTaskQuestion.release()
        if (soundPlayer != null) {
            soundPlayer?.release()
            soundPlayer = null
        }
    }

    override fun onBackPressed() {
        if (mode == TRAINING) {
            showConfirmDialog(
                    this,
                    "是否要退出当前练习",
                    "继续训练",
                    "退出",
                    false,
                    null,
                    {
                        val intent = Intent()
                        intent.putExtra(KEY_TRAINING_SECTION, Model.toJson(mTrainingSection))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    })

        } else {
            // Other modes leave at once with no result set.
            super.onBackPressed()
        }
    }

    companion object Launcher {
        private const val KEY_TRAINING_SECTION = "key_training_section"
        private const val KEY_TRAINING_TITLE = "key_training_title"
        private const val KEY_TRAINING_START_INDEX = "key_training_start_index"
        private const val KEY_TRAINING_MODE = "key_training_mode"
        private const val KEY_TRAINING_SECTION_TYPE_NAME = "key_training_section_type_name"
        private const val CLICK_WORD = "word_click"
        private const val CLICK_EXPLANATION = "explanation_view_click"

        /**
         * The section travels as JSON and the mode as a Serializable extra; startIndex is used
         * only outside TRAINING mode, which picks its own starting question.
         */
        fun createIntent(
                context: Context,
                trainingSection: TrainingSection,
                sectionTypeName: String = "",
                trainingMode: Mode = TRAINING,
                title: String,
                startIndex: Int = 0): Intent {

            val intent = Intent(context, TrainingTaskActivity::class.java)
            intent.putExtra(KEY_TRAINING_SECTION, Model.toJson(trainingSection))
            intent.putExtra(KEY_TRAINING_TITLE, title)
            intent.putExtra(KEY_TRAINING_START_INDEX, startIndex)
            intent.putExtra(KEY_TRAINING_MODE, trainingMode)
            intent.putExtra(KEY_TRAINING_SECTION_TYPE_NAME, sectionTypeName)
            return intent
        }
    }
}
