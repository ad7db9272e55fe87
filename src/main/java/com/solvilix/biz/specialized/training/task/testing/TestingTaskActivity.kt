/*
 * Runs a mock exam for one training section: the section, title and mode arrive as intent extras,
 * the section's zt content is drawn by an audio component and a question list component, and
 * answers come back through the list's listener callbacks. Each submitted answer is uploaded, then
 * written into the in-memory section and the list, and the finish button turns active once every
 * question has an answer. In training mode the first finish tap reveals the analysis and the
 * second opens the report, while other modes just close. onCreate must fill trainingSection and
 * build the components before initEvents and loadTestingContent use them.
 */
package com.solvilix.biz.specialized.training.task.testing

import com.solvilix.biz.specialized.training.common.api.SpecializedTrainingApi2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.Model
import com.solvilix.base.http.SolvilixUserAgentBuilder
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.getCompatColor
import com.solvilix.biz.base.ktx.getCompatDrawable
import com.solvilix.biz.base.ktx.onClick
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.AccountHelper
import com.solvilix.biz.common.utils.EventBusUtils
import logging.Logger
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.api.model.TrainingSectionUtils
import com.solvilix.biz.specialized.training.common.api.model.UserUploadData
import com.solvilix.biz.specialized.training.common.event.AnswerSubmittedEvent
import com.solvilix.biz.specialized.training.common.event.FinishEvent
import com.solvilix.biz.specialized.training.common.event.TestingFinishEvent
import com.solvilix.biz.specialized.training.common.provider.TrainingAppInfoProvider
import com.solvilix.biz.specialized.training.feedback.FeedbackWebActivity
import com.solvilix.biz.specialized.training.feedback.model.FeedBackMetaData
import com.solvilix.biz.specialized.training.feedback.model.VModelFeedBack
import com.solvilix.biz.specialized.training.report.testing.TestingReportActivity
import com.solvilix.biz.specialized.training.task.testing.components.audio.AudioComponent
import com.solvilix.biz.specialized.training.task.testing.components.questions.QuestionListComponent
import com.solvilix.biz.specialized.training.task.testing.mapper.QuestionsWrapperMapper
import com.solvilix.biz.specialized.training.task.testing.mapper.TestingSectionMapper
import kotlinx.android.synthetic.main.biz_specialized_training_activity_testing_task.*

/**
 * 真题模考
 */
class TestingTaskActivity : BizActivity() {

    // Looks the toolbar up in the layout set in onCreate.
    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    // Decoded from JSON in onCreate and then changed by markQuestionAnswer, so it is the live copy
    // handed back to the caller by the previous button.
    private lateinit var trainingSection: TrainingSection
    private lateinit var questionListComponent: QuestionListComponent
    private lateinit var audioComponent: AudioComponent

    // Becomes true either in loadTestingContent, when no answer is blank, or through the list's
    // onAllAnswered callback; until then the finish button ignores taps.
    private var allAnswered: Boolean = false
    // Only read in training mode: the first finish tap sets it and shows the analysis, and the
    // next tap opens the report.
    private var testingFinished: Boolean = false

    // Replaced by the intent extra in onCreate.
    private var mode: Mode = Mode.TRAINING

    companion object Launcher {
        private const val KEY_DATA_TRAINING_SECTION = "key_data_training_section"
        private const val KEY_DATA_TESTING_MODE = "key_data_testing_mode"
        private const val KEY_DATA_TESTING_TITLE = "key_data_testing_title"

        /**
         * The section travels as JSON through Model, and the mode as a Serializable extra, because
         * onCreate reads it back with getSerializableExtra and casts it to Mode.
         */
        fun createIntent(context: Context, title: String, trainingSection: TrainingSection, testingMode: Mode): Intent {
            val intent = Intent(context, TestingTaskActivity::class.java)
            intent.putExtra(KEY_DATA_TRAINING_SECTION, Model.toJson(trainingSection))
            intent.putExtra(KEY_DATA_TESTING_TITLE, title)
            intent.putExtra(KEY_DATA_TESTING_MODE, testingMode)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_specialized_training_activity_testing_task)

        // The title, section and mode are all read first, because initViews must build the
        // components before initEvents sets their listeners and loadTestingContent reads mode and
        // trainingSection.
        intent?.let {
            setTitle(requireNotNull(intent).getStringExtra(KEY_DATA_TESTING_TITLE))
            trainingSection = Model.fromJson(requireNotNull(intent).getStringExtra(KEY_DATA_TRAINING_SECTION), TrainingSection::class.java)
            // The mode extra must be present, since a missing value makes this cast throw.
            mode = requireNotNull(intent).getSerializableExtra(KEY_DATA_TESTING_MODE) as Mode
            initViews()
            initEvents()
            loadTestingContent()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_specialized_training_task_menu, menu)
        // Taps on an action view do not reach onOptionsItemSelected by themselves, so the listener
        // forwards them there and records the click for analytics.
        val feedbackMenuItem = menu?.findItem(R.id.task_menu_item_feedback)
        feedbackMenuItem?.actionView?.setOnClickListener {
            onOptionsItemSelected(feedbackMenuItem)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Reflection turns on icons in the overflow menu only when the menu is exactly a
        // MenuBuilder; if the call fails, the trace is printed and the menu is still prepared.
        if (menu != null && menu.javaClass == MenuBuilder::class.java) {
            try {
                val method = menu.javaClass.getDeclaredMethod("setOptionalIconsVisible", java.lang.Boolean.TYPE)
                method.isAccessible = true
                method.invoke(menu, java.lang.Boolean.TRUE)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return super.onPrepareOptionsMenu(menu)
    }

    // Handles the feedback item first, then lets the base class handle the item, tracks it for
    // analytics and returns the base result.
    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.task_menu_item_feedback -> sendFeedback()
        }
        val b = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return b
    }

    // The metadata joins the section's question ids with commas, so ids "a" and "b" give "a,b",
    // and it uses an empty string when zt is null.
    private fun sendFeedback() {
        val loginUser = AccountHelper.getUser(this)
        val feedback = VModelFeedBack(
                "https://support.qq.com/product/YOUR_PRODUCT_ID?d-wx-push=1",
                loginUser.userIdStr,
                loginUser.nickname,
                loginUser.avatar,
                SolvilixUserAgentBuilder.ua(this),
                FeedBackMetaData(
                        TrainingAppInfoProvider.getAppInfo(),
                        trainingSection.sectionTypeName,
                        trainingSection.zt?.questions?.joinToString(separator = ",") { it.id } ?: "",
                        "${trainingSection.title}-真题模拟",
                        trainingSection.id,
                        AccountHelper.getUser(this).username
                )
        )
        startActivity(FeedbackWebActivity.createIntent(this, feedback))
    }

    private fun initViews() {
        // Both casts expect the layout's root views to be a LinearLayout and a ScrollView.
        audioComponent = AudioComponent(this, testing_view_root_audio as LinearLayout)
        questionListComponent = QuestionListComponent(this, testing_view_root_questions as ScrollView)
        wordSearchWidget = WordSearchingWidget
                .Builder(this)
                .setStyle(DefaultWordSearchingStyle())
                .setListener(object : WordSearchingWidget.StateListener {
                    override fun onDismissed(panel: View) {
                        // Passing null matches no view, so dismissing the panel clears every
                        // highlight.
                        clearHighlightsExcept(null)
                    }

                    override fun onShown(panel: View) {
                    }

                    override fun onExpanded(panel: View) {
                    }
                })
                .build()
    }

    // Built in initViews, so highlightWord only works after that call.
    private lateinit var wordSearchWidget: WordSearchingWidget

    private fun initEvents() {
        onClick(testing_bottom_btn_prev) {

            // In mistakes mode the previous button does nothing unless the section allows going back.
            if (mode == Mode.MISTAKES && !TrainingSectionUtils.canGoPrevious(trainingSection)) {
                return@onClick
            }

            // Only training mode returns the section, including answers recorded by
            // markQuestionAnswer, as the result; other modes finish without one.
            if (mode == Mode.TRAINING) {
                val intent = Intent().apply {
                    putExtra(KEY_DATA_TRAINING_SECTION, Model.toJson(trainingSection))
                }
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
        onClick(testing_bottom_btn_finish) {
            // Until every question is answered, taps do nothing. Outside training mode, and after
            // the analysis in training mode, the tap closes the screen.
            if (allAnswered) {
                if (mode == Mode.TRAINING && !testingFinished) {
                    testingFinished = true
                    questionListComponent.showAnalysis()
                    updateFinishButton()
                    // The analysis is shown from the first question, so the list scrolls back to
                    // the top.
                    testing_view_root_questions.fullScroll(View.FOCUS_UP)
                } else {
                    if (mode == Mode.TRAINING && testingFinished) {
                        // The report is started before closeActivity finishes this screen.
                        startActivity(TestingReportActivity.getIntent(this@TestingTaskActivity, trainingSection.id))
                    }
                    closeActivity()
                }
            }
        }

        questionListComponent.setListener {
            onAnswerSubmitted { questionId, userAnswer, isAnswerCorrect, questionStatus ->
                uploadUserAnswer(questionId, userAnswer, isAnswerCorrect, questionStatus)
            }
            onAllAnswered {
                allAnswered = true
                updateFinishButton()
            }
            onWordSelected { view, word ->
                highlightWord(view, word)
            }
        }
    }
    // Views that currently show a highlight from a word search.
    private val highlightedViews = mutableListOf<View>()
    // An explicit iterator allows removal while looping. Word search views are cleared directly
    // and markdown views through a JavaScript call, while other view types are only dropped from
    // the list.
    private fun clearHighlightsExcept(view: View?) {
        val iterator = highlightedViews.iterator()
        while (iterator.hasNext()) {
            val v = iterator.next()
            if (v != view) {
                when (v) {
                    is WordSearchingView -> {
                        v.clear()
                    }
                    is MarkdownView -> {
                        v.loadUrl("javascript:clearAllHighlightEffect()")
                    }
                }
                iterator.remove()
            }
        }
    }

    private fun highlightWord(view: View, word: String) {
        // Only the tapped view keeps its highlight, and the contains check stops it from being
        // added a second time.
        clearHighlightsExcept(view)
        wordSearchWidget.search(word)
        if (!highlightedViews.contains(view)) {
            highlightedViews.add(view)
        }
    }

    private fun uploadUserAnswer(questionId: String, userAnswer: String, isCorrect: Boolean, questionStatus: Int) {
        showProgressDialog()
        // The request is bound to this activity's lifecycle. On success, AnswerSubmittedEvent is
        // posted only for questionStatus 1, and then the section and the list are updated.
        subscribeBy(bindToLifecycle(SpecializedTrainingApi2.getInstance(this).uploadTrainingQuestion(questionId, UserUploadData(listOf(userAnswer), trainingSection.id, questionStatus)), this), {
            dismissProgressDialog()
            if (questionStatus == 1) {
                EventBusUtils.post(AnswerSubmittedEvent())
            }
            markQuestionAnswer(questionId, userAnswer, isCorrect)
            questionListComponent.updateUserAnswer(questionId, userAnswer)
        }, {
            // On failure the local state stays unchanged, so the user can submit the answer again
            // after the network-error toast.
            dismissProgressDialog()
            showToast("网络出错，请重新提交题目!")
            Logger.error("TestingTaskActivity", it?.message.toString())
        })
    }

    // An unknown questionId changes nothing. For example, a correct answer "B" to question q1 sets
    // userAnswers to ["B"] and userStatus to 2, and a wrong answer gives 1.
    private fun markQuestionAnswer(questionId: String, userAnswer: String, isCorrect: Boolean) {
        trainingSection.zt?.takeIf { it.questions.isNotEmpty() }?.let { zt ->
            val question = zt.questions.firstOrNull { it.id == questionId }
            question?.apply {
                userAnswers = listOf(userAnswer)
                userStatus = if (isCorrect) 2 else 1
            }
        }
    }

    // Uses the same check as the previous-button click guard, so the inactive icon shows exactly
    // when taps are ignored.
    private fun updatePrevButton() {
        if (mode == Mode.MISTAKES && !TrainingSectionUtils.canGoPrevious(trainingSection)) {
            testing_bottom_btn_prev.setImageDrawable(getCompatDrawable(this, R.drawable.biz_specialized_training_icon_task_prev_btn_inactive))
        } else {
            testing_bottom_btn_prev.setImageDrawable(getCompatDrawable(this, R.drawable.biz_specialized_training_icon_task_prev_btn_active))
        }
    }

    // Outside training mode the label always means back to home. In training mode it reads view
    // analysis before the analysis is shown and finish test afterwards. For example, training with
    // all answered and the test not yet finished gives the view-analysis label, the active
    // gradient and a visible mask.
    private fun updateFinishButton() {
        if (mode != Mode.TRAINING) {
            testing_bottom_btn_finish.text = "返回首页"
        } else {
            testing_bottom_btn_finish.text = when (testingFinished) {
                true -> "完成测试"
                else -> "查看解析"
            }
        }
        if (allAnswered) {
            testing_bottom_btn_finish.background = getCompatDrawable(this, R.drawable.biz_specialized_training_bg_btn_oval_fill_active_gradient)
            testing_bottom_btn_finish.setTextColor(getCompatColor(this, R.color.biz_specialized_training_color_ffffff))
            testing_bottom_view_bg_mask.visibility = View.VISIBLE
        } else {
            testing_bottom_btn_finish.background = getCompatDrawable(this, R.drawable.biz_specialized_training_bg_btn_oval_fill_inactive_grey)
            testing_bottom_btn_finish.setTextColor(getCompatColor(this, R.color.biz_specialized_training_color_cccccc))
            testing_bottom_view_bg_mask.visibility = View.GONE
        }
    }

    // When zt is null nothing is drawn and both buttons keep their layout defaults.
    private fun loadTestingContent() {
        trainingSection.zt?.let {
            audioComponent.render(TestingSectionMapper.map(it, mode))
            val questionsWrapper = QuestionsWrapperMapper.map(it, this, mode)
            questionListComponent.render(questionsWrapper)
            // An empty question list also leaves no blank answers, so allAnswered becomes true.
            questionsWrapper.questions.filter { it.userAnswer.isBlank() }.let {
                allAnswered = it.isEmpty()
            }
            updatePrevButton()
            updateFinishButton()
        }

    }

    private fun closeActivity() {
        // The screen finishes and then TestingFinishEvent is posted for other screens.
        finish()
        EventBusUtils.post(TestingFinishEvent())
    }

    override fun onStop() {
        super.onStop()
        // Audio is paused whenever the screen stops and released only in onDestroy.
        audioComponent.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        audioComponent.release()
    }

    override fun onBackPressed() {
        // Training mode asks for confirmation first, and the dialog's callback closes the screen
        // and also posts FinishEvent; other modes close at once and also run the default back
        // handling.
        if (mode == Mode.TRAINING) {
            showConfirmDialog(this, message = "是否要退出当前练习", positive = "继续训练", negative = "退出") {
                closeActivity()
                EventBusUtils.post(FinishEvent())
            }
        } else {
            closeActivity()
            super.onBackPressed()
        }
    }
}
