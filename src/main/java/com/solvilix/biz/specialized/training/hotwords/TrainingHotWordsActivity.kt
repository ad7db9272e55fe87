/*
 * Shows a list of words handed over in an intent, loads each word's details and learning status,
 * and lets the user add or forget words, play audio and look words up in a sliding search panel.
 * onCreate reads the title, section label and word array from the intent, builds the list
 * component and search widget, wires the listeners, then starts fetchWordsData. The fetch chains a
 * vocabulary request, conversion to Search items and a learn-record request whose learningIds are
 * written back before the list is rendered. Tapped WordSearchingViews are tracked so that any view
 * other than the current one is cleared when another word opens or the panel closes.
 */
package com.solvilix.biz.specialized.training.hotwords

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.View

import com.google.gson.JsonElement
import com.solvilix.base.http.exception.RespException
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle
import com.solvilix.bay.biz.wordsearching.widget.utils.VocabularyConverter
import com.solvilix.biz.base.ktx.bindActivity
import com.solvilix.biz.base.ktx.subscribeResult
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.api.service.LearnRecordApiService
import com.solvilix.biz.common.api.service.SearchApiService
import com.solvilix.biz.common.api.service.V3VocabularyApiService
import com.solvilix.biz.common.error.handleError
import com.solvilix.biz.common.error.handleNotifyError
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.community.model.Search
import com.solvilix.biz.common.utils.IdListUtils
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.provider.TrainingAppInfoProvider
import com.solvilix.biz.specialized.training.common.helper.TrainingEventLogger
import com.solvilix.biz.specialized.training.guide.mapper.mapToWordsItemData
import com.solvilix.biz.specialized.training.guide.components.hotword.HotWordComponent

import rx.Observable

class TrainingHotWordsActivity: BizActivity() {

  companion object {
    /** 报告页的 "本节词汇": 有单词 id 时按 id 查, 否则按列出的单词查; 埋点的模块名用标题 */
    fun createIntent(context: Context, title: String, wordIds: List<String>, wordList: List<String>): Intent =
      newIntent(context, title, title, wordIds.ifEmpty { wordList }.toTypedArray())

    /**
     * The array may hold word ids or plain words, as createIntent chooses; onCreate copies it into
     * wordIds, which reach fetchVocabularies unchanged.
     */
    fun newIntent(context: Context, title: String, sectionLabel: String, words: Array<String>): Intent {
      return Intent(context, TrainingHotWordsActivity::class.java).apply {
        putExtra(KEY_DATA_TITLE, title)
        putExtra(KEY_DATA_WORDS, words)
        putExtra(KEY_DATA_SECTION_LABEL, sectionLabel)
      }
    }
    /**
     * Keys shared by newIntent and onCreate; both sides must use the same constants.
     */
    private const val KEY_DATA_TITLE = "key_data_title"
    private const val KEY_DATA_WORDS = "key_data_words"
    private const val KEY_DATA_SECTION_LABEL = "key_data_section_label"
  }

  private lateinit var mCmpHotWordList: HotWordComponent
  private lateinit var mWordSearchWidget: WordSearchingWidget
  /**
   * Views that have shown a looked-up word; after showWordInWidget it holds only the tapped view,
   * and after the panel is dismissed it is empty.
   */
  private val searchViews = mutableListOf<WordSearchingView>()
  private val wordIds = mutableListOf<String>()
  /**
   * 各个模块的 label，用于埋点区分
   */
  private var sectionLabel = ""

  override fun getToolbar(): Toolbar {
    return findViewById(R.id.toolbar_white)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.biz_specialized_training_activity_training_hot_words)

    // Setup, listeners and the first fetch all run inside this block, so they happen only when an
    // intent is present.
    intent?.apply {
      title = getStringExtra(KEY_DATA_TITLE)
      sectionLabel = getStringExtra(KEY_DATA_SECTION_LABEL)
      wordIds.addAll(getStringArrayExtra(KEY_DATA_WORDS))
      // initSearchWidget must run before initEvent, because initEvent uses mCmpHotWordList, which
      // is created there.
      initSearchWidget()
      initEvent()
      fetchWordsData()
    }
  }

  private fun initEvent() {
    // Retrying after a failure reruns the whole fetch with the same wordIds.
    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener {
      fetchWordsData()
    }

    mCmpHotWordList.setEventListener {
      onAddClick {
        trackClick("wordlist_add_click")
        addCurrentWord(it)
      }
      onForgotClick {
        forgetCurrentWord(it)
      }
      // A clicked view that is not a WordSearchingView would make this cast throw
      // ClassCastException.
      onWordClick { view, word ->
        showWordInWidget(view as WordSearchingView, word)
      }
      onPlayAudio {
        trackClick("wordlist_audio_click")
      }
      onSlide {
        trackClick("wordlist_slide")
      }
    }
  }

  /**
   * sectionLabel is sent with every event so that events from different modules can be told apart.
   */
  private fun trackClick(eventName: String) {
    TrainingEventLogger.trackEvent(this, eventName, sectionLabel, TrainingAppInfoProvider.getAppInfo())
  }

  /**
   * The indicator shows loading first, then either content with the rendered list or the failure
   * state whose retry listener calls this method again.
   */
  private fun fetchWordsData() {
    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
    loadSearchResults(wordIds)
      .bindActivity(this)
      .subscribeResult(
        onSuccess = {
          findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
          renderWordList(it)
        },
        onFailure = {
          findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
          it.handleError()
        }
      )
  }

  /**
   * Example: three vocabularies with numberIds 11, 12 and one that fails conversion give
   * knowledgeIds [11, 12, 0] and three Search items, the last an empty Search().
   */
  private fun loadSearchResults(wordIds: MutableList<String>) : Observable<MutableList<Search>> {
    return V3VocabularyApiService.getInstance(this).fetchVocabularies(wordIds).flatMap { wordList ->
      val knowledgeIds = ArrayList<Long>(wordList.size).apply {
        wordList.forEach {
          // A failed conversion adds 0 instead of being skipped, so knowledgeIds keeps one entry
          // per fetched vocabulary.
          add(VocabularyConverter.toVocabulary(it)?.numberId ?: 0)
        }
      }
      val objectIds = IdListUtils.join(knowledgeIds)
      val searchList = ArrayList<Search>(wordList.size).apply {
        wordList.forEach {
          val search = VocabularyConverter.toSearch(this@TrainingHotWordsActivity, VocabularyConverter.toVocabulary(it), null) ?: Search()
          add(search)
        }
      }
      // The zip function returns an Observable, so the outer result nests one Observable inside
      // another, which the trailing flatMap { it } unwraps.
      Observable.zip(
        Observable.just(searchList),
        LearnRecordApiService.getInstance(this).fetchLearnData(objectIds)
      ) { searchWords, learningList ->
        // 将已学习单词的 learningId 回填到搜索结果中，未学习的为 -1
        if (learningList.isNotEmpty()) {
          // If two records share an objectId, the later learningId wins.
          val learningIdMap = mutableMapOf<Long, Long>()
          learningList.forEach {
            learningIdMap.put(it.objectId, it.learningId)
          }
          for (word in searchWords.iterator()) {
            // Matching is on word.id; with a record 11 to 501, id 11 gets 501 and id 12 gets -1.
            // An empty learningList skips this loop and leaves learningId untouched.
            word.learningId = learningIdMap[word.id] ?: -1
          }
        }
        return@zip Observable.just(searchWords)
      }
    }.flatMap { it }
  }

  private fun initSearchWidget() {
    mCmpHotWordList = HotWordComponent(this, findViewById(R.id.hot_words_view_root))
    mWordSearchWidget = WordSearchingWidget.Builder(this)
      .setStyle(DefaultWordSearchingStyle())
      .setListener(object : WordSearchingWidget.StateListener {
        override fun onShown(panel: View) {}
        override fun onExpanded(panel: View) {}

        override fun onDismissed(panel: View) {
          // Passing null matches no view, so every tracked view is cleared and removed.
          closeOtherSearchViews(null)
        }

      })
      .build()
  }

  private fun showWordInWidget(view: WordSearchingView, word: String) {
    closeOtherSearchViews(view)
    mWordSearchWidget.search(word)
    // Tapping the same view again does not add a second entry.
    if (!searchViews.contains(view)) {
      searchViews.add(view)
    }
  }

  private fun closeOtherSearchViews(currentView: WordSearchingView?) {
    // Iterates over a copy because removing from searchViews while iterating it directly would
    // throw ConcurrentModificationException.
    searchViews.toList().forEach {
      if (it != currentView) {
        it.clear()
        searchViews.remove(it)
      }
    }
  }

  private fun addCurrentWord(id: Long) {
    // The dialog is dismissed in onSuccess or onError.
    showProgressDialog()
    SearchApiService.getInstance(this).addVocabulary(id).bindActivity(this).subscribeResult(::onSuccess, ::onError)
  }

  private fun forgetCurrentWord(id: Long) {
    showProgressDialog()
    // A successful forget only closes the dialog, without the toast that onSuccess shows.
    SearchApiService.getInstance(this).forgetVocabulary(id).bindActivity(this).subscribeResult({ dismissProgressDialog() }, ::onError)
  }

  /**
   * The response body is not used.
   */
  private fun onSuccess(forgotten: JsonElement) {
    dismissProgressDialog()
    showToast("添加成功，可以在记词本中复习哦～")
  }

  /**
   * The error may be null; handleNotifyError is called on the nullable receiver.
   */
  private fun onError(error: RespException?) {
    dismissProgressDialog()
    error.handleNotifyError()
  }

  private fun renderWordList(words: List<Search>) {
    mCmpHotWordList.setData(mapToWordsItemData(this, words))
  }

  override fun onBackPressed() {
    // Back first closes an open search panel; only when the panel is already dismissed does it
    // leave the screen.
    if (!mWordSearchWidget.isDismissed()) {
      mWordSearchWidget.dismiss()
      return
    }
    super.onBackPressed()
  }

  override fun onStop() {
    super.onStop()
    mCmpHotWordList.pause()
  }

  override fun onDestroy() {
    super.onDestroy()
    mCmpHotWordList.release()
  }

}
