/*
 * Loads one training section by the id passed in the intent and resolves its word list into search
 * entries that carry learning ids, then binds the section and the entries to the top label,
 * hot-word and bottom components. Data flows from fetchTrainingSectionData through loadSearchList
 * into bindTrainingSection, and the subscriber runs only once both the section and the word
 * lookups have finished. The shared trainingSection field is set by bindTrainingSection or
 * onActivityResult and is read by event tracking and the training button. Hot-word taps open
 * lookups in one shared search widget, and the views showing them are tracked so only one shows
 * results at a time. The activity finishes itself when an AnswerSubmittedEvent arrives between
 * registration in onCreate and unregistration in onDestroy.
 */
package com.solvilix.biz.specialized.training.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View
import com.solvilix.base.http.Model
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle
import com.solvilix.bay.biz.wordsearching.widget.utils.VocabularyConverter
import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.base.ktx.bindActivity
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.api.service.LearnRecordApiService
import com.solvilix.biz.common.api.service.SearchApiService
import com.solvilix.biz.common.api.service.V3VocabularyApiService
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.community.model.Search
import com.solvilix.biz.common.utils.EventBusUtils
import com.solvilix.biz.common.utils.IdListUtils
import com.solvilix.biz.course.sdk.CourseSdkService
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.provider.TrainingAppInfoProvider
import com.solvilix.biz.specialized.training.common.api.SpecializedTrainingApi2
import com.solvilix.biz.specialized.training.common.api.model.Mode
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.api.model.TrainingSectionUtils
import com.solvilix.biz.specialized.training.common.event.AnswerSubmittedEvent
import com.solvilix.biz.specialized.training.common.helper.TrainingEventLogger
import com.solvilix.biz.specialized.training.common.helper.TrainingSectionHelper
import com.solvilix.biz.specialized.training.guide.mapper.BottomDataMapper
import com.solvilix.biz.specialized.training.guide.mapper.GuideLabelMapper
import com.solvilix.biz.specialized.training.guide.mapper.HotWordDataMapper
import com.solvilix.biz.specialized.training.guide.components.bottom.BottomComponent
import com.solvilix.biz.specialized.training.guide.components.hotword.HotWordComponent
import com.solvilix.biz.specialized.training.guide.components.label.GuideLabelComponent
import com.solvilix.biz.specialized.training.task.training.TrainingTaskActivity
import indicator.FailureListener
import kotlinx.android.synthetic.main.biz_specialized_training_activity_training_guide.*
import rx.Observable

/**
 * training入口页面，展示背景信息、视频教程、热点词汇
 */
class TrainingGuideActivity : BizActivity() {

    // 顶部label展示
    private lateinit var labelComponent: GuideLabelComponent
    // 中部热点标签展示
    private lateinit var hotWordComponent: HotWordComponent
    // 底部内容展示
    private lateinit var bottomComponent: BottomComponent

    /**
     * Built in setupComponents and shared by every hot-word lookup; when it is dismissed, every
     * tracked search view is cleared.
     */
    private lateinit var wordSearchWidget: WordSearchingWidget

    /**
     * Set by bindTrainingSection after a successful load and replaced in onActivityResult.
     * trackEvent and the training-button intent read it, so they need a bound section first,
     * because reading a lateinit field before assignment throws.
     */
    private lateinit var trainingSection: TrainingSection
    /**
     * Read from the intent extra and reused by every fetch, including retries from the failure
     * view.
     */
    private var sectionId: String = ""
    /**
     * Views that currently show a lookup. They are kept here so that opening one lookup can clear
     * the others.
     */
    private val wordSearchViews = mutableListOf<WordSearchingView>()

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_specialized_training_activity_training_guide)
        if (intent == null) return
        sectionId = requireNotNull(intent).getStringExtra(KEY_SECTION_ID)

        // Components must exist before initEvent, because initEvent attaches callbacks to
        // hotWordComponent, and the fetch then runs with those callbacks in place.
        setupComponents()
        initEvent()
        fetchTrainingSectionData()
        // Registered last and paired with the unregister call in onDestroy.
        EventBusUtils.register(this)
    }

    private fun fetchTrainingSectionData() {
        indicator_wrapper.showLoading()
        // The section is normalized before its word list is resolved. Zipping it with
        // Observable.just pairs the section with its search list, so the subscriber receives both
        // together as a Pair.
        val trainingSectionObservable = SpecializedTrainingApi2.getInstance(this).fetchTrainingSection(sectionId)
                .map { TrainingSectionUtils.normalize(it) }
                .flatMap { section ->
                    Observable.zip(Observable.just(section),
                            loadSearchList(section.sp.wordList),
                            { s, l -> Pair(s, l) })
                }
                .map {
                    // Any exception from the local save is swallowed, so a save error does not
                    // fail the load and the page still shows the section.
                    try {
                        TrainingSectionHelper.save(this, it.first)
                    } catch (e: Exception) {
                    }
                    it
                }
        // On error the wrapper shows its failure state, whose retry handler set in initEvent calls
        // this method again.
        subscribeSafely(bindActivity(trainingSectionObservable, this),
                { data ->
                    indicator_wrapper.showContent()
                    // The title is the section's type name with the training suffix appended.
                    title = "${data.first.sectionTypeName}训练"
                    bindTrainingSection(data.first, data.second)
                },
                onError = { indicator_wrapper.showFailure() }
        )
    }

    /**
     * Fetches vocabulary data for the given words, converts each item to a Search, then fetches
     * learning records for the same vocabulary ids and copies each record's learningId onto the
     * matching search.
     */
    private fun loadSearchList(wordList: List<String>): Observable<List<Search>> {
        return V3VocabularyApiService.getInstance(this)
                .fetchVocData(wordList)
                .flatMap { vocDataList ->
                    val vocIds = vocDataList.map { VocabularyConverter.toVocabulary(it)?.numberId
                            ?: 0L }
                    // Items that fail conversion contribute 0 as their id. For example, items
                    // converting to ids 12, none and 7 give 12, 0 and 7 before they are joined.
                    val learningIds = IdListUtils.join(vocIds)
                    // Items that fail conversion become an empty Search(), so the list keeps one
                    // entry per vocabulary item.
                    val searchList = vocDataList.map { VocabularyConverter.toVocabulary(it) }
                            .map { VocabularyConverter.toSearch(this, it, null) ?: Search() }
                    // The zip waits for the learning-record request and combines its result with
                    // the already built search list.
                    Observable.zip(Observable.just(searchList),
                            LearnRecordApiService.getInstance(this).fetchLearnData(learningIds),
                            { data, learningDataList ->
                                if (learningDataList.isNotEmpty()) {
                                    // Maps objectId to learningId; if an objectId appears more
                                    // than once, associate keeps the last record.
                                    val searchLearningIdMap = learningDataList.associate { it.objectId to it.learningId }
                                    // A search with no matching record gets -1. For example,
                                    // records {12→300} with searches 12 and 7 give 300 and -1. If
                                    // the record list is empty, no search is changed.
                                    data.forEach { search ->
                                        search.learningId = searchLearningIdMap[search.id] ?: -1
                                    }
                                }
                                data
                            })
                }
    }

    private fun initEvent() {
        // Tapping retry on the failure view reloads the section and its words from the start.
        indicator_wrapper.setOnHandleFailureListener(object : FailureListener {
            override fun onHandleFailure() {
                fetchTrainingSectionData()
            }
        })

        // 热点词事件发布
        hotWordComponent.configureEvents {
            // Tracks the click before adding the word.
            onWordAdd {
                trackEvent("wordlist_add_click")
                addCurrentWord(it)
            }
            onWordForget {
                forgetCurrentWord(it)
            }
            // The component passes a plain view, which is cast so it can be tracked and cleared
            // later.
            onWordClick { wordSearchView, word ->
                showWordSearch(wordSearchView as WordSearchingView, word)
            }
            onAudioClick {
                trackEvent("wordlist_audio_click")
            }
            onSlide {
                trackEvent("wordlist_slide")
            }
        }
    }

    private fun setupComponents() {
        labelComponent = GuideLabelComponent(this, guide_top_view_root)
        hotWordComponent = HotWordComponent(this, guide_center_view_root)
        // Starts the task screen with request code 1; its returned data is handled in
        // onActivityResult.
        bottomComponent = BottomComponent(this, guide_bottom_view_root) {
            onTrainingClick {
                startActivityForResult(TrainingTaskActivity.IntentFactory.createIntent(this@TrainingGuideActivity, trainingSection, Mode.TRAINING), 1)
            }
            onVideoClick { videoUrls, coverUrls, videoIntroTitle, videoIntro ->
                trackEvent("video_click")
                // Opens the guide course with a fixed title and the video data supplied by the
                // bottom component.
                startGuideCourse("使用引导", videoUrls, coverUrls, videoIntroTitle, videoIntro)
            }
        }

        wordSearchWidget = WordSearchingWidget.Builder(this)
                .setStyle(DefaultWordSearchingStyle())
                .setListener(object : WordSearchingWidget.StateListener {
                    // Passing null means no view is spared, so every tracked search view is
                    // cleared and dropped.
                    override fun onDismissed(panel: View) {
                        closeOtherSearchViews(null)
                    }

                    override fun onShown(panel: View) {
                    }

                    override fun onExpanded(panel: View) {
                    }
                })
                .build()
    }

    /**
     * Tags the event with the tracking name of the current section, so trainingSection must
     * already be bound.
     */
    private fun trackEvent(eventName: String) {
        val trainingTag = TrainingSectionUtils.trackingName(trainingSection)
        val appInfo = TrainingAppInfoProvider.getAppInfo()
        TrainingEventLogger.logEvent(this, eventName, trainingTag, appInfo)
    }

    /**
     * Builds a guidance course with a 16:9 video ratio (about 1.78) and starts the intent produced
     * by the CourseSdkService obtained from ServiceManager.
     */
    private fun startGuideCourse(title: String, videoUrls: List<String>, coverUrls: List<String>, introTitle: String, introInfo: String) {
        val course = VModelGuidanceCourse()
        course.title = title
        course.videoUrls = videoUrls.toTypedArray()
        course.coverUrls = coverUrls.toTypedArray()
        course.introTitle = introTitle
        course.introInfo = introInfo
        course.videoScale = 16.0 / 9
        startActivity(ServiceManager.getInstance().getService(CourseSdkService::class.java)
                .createIntent(this, course))
    }

    /**
     * Stores the section before mapping it, so later clicks and tracking use the same data that is
     * shown.
     */
    private fun bindTrainingSection(trainingSection: TrainingSection, wordSearchList: List<Search>) {
        this.trainingSection = trainingSection
        labelComponent.bind(GuideLabelMapper.map(trainingSection))
        hotWordComponent.bind(HotWordDataMapper.map(this, wordSearchList))
        bottomComponent.bind(BottomDataMapper.map(trainingSection))
    }

    /**
     * Clears the other views before searching so only this view shows the lookup. The view is
     * added only once, so repeated taps create no duplicates.
     */
    private fun showWordSearch(wordSearchView: WordSearchingView, word: String) {
        closeOtherSearchViews(wordSearchView)
        wordSearchWidget.search(word)
        if (!wordSearchViews.contains(wordSearchView)) {
            wordSearchViews.add(wordSearchView)
        }
    }

    private fun closeOtherSearchViews(ignoreSearchView: WordSearchingView?) {
        // Iterates over a copy because removing from the live list while iterating it would throw
        // ConcurrentModificationException. For example, with [A, B] and B ignored, A is cleared
        // and removed, leaving [B].
        wordSearchViews.toList().forEach { searchView ->
            if (searchView != ignoreSearchView) {
                searchView.clear()
                wordSearchViews.remove(searchView)
            }
        }
    }

    /**
     * Shows progress while the request runs; both success and failure hide it, and only success
     * shows the confirmation toast.
     */
    private fun addCurrentWord(vocabularyId: Long) {
        showProgress()
        val addWordSubscription = SearchApiService.getInstance(this)
                .addVocabulary(vocabularyId)
        subscribeSafely(bindActivity(addWordSubscription, this), {
            hideProgress()
            showToast("添加成功，可以在扇贝单词中复习哦～")
        }, {
            hideProgress()
            ErrorHandler.handle(it)
        })
    }

    /**
     * Same flow as adding a word but with no toast; errors go to ErrorHandler.
     */
    private fun forgetCurrentWord(learningId: Long) {
        showProgress()
        val addWordSubscription = SearchApiService.getInstance(this)
                .forgetVocabulary(learningId)
        subscribeSafely(bindActivity(addWordSubscription, this), {
            hideProgress()
        }, {
            hideProgress()
            ErrorHandler.handle(it)
        })
    }

    /**
     * Request and result codes are ignored, so any non-null data replaces trainingSection with the
     * JSON extra. The components are not rebound, so the views keep showing the earlier data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            // 带回最新数据
            val trainingSection = Model.fromJson(requireNotNull(data).getStringExtra("key_training_section"), TrainingSection::class.java)
            this.trainingSection = trainingSection
        }
    }

    /**
     * Closes the guide whenever an AnswerSubmittedEvent is delivered.
     */
    fun onEventMainThread(event: AnswerSubmittedEvent) {
        finish()
    }

    override fun onBackPressed() {
        // An open search panel takes the back press first; a second press then leaves the
        // activity.
        if (!wordSearchWidget.isDismissed()) {
            wordSearchWidget.dismiss()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the hot-word component and drops the event-bus registration made in onCreate.
        hotWordComponent.release()
        EventBusUtils.unregister(this)
    }

    companion object {
        private const val KEY_SECTION_ID = "key_section_id"
        /**
         * Puts the section id under the key that onCreate reads back.
         */
        fun createIntent(context: Context, sectionId: String): Intent {
            return Intent(context, TrainingGuideActivity::class.java).also {
                it.putExtra(KEY_SECTION_ID, sectionId)
            }
        }
    }

}
