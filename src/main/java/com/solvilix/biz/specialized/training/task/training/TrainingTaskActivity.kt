/*
 * Runs one training section as a paged question flow: the section arrives as JSON in the launch
 * intent, and the mode and the staged-testing flag decide the start page, the first-time dialogs
 * and which report or exam screen opens next. The top label, page list and bottom bar are separate
 * components. The transformer classes rebuild their data from mTrainingSection and currentIndex,
 * so those two fields are the shared state every update reads. A submitted answer goes through
 * uploadAnswer to the API, and only on success is it saved on the question, tracked and shown as
 * answered. In training mode, startTime, accumulatedTime and mistakeCount are reset per page and
 * adjusted by onResume and onStop, and traceAnswer reports them.
 */
package com.solvilix.biz.specialized.training.task.training

import com.solvilix.biz.specialized.training.common.api.SpecializedTrainingApi2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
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
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.getBooleanPref
import com.solvilix.biz.base.ktx.putBooleanPref
import com.solvilix.biz.base.ktx.showAlertDialog
import com.solvilix.biz.base.ktx.subscribeResult
import com.solvilix.biz.base.markdown.MarkdownView
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.AccountHelper
import com.solvilix.biz.common.utils.EventBusUtils
import logging.Logger
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.TrainingQuestion
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.api.model.UserUploadData
import com.solvilix.biz.specialized.training.common.api.model.TrainingSectionUtils
import com.solvilix.biz.specialized.training.common.provider.TrainingAppInfoProvider
import com.solvilix.biz.specialized.training.common.event.AnswerSubmittedEvent
import com.solvilix.biz.specialized.training.common.event.FinishEvent
import com.solvilix.biz.specialized.training.common.event.TestingFinishEvent
import com.solvilix.biz.specialized.training.common.helper.TrainingEventLogger
import com.solvilix.biz.specialized.training.common.helper.TrainingStateHelper
import com.solvilix.biz.specialized.training.feedback.FeedbackWebActivity
import com.solvilix.biz.specialized.training.feedback.model.FeedBackMetaData
import com.solvilix.biz.specialized.training.feedback.model.VModelFeedBack
import com.solvilix.biz.specialized.training.report.testing.TestingReportActivity
import com.solvilix.biz.specialized.training.report.training.TrainingReportActivity
import com.solvilix.biz.specialized.training.task.dialog.ListeningDialogHelper
import com.solvilix.biz.specialized.training.task.dialog.VocabularyDialogHelper
import com.solvilix.biz.specialized.training.task.testing.TestingTaskActivity
import com.solvilix.biz.specialized.training.task.training.components.bottom.ComponentTaskBottom
import com.solvilix.biz.specialized.training.task.training.components.page.ComponentTaskPageList
import com.solvilix.biz.specialized.training.task.training.components.page.QuestionType
import com.solvilix.biz.specialized.training.task.training.components.top.ComponentTaskTop
import com.solvilix.biz.specialized.training.task.training.transform.TrainingBottomTransformer
import com.solvilix.biz.specialized.training.task.training.transform.TrainingPageTransformer
import com.solvilix.biz.specialized.training.task.training.transform.TrainingTopTransformer
import com.solvilix.tools.media.SoundCompletionListener
import com.solvilix.tools.media.SoundPlayer
import com.solvilix.tools.media.SoundResource

class TrainingTaskActivity : BizActivity() {

    private lateinit var mCmpTaskTopLabel: ComponentTaskTop
    private lateinit var mCmpTaskQuestion: ComponentTaskPageList
    private lateinit var mCmpTaskBottom: ComponentTaskBottom

    private lateinit var mTrainingSection: TrainingSection
    /**
     * Position in sp.questions of the page on screen; INVALID_INDEX (-1) means no current question
     * was found, and feedback is then blocked.
     */
    private var currentIndex = 0

    private lateinit var mWordSearchWidget: WordSearchingWidget
    private lateinit var mListeningDialogHelper: ListeningDialogHelper
    private lateinit var mVocabularyDialogHelper: VocabularyDialogHelper

    private var mediaPlayer: SoundPlayer? = null
    private var isStagTesting = false

    /**
     * startTime is restarted on every page change and resume. accumulatedTime collects the spans
     * before background stops. mistakeCount counts those stops for the current question.
     */
    private var startTime: Long = 0
    private var accumulatedTime: Long = 0
    private var mistakeCount = 0
    /**
     * Set by onStop when the app went to the background, so that the next onResume skips adding
     * time that onStop already added.
     */
    private var stoppedInBackground = false
    private var mode: Mode = Mode.TRAINING
    private var title = ""

    // 记录已经高亮的view
    private val highlightedViews = mutableListOf<View>()


    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting content and reading the intent must happen before initComponents, which looks up
        // the root views and reads mode and section.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.biz_specialized_training_activity_training_task)

        intent?.apply {
            mTrainingSection = Model.fromJson(getStringExtra(KEY_TRAINING_SECTION), TrainingSection::class.java)
            // The cast matches createIntent, which stores the Mode enum as a Serializable extra.
            mode = getSerializableExtra(KEY_TRAINING_MODE) as Mode
            isStagTesting = getBooleanExtra(KEY_TRAINING_IS_STAG_TESTING, false)

            title = TrainingSectionUtils.buildTitle(mTrainingSection, mode, isStagTesting)
            setTitle(title)

            if (mode == Mode.TRAINING) {
                // Training resumes at the index chosen by findCurrentIndex. Timing and mistakes
                // start fresh for that question.
                currentIndex = TrainingSectionUtils.findCurrentIndex(mTrainingSection.sp)
                startTime = System.currentTimeMillis()
                mistakeCount = 0

                // With no current question but a real exam in the section, the last question is
                // loaded behind the screen while the exam opens for a result.
                if (currentIndex == INVALID_INDEX && TrainingSectionUtils.hasRealExam(mTrainingSection)) {
                    currentIndex = TrainingSectionUtils.findLastIndex(mTrainingSection.sp)
                    startActivityForResult(
                        TestingTaskActivity.createIntent(this@TrainingTaskActivity, "part 2.真题模拟", mTrainingSection, mode),
                        REQUEST_CODE_TO_TOP_ANSWER)
                }

                // Returning here skips initComponents and event-bus registration, which is why
                // onStop and onDestroy check isInitialized before touching the page list.
                if (currentIndex == INVALID_INDEX && !TrainingSectionUtils.hasRealExam(mTrainingSection)) {
                    showToast("currentIndex is invalid")
                    return
                }

            } else if (mode == Mode.MISTAKES) {
                // In mistakes mode, a section whose mistakes are only in the real exam is handed
                // to the exam screen, and this activity closes at once.
                if (TrainingSectionUtils.hasRealExam(mTrainingSection) && !TrainingSectionUtils.hasTrainingMistakes(mTrainingSection)) {
                    // 打开真题错题页面来处理
                    startActivity(TestingTaskActivity.createIntent(this@TrainingTaskActivity, title, mTrainingSection, mode))
                    finish()
                    return
                }
            }
            initComponents()
            initEvents()
            refreshPage()

            EventBusUtils.register(this@TrainingTaskActivity)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_specialized_training_task_menu, menu)
        // A menu item with an action view does not reach onOptionsItemSelected by itself, so the
        // action view's click is routed there by hand.
        menu?.findItem(R.id.task_menu_item_feedback)?.also { item ->
            item.actionView?.setOnClickListener {
                onOptionsItemSelected(item)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The overflow menu hides item icons by default. The private setOptionalIconsVisible is
        // called by reflection to show them. The exact-class check limits this to the appcompat
        // MenuBuilder, and a failed lookup only logs.
        if (menu != null && menu.javaClass == MenuBuilder::class.java) {
            try {
                val m = menu.javaClass.getDeclaredMethod(
                    "setOptionalIconsVisible", Boolean::class.javaPrimitiveType)
                m.isAccessible = true
                m.invoke(menu, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The INVALID_INDEX check stops the list lookup below from reading index -1.
        if (item?.itemId == R.id.task_menu_item_feedback && currentIndex != INVALID_INDEX) {
            // This assumes every question in sp is a TrainingQuestion.
            val question = mTrainingSection.sp.questions[currentIndex] as TrainingQuestion
            submitFeedback(question.id)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initComponents() {
        val topRootView = findViewById<ViewGroup>(R.id.task_top_root_view)
        mCmpTaskTopLabel = ComponentTaskTop(this, topRootView)

        val centerRootView = findViewById<ViewGroup>(R.id.task_center_root_view)
        mCmpTaskQuestion = ComponentTaskPageList(this, centerRootView)

        val bottomRootView = findViewById<ViewGroup>(R.id.task_bottom_root_view)
        mCmpTaskBottom = ComponentTaskBottom(this, bottomRootView)

        mListeningDialogHelper = ListeningDialogHelper(this)
        mVocabularyDialogHelper = VocabularyDialogHelper(this)

        // Dismissing the word panel clears every highlighted view, because null matches none of
        // them in clearHighlightsExcept.
        mWordSearchWidget = WordSearchingWidget.Builder(this)
            .setStyle(DefaultWordSearchingStyle())
            .setListener(object : WordSearchingWidget.StateListener {
                override fun onShown(panel: View) {
                }

                override fun onExpanded(panel: View) {
                }

                override fun onDismissed(panel: View) {
                    clearHighlightsExcept(null)
                }
            }).build()

        // Called last so the dialog helpers already exist when a dialog may be shown.
        showFirstTimeDialogs()
    }

    /**
     * Runs only for staged testing in training mode. Listening wins over vocabulary, so at most
     * one dialog appears per launch. Each flag is written false before showing, so each kind
     * appears once per user.
     */
    private fun showFirstTimeDialogs() {
        if (mode != Mode.TRAINING || !isStagTesting) return

        // 听力弹窗优先
        if (TrainingSectionUtils.isListening(mTrainingSection) &&
            getBooleanPref(this, dialogKey(FIRST_SHOW_LISTENING_DIALOG), true)) {
            putBooleanPref(this, dialogKey(FIRST_SHOW_LISTENING_DIALOG), false)
            mListeningDialogHelper.show()
        } else if (TrainingSectionUtils.isVocabulary(mTrainingSection) &&
            getBooleanPref(this, dialogKey(FIRST_SHOW_VOCABULARY_DIALOG), true)) {
            putBooleanPref(this, dialogKey(FIRST_SHOW_VOCABULARY_DIALOG), false)
            mVocabularyDialogHelper.show()
        }
    }

    /**
     * Makes the preference per account; for user id 42 the listening key becomes
     * FIRST_SHOW_LISTENING_DIALOG_42.
     */
    private fun dialogKey(key: String) = "${key}_${AccountHelper.getUserId(this)}"

    private fun initEvents() {
        mCmpTaskQuestion.setListener {
            // Swiping or paging lands here. It keeps currentIndex in step with the list, rebuilds
            // the top and bottom bars, and restarts timing for the new question.
            onPageSelected {
                currentIndex = it
                updateTopLabel(currentIndex)
                updateBottom(currentIndex)
                resetTiming()
            }
            onAnswerSubmit {
                    userAnswer, traceData, type ->
                val question = mTrainingSection.sp.questions[currentIndex] as TrainingQuestion
                uploadAnswer(question.id, listOf(userAnswer), traceData, type)
            }

            onWordClick { view, word ->
                if (mode == Mode.TRAINING) {
                    logEvent("word_click")
                }
                // Word clicks are logged only in training mode, but highlighting and lookup happen
                // in every mode.
                highlightWord(view, word)
            }

            onDismissWordSearching {
                mWordSearchWidget.dismiss()
            }

            onExplanationClick {
                if (mode == Mode.TRAINING) {
                    logEvent("explanation_view_click")
                }
            }
        }

        mCmpTaskBottom.setListener {
            onPrevious { previousQuestion() }
            onNext { nextQuestion() }
            // The submit button does not upload directly. It posts AnswerSubmittedEvent on the
            // event bus for its subscribers.
            onSubmit { EventBusUtils.post(AnswerSubmittedEvent()) }
            // The sound starts first, then the report screen opens: the testing report for staged
            // testing, otherwise the training report. Then this activity closes.
            onReport {
                playTransitionSound()
                if (isStagTesting) {
                    startActivity(TestingReportActivity.getIntent(this@TrainingTaskActivity, mTrainingSection.id))
                } else {
                    startActivity(TrainingReportActivity.createIntent(this@TrainingTaskActivity, mTrainingSection.id))
                }
                finish()
            }
            // The exam screen title is the fixed real-exam label in training mode and this
            // screen's title otherwise. Its result is read in onActivityResult.
            onRealExam {
                startActivityForResult(
                    TestingTaskActivity.createIntent(this@TrainingTaskActivity, if (mode == Mode.TRAINING) "part 2.真题模拟" else title, mTrainingSection, mode),
                    REQUEST_CODE_TO_TOP_ANSWER)
            }
        }
    }

    /**
     * Adds the section's training type and the app info to every tracked event. Callers use it
     * only in training mode.
     */
    private fun logEvent(event: String) {
        val type = TrainingSectionUtils.trainingType(mTrainingSection)
        val appInfo = TrainingAppInfoProvider.trackAppInfo()
        TrainingEventLogger.trackEvent(this, event = event,
            trainingType = type, appInfo = appInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returned data replaces the whole section, so later reads by the transformers, uploads
        // and feedback see the updated copy. The request and result codes are not checked.
        data?.apply {
            mTrainingSection = Model.fromJson(data.getStringExtra(KEY_DATA_TRAINING_SECTION),
                TrainingSection::class.java)
        }
    }

    /**
     * Called on every page change, so each question's timing and mistake count begin at zero.
     */
    private fun resetTiming() {
        startTime = System.currentTimeMillis()
        accumulatedTime = 0
        mistakeCount = 0
    }

    /**
     * timingLong is the time since startTime last restarted. timingShort reports accumulatedTime
     * only after at least one background stop; with mistakeCount 0 it is 0. Single choice sends
     * the pair's first value as wordId, while blank filling sends it as userAnswerId.
     */
    private fun traceAnswer(questionId: String, resultPair: Pair<String, String>,
                                type: QuestionType) {
        when (type) {
            QuestionType.SINGLE_CHOICE -> {
                TrainingEventLogger.trackAnswer(
                    this,
                    questionId = questionId,
                    wordId = resultPair.first,
                    userAnswerId = "",
                    correctAnswerId = resultPair.second,
                    timingLong = System.currentTimeMillis() - startTime,
                    timingShort = if ( mistakeCount > 0) accumulatedTime else 0L,
                    mistakeCount = mistakeCount
                )
            }
            QuestionType.BLANK_FILLING -> {
                TrainingEventLogger.trackAnswer(
                    this,
                    questionId = questionId,
                    wordId = "",
                    userAnswerId = resultPair.first,
                    correctAnswerId = resultPair.second,
                    timingLong = System.currentTimeMillis() - startTime,
                    timingShort = if ( mistakeCount > 0) accumulatedTime else 0L,
                    mistakeCount = mistakeCount
                )
            }
        }
    }

    /**
     * The detail text joins the section title, the one-based number, the question title, and the
     * stem or, if the stem is blank, the comma-joined choices; index 2 gives 第3题.
     */
    private fun submitFeedback(questionId: String) {
        val userInfo = AccountHelper.getUser(this)
        Log.d(TAG, "" + mTrainingSection.title + "  第${currentIndex + 1}题, questionId: $questionId")
        // The question is looked up again by currentIndex, matching the id passed in from
        // onOptionsItemSelected.
        val question = mTrainingSection.sp.questions[currentIndex] as TrainingQuestion
        val nickName = userInfo.nickname
        val headPortraitUrl = userInfo.avatar
        val userId = userInfo.userIdStr
        val ua = SolvilixUserAgentBuilder.ua(this@TrainingTaskActivity)
        val questionDetailStr = "" +
            "${mTrainingSection.title}" +
            "  第${currentIndex + 1}题" +
            "  ${question.title} " +
            (if (question.questionStem.isNotBlank()) question.questionStem else question.choices.joinToString(",") { it.choiceContent })
        val feedBackData = FeedBackMetaData(TrainingAppInfoProvider.feedbackAppInfo(), mTrainingSection.sectionTypeName,
            questionId, questionDetailStr, mTrainingSection.id, AccountHelper.getUser(this).username)
        val data = VModelFeedBack("https://support.qq.com/product/YOUR_PRODUCT_ID?d-wx-push=1",
            userId, nickName, headPortraitUrl, ua, feedBackData)
        this.startActivity(FeedbackWebActivity.createIntent(this, data))
    }

    /**
     * Other highlights are cleared before the new search, so only the clicked view stays marked.
     * The contains check keeps the list free of duplicates.
     */
    private fun highlightWord(view: View, text: String) {
        clearHighlightsExcept(view)
        mWordSearchWidget.search(text)

        if (!highlightedViews.contains(view)) {
            highlightedViews.add(view)
        }
    }

    /**
     * Passing null clears every tracked view. Views of other types are dropped from the list
     * without any clearing call.
     */
    private fun clearHighlightsExcept(view: View?) {
        val iterator = highlightedViews.iterator()
        while (iterator.hasNext()) {
            val v = iterator.next()
            if (v == view) continue
            when (v) {
                is WordSearchingView -> v.clear()
                is MarkdownView -> v.loadUrl("javascript:clearAllHighlightEffect()")
            }
            // Removing through the iterator avoids a ConcurrentModificationException while looping
            // over highlightedViews.
            iterator.remove()
        }
    }

    /**
     * Any earlier player is released before a new one is made, and the completion callback
     * releases this one, so at most one is held.
     */
    private fun playTransitionSound() {
        mediaPlayer?.release()
        mediaPlayer = null
        mediaPlayer = SoundPlayer(this)

        val item = SoundResource.Builder()
            .assetPath("biz_specialized_training/sound/biz_specialized_training_transition_report.aac").run {
                build()
            }
        mediaPlayer?.play(item, object: SoundCompletionListener {
            override fun onCompletion(item: SoundResource) {
                mediaPlayer?.release()
                mediaPlayer = null
            }
        })
    }

    /**
     * Only the first submission is kept. userStatus becomes 2 when the first selected id equals
     * the first answer id, else 1; selecting b when the answer is a gives 1.
     */
    private fun saveUserAnswers(selectedIds: List<String>) {
        val question = mTrainingSection.sp.questions[currentIndex] as TrainingQuestion
        if (question.userAnswers.isEmpty()) {
            question.userAnswers = selectedIds
            question.userStatus = if (selectedIds.toTypedArray()[0] == question.answers.toTypedArray()[0]) 2 else 1
        }
    }

    /**
     * The index changes here before the page moves. onPageSelected then sets it again from the
     * list and refreshes the bars.
     */
    private fun nextQuestion() {
        currentIndex++
        mCmpTaskQuestion.nextPage()
    }

    private fun previousQuestion() {
        currentIndex--
        mCmpTaskQuestion.previousPage()
    }

    /**
     * Builds the full page list once from onCreate. Later page changes update only the top and
     * bottom bars.
     */
    private fun refreshPage() {
        updateTopLabel(currentIndex)
        mCmpTaskQuestion.setData(TrainingPageTransformer.transform(
            mTrainingSection,
            this,
            currentIndex,
            mode
        ))
        updateBottom(currentIndex)
    }

    private fun updateBottom(index: Int) {
        mCmpTaskBottom.update(TrainingBottomTransformer.transform(mTrainingSection, index, mode))
    }

    private fun updateTopLabel(index: Int) {
        mCmpTaskTopLabel.update(TrainingTopTransformer.transform(mTrainingSection, index))
    }

    private fun uploadAnswer(questionId: String, selectedIds: List<String>,
                             resultPair: Pair<String, String>,
                             type: QuestionType) {
        showProgressDialog()
        // An answer is final only on the last question of a section with showZt not 1; with 10
        // questions, index 9 and showZt 0, the flag sent is 1.
        val isFinished = (currentIndex == mTrainingSection.sp.questions.size - 1) &&
                mTrainingSection.showZt != 1
        val userAnswer = if (isFinished) {
            UserUploadData(selectedIds, mTrainingSection.id, 1)
        } else {
            UserUploadData(selectedIds, mTrainingSection.id, 0)
        }
        SpecializedTrainingApi2.getInstance(this).uploadTrainingQuestion(questionId, userAnswer).bindLifecycle(this)
            .subscribeResult({
                dismissProgressDialog()
                saveUserAnswers(selectedIds)
                traceAnswer(
                    (mTrainingSection.sp.questions[currentIndex] as TrainingQuestion).id,
                    resultPair,
                    type
                )
                mCmpTaskQuestion.disableAnswer()
                // selectedIds holds one element here, since onAnswerSubmit passes a single answer.
                mCmpTaskQuestion.showUserAnswer(selectedIds[0])
                mCmpTaskQuestion.showAnswerResult()
                mCmpTaskQuestion.showExplanation()

                updateTopLabel(currentIndex)
                updateBottom(currentIndex)
            }, {
                // On failure only the dialog closes and a toast shows; the question keeps no saved
                // answer.
                dismissProgressDialog()
                showToast("网络出错，请重新提交题目!")
                Logger.log(TAG, "${it?.message}")
            })
    }

    override fun onResume() {
        super.onResume()
        // Time since startTime is added to accumulatedTime only when the app is in the foreground,
        // and startTime then restarts; after a background stop, onStop has already added it.
        if (mode == Mode.TRAINING && !TrainingStateHelper.isInBackground(this)) {
            // For example, a stop 30 seconds after startTime while in the background adds 30
            // seconds in onStop, so this resume adds nothing and just restarts the clock.
            if (!stoppedInBackground) accumulatedTime += System.currentTimeMillis() - startTime
            stoppedInBackground = false
            startTime = System.currentTimeMillis()
        }
    }

    override fun onStop() {
        super.onStop()
        // The page list exists only if onCreate reached initComponents.
        if (::mCmpTaskQuestion.isInitialized) {
            mCmpTaskQuestion.pause()
        }
        // Leaving the app during training counts as a mistake, adds the time before it and restarts
        // startTime, so the time away is not counted as answering time.
        if (mode == Mode.TRAINING && TrainingStateHelper.isInBackground(this)) {
            mistakeCount++
            accumulatedTime += System.currentTimeMillis() - startTime
            stoppedInBackground = true
            startTime = System.currentTimeMillis()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        // The same guard as in onStop, since onCreate can return before the page list is built.
        if (::mCmpTaskQuestion.isInitialized) {
            mCmpTaskQuestion.release()
        }
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Called through the event-bus registration from onCreate; when the exam flow reports it has
     * finished, this screen closes as well.
     */
    fun onEventMainThread(event: TestingFinishEvent) {
        finish()
    }

    override fun onBackPressed() {
        // In training mode, back asks for confirmation first. Choosing 退出 returns the updated
        // section as RESULT_OK and posts FinishEvent before closing; 继续训练 only closes the dialog.
        if (mode == Mode.TRAINING) {
            showAlertDialog(this, message = "是否要退出当前练习",
                positiveText = "继续训练", negativeText = "退出", onNegative = {
                        val intent = Intent().apply {
                            // The section goes back as JSON under KEY_TRAINING_SECTION, the same
                            // key used for the launch extra.
                            putExtra(KEY_TRAINING_SECTION, Model.toJson(mTrainingSection))
                        }
                        setResult(Activity.RESULT_OK, intent)
                        EventBusUtils.post(FinishEvent())
                        finish()
                })
        } else {
            super.onBackPressed()
        }
    }

    companion object IntentFactory {
        private const val TAG = "TrainingTaskActivity"
        private const val KEY_TRAINING_SECTION = "key_training_section"
        private const val KEY_TRAINING_MODE = "key_training_mode"
        private const val KEY_TRAINING_IS_STAG_TESTING = "key_training_is_stag_testing"
        private const val KEY_DATA_TRAINING_SECTION = "key_data_training_section"
        private const val FIRST_SHOW_LISTENING_DIALOG = "FIRST_SHOW_LISTENING_DIALOG"
        private const val FIRST_SHOW_VOCABULARY_DIALOG = "FIRST_SHOW_VOCABULARY_DIALOG"
        /**
         * Compared against currentIndex after TrainingSectionUtils lookups find no matching
         * question.
         */
        private const val INVALID_INDEX = -1
        private const val REQUEST_CODE_TO_TOP_ANSWER = 1

        /**
         * Builds the launch intent read by onCreate: the section is stored as JSON, the mode as a
         * Serializable extra and the staged-testing flag as a boolean, false unless given.
         */
        fun createIntent(
                context: Context,
                section: TrainingSection,
                mode: Mode, isStagTesting: Boolean = false
        ): Intent {
            val intent = Intent(context, TrainingTaskActivity::class.java)
            intent.putExtra(KEY_TRAINING_SECTION, Model.toJson(section))
            intent.putExtra(KEY_TRAINING_MODE, mode)
            intent.putExtra(KEY_TRAINING_IS_STAG_TESTING, isStagTesting)
            return intent
        }
    }
}
