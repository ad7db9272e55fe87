/*
 * Renders one vocabulary-explanation list item: the headword with its first sense, the source
 * sentence with its translation and either an audio button or a video clip, and a collapsible list
 * of extra example sentences. State that must survive rebinding lives in Data: the playing audio
 * request and its tag, the expanded flag, and the example views, which are inflated once. Every
 * click builds a MediaSource and passes it to the shared VideoPlayerController through
 * playExplanationAudio, whose start and finish callbacks update Data and swap the speaker icon.
 * The companion builds lesson media requests, picks UK or US audio URLs and turns vocab-tagged
 * sentences into highlighted spans.
 */
package com.solvilix.listen.learning.extensive.review.fragment.video

import com.solvilix.biz.common.AccountHelper
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import app.list.render.BaseRenderer
import app.list.render.IdentifiedItem
import app.media2.MediaSource
import presenter.ActivityPresenter
import com.solvilix.api.vocabularybook.model.Vocabulary
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.utils.BdcSettingUtils
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.talvobex.speaking.base.view.WordSelectionView
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.listen.R
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.cview.mtrv.BindRenderer
import com.solvilix.listen.databinding.ItemExtensiveVocabExplanationBinding
import com.solvilix.listen.databinding.ItemExtensiveVocabExplanationExtExampleDetailBinding
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.fragment.ExtensiveVocabExplanationsFragment
import com.solvilix.listen.misc.ws.dialog.WordDialog
import java.io.File
import java.util.regex.Pattern
import text.layout.HighlightSpan
import com.solvilix.listen.analytics.EventTracker
/**
 * A renderer may be bound to different Data over time, so everything per item is kept in Data;
 * only the word-selection tracker lives here.
 */
class VocabExplanationsRenderer(binding: ItemExtensiveVocabExplanationBinding) :
  BaseRenderer<ItemExtensiveVocabExplanationBinding, VocabExplanationsRenderer.Data>(binding) {

  private var currentData: Data? = null

  /**
   * The text view whose word is currently selected, shared by every selectable text in this item,
   * so a new selection elsewhere can clear the old one.
   */
  private var selectedWordView: WordSelectionView? = null

  /**
   * The player's current media is read once and passed to each section, so any icon whose source
   * is still playing is drawn animated again after a rebind.
   */
  override fun onBind(data: Data) {
    this.currentData = data
    val currentMedia = data.player.currentMedia

    bindVocab(data, currentMedia)
    bindOriginalText(data, currentMedia)
    binding.containerDetail.detail.setText(data.explanation.explanation)
    binding.containerDetail.detail.textSize = data.styles.topInset.toFloat()
    bindExtExamples(data, currentMedia)
    // The cover with its purchase button is shown only when the item is not visible.
    binding.containerCover.root.isVisible = !data.visible
    binding.containerCover
        .goToPurchase
        .setOnClickListener { onGoToPurchaseClick() }
  }

  /**
   * Opens the purchase page in the in-app web view, then records a click event tagged with
   * icon_name.
   */
  private fun onGoToPurchaseClick() {
    val intent = WebIntentBuilder(itemContext)
        .setUrl("https://links.example/t/Uyo")
        .setListener(DefaultWebViewListener::class.java)
        .build()

    itemContext.startActivity(intent)
    EventTracker.getInstance().event("Listen_WordDetail_Click").put("icon_name", "付款点击").track()
  }

  /**
   * Only the first sense is shown. When senses is null or empty the whole definition block,
   * including the word audio button, is hidden and no click listener is set.
   */
  private fun bindVocab(data: Data, currentMedia: MediaSource?) {
    binding.containerVocab.word.text = data.explanation.vocabWithSenses.word
    binding.containerVocab.word.textSize = data.styles.bottomInset.toFloat()

    val senses = data.explanation.vocabWithSenses.senses
    if (senses.isNullOrEmpty()) {
      binding.containerVocab.containerDefinition.isVisible = false
    } else {
      binding.containerVocab.containerDefinition.isVisible = true
      val sense = data.explanation.vocabWithSenses.senses[0]
      binding.containerVocab.pos.text = sense.pos
      binding.containerVocab.definition.text = sense.definitionCn
      binding.containerVocab.definition.textSize = data.styles.topInset.toFloat()

      updateAudioIcon(
          data,
          binding.containerVocab.wordAudio,
          currentMedia,
          data.explanation.vocabWithSenses.sound
      )

      binding.containerVocab
          .wordAudio
          .setOnClickListener {
            // A new MediaSource is built on every click from the URL list for the user's accent
            // setting.
            val playSource = MediaSource.MediaSourceBuilder()
              .addUrls(
                ExplanationHelper.getVocabAudioUrls(it.context, data.explanation.vocabWithSenses.sound)
              )
              .build()

            playExplanationAudio(
                data,
                binding.containerVocab.wordAudio,
                playSource,
                data.explanation.vocabWithSenses.sound
            )
          }
    }
  }

  /**
   * Without an explanation sentence, both the sentence block and its translation are hidden and
   * nothing else in this section is bound.
   */
  private fun bindOriginalText(data: Data, currentMedia: MediaSource?) {
    if (data.explanation.explanationSentence == null) {
      binding.containerOriginalText.containerExplanation.isVisible = false
      binding.containerOriginalText.transition.isVisible = false
      return
    }
    binding.containerOriginalText.containerExplanation.isVisible = true
    binding.containerOriginalText.transition.isVisible = true

    // bind explanation
    bindSelectableText(
        data,
        binding.containerOriginalText.explanation,
        ExplanationHelper.annotateVocabTags(data.explanation.explanationSentence.taggedSentence, wordHighlight = true)
    )

    updateAudioIcon(
        data,
        binding.containerOriginalText.explanationAudio,
        currentMedia,
        data.explanation.explanationSentence.audio
    )
    binding.containerOriginalText
        .explanationAudio
        .setOnClickListener {
          val playSource =
            MediaSource.MediaSourceBuilder()
              .addUrl(data.explanation.explanationSentence.audio)
              .build()
          playExplanationAudio(
              data,
              binding.containerOriginalText.explanationAudio,
              playSource,
              data.explanation.explanationSentence.audio
          )
        }

    // bind transition
    binding.containerOriginalText.transition.text =
      data.explanation.explanationSentence.translation
    binding.containerOriginalText.transition.textSize = data.styles.indent.toFloat()

    // bind audio/video; a missing lesson counts as audio
    val lesson = data.lesson
    // The video branch hides the sentence audio button and prepares the lesson video at the
    // sentence's startTime; the audio branch hides the video card.
    if (lesson?.audio == false) {
      // video
      binding.containerOriginalText.cvVideo.isVisible = true
      binding.containerOriginalText.explanationAudio.isVisible = false
      data.lesson?.let {
        val request = ExplanationHelper.lessonRequest(itemContext, it)
        data.player.setupVideo(
            request,
            binding.containerOriginalText.videoView,
            data.explanation.explanationSentence.startTime
        )
      }
      binding.containerOriginalText
          .videoView
          .setOnClickListener {
            // Tapping the video stops playback.
            data.player.stop()
          }

      binding.containerOriginalText
          .ivPlay
          .setOnClickListener {
            data.lesson?.let {
              val request = ExplanationHelper.lessonRequest(itemContext, it)
              // Plays only the span from startTime to endTime. The controller overlay is hidden on
              // start and shown again on finish, so the play button comes back.
              data.player.playInView(
                  request,
                  binding.containerOriginalText.videoView,
                  data.explanation.explanationSentence.startTime,
                  data.explanation.explanationSentence.endTime,
                  object : VideoPlayerController.PlayStateListener {
                    override fun onFinish() {
                      binding.containerOriginalText.flControllerRoot.visibility = View.VISIBLE
                    }

                    override fun onStart() {
                      binding.containerOriginalText.flControllerRoot.visibility = View.GONE
                    }
                  }
              )
            }
          }
    } else {
      binding.containerOriginalText.cvVideo.isVisible = false
      binding.containerOriginalText.explanationAudio.isVisible = true
    }
  }

  /**
   * Stops whatever is playing, so only one clip plays at a time. onStart records the request and
   * its tag (the sound object, the sentence audio or the ExtExample) in Data, and later binds use
   * them to keep this icon animated. onFinish clears the request and resets the icon.
   */
  private fun playExplanationAudio(data: Data, iv: ImageView, request: MediaSource, audio: Any?) {
      EventTracker.getInstance().event("Listen_WordDetail_Click").put("icon_name","音频播放").track()
    data.player.stop()
    data.player.play(
        request,
        object : VideoPlayerController.PlayStateListener {
          override fun onFinish() {
            data.currentAudioRequest = null
            updateAudioIcon(data, iv, null, audio)
          }

          override fun onStart() {
            data.currentAudioRequest = request
            data.currentAudioTag = audio
            updateAudioIcon(data, iv, request, audio)
          }
        }
    )
  }

  /**
   * The parameter it is the player's current media. Example views are inflated only the first time
   * a Data is bound and kept in extExampleBindings. Later binds move those same views, with their
   * listeners, into this item's container.
   */
  private fun bindExtExamples(data: Data, it: MediaSource?) {
    if (data.explanation.extExamples.isNullOrEmpty()) {
      binding.containerExtExample.root.isVisible = false
    } else {
      binding.containerExtExample.root.isVisible = true
      // Clears whatever the previously bound Data left in this container before its views are
      // re-added below.
      binding.containerExtExample.container.removeAllViews()

      // 绑定views

      if (data.extExampleBindings.isEmpty()) {
        val inflater = LayoutInflater.from(binding.containerExtExample.root.context)
        data.explanation.extExamples.forEachIndexed { index, extExample ->
          val detailBinding = ItemExtensiveVocabExplanationExtExampleDetailBinding.inflate(
              inflater,
              binding.containerExtExample.container,
              true
          )
          detailBinding.pos.text = extExample.pos
          detailBinding.definition.text = extExample.senseCn
          detailBinding.rating.rating = extExample.star.toFloat()
          detailBinding.cn.text = extExample.contentCn
          bindSelectableText(
            data,
            detailBinding.en,
            ExplanationHelper.annotateVocabTags(extExample.contentEn)
          )
          detailBinding.source.text = "来源 | ${extExample.sourceName}"
          // Hides the divider under the last example. With 3 examples, the dividers of indexes 0
          // and 1 show and index 2's is hidden.
          detailBinding.line.isVisible = index != data.explanation.extExamples.size - 1
          detailBinding.extExampleAudio
              .setOnClickListener {
                val playSource = MediaSource.MediaSourceBuilder()
                  .addUrl(ExplanationHelper.getExampleAudioUrl(detailBinding.root.context, extExample))
                  .build()
                playExplanationAudio(data, detailBinding.extExampleAudio, playSource, extExample)
              }
          // The tag holds the ExtExample, so the loop below can use it as the audio tag without an
          // index.
          detailBinding.root.tag = extExample
          data.extExampleBindings.add(detailBinding)
          detailBinding.source.textSize = data.styles.spacing.toFloat()
        }
      }

      // Here binding is the example's binding and this.binding is the item's. A view still
      // attached to another row's container is detached there first. After removeAllViews above,
      // views from this container have no parent and are simply added back.
      for (binding in data.extExampleBindings) {
        val parent = binding.root.parent as ViewGroup?
        if (parent != this.binding.containerExtExample.container) {
          parent?.removeView(binding.root)
          this.binding.containerExtExample.container.addView(binding.root)
        }

        // The cast relies on the tag set when the view was inflated.
        updateAudioIcon(data, binding.extExampleAudio, it, binding.root.tag as ExtensiveApi.ExtExample)
        binding.cn.textSize = data.styles.indent.toFloat()
        binding.en.textSize = data.styles.endInset.toFloat()
        binding.source.textSize = data.styles.spacing.toFloat()
      }

      binding.containerExtExample
          .expandSwitch
          .setOnClickListener { toggleExtExamples(data) }

      updateExpandState(data)
    }
  }

  /**
   * Collapsed shows only child 0, expanded shows all. The first example's divider follows
   * expanded, since when collapsed it is the last visible row. Example: 3 children, collapsed,
   * gives index 0 visible with its divider hidden. Needs at least one entry in extExampleBindings.
   */
  private fun updateExpandState(data: Data) {
    if (data.explanation.extExamples.size < 1) {
      binding.containerExtExample.expandSwitch.isVisible = false
    } else {
      binding.containerExtExample.expandSwitch.isVisible = true
      binding.containerExtExample.expandSwitch.isSelected = data.expanded
    }

    binding.containerExtExample.expandSwitch.isSelected = data.expanded

    // 更新所有子项可见性
    for (i in 0..<binding.containerExtExample.container.childCount) {
      binding.containerExtExample.container.getChildAt(i).isVisible =
        data.expanded || i == 0
    }

    // 更新第一项分割线状态
    val firstChild = data.extExampleBindings[0]
    firstChild.line.isVisible = data.expanded
  }

  /**
   * Sets the content, enables word selection, sends selections to onWordSelected and applies the
   * endInset size.
   */
  private fun bindSelectableText(data: Data, tv: WordSelectionView, content: CharSequence) {
    tv.setContent(content)
    tv.setWordSelectable(true)
    tv.setOnWordSelectedListener { v: WordSelectionView, word: String? ->
      onWordSelected(data, v, word)
    }
    tv.textSize = data.styles.endInset.toFloat()
  }

  /**
   * If a different view held the previous selection, that selection is cleared. Then the dialog
   * shows the word. The dialog's visibility listener is replaced on every selection, so dismissing
   * it clears only the latest view's selection.
   */
  private fun onWordSelected(data: Data, tv: WordSelectionView, word: String?) {
    if (tv != selectedWordView) {
      selectedWordView?.clearSelection()
    }

    data.dialog.showWord(word)
    data.dialog.setVisibilityListener(
        object : ActivityPresenter.VisibilityListener {
          override fun onAttached(activityPresenter: ActivityPresenter<*>?, windowAttribute: WindowAttribute?) {
            // do nothing.
          }

          override fun onDismissed(activityPresenter: ActivityPresenter<*>?) {
            tv.clearSelection()
          }
        }
    )

    selectedWordView = tv
  }

  /**
   * The icon animates only when Data holds a non-null request equal to the one passed and the tag
   * equals audio; otherwise the static icon is set. Example: example A starts and Data holds
   * request R with tag A. A rebind passes the player's current media, and A's icon animates while
   * that is still R.
   */
  private fun updateAudioIcon(data: Data, iv: ImageView, request: MediaSource?, audio: Any?) {
    if (data.currentAudioRequest == request && data.currentAudioRequest != null && data.currentAudioTag == audio) {
      iv.setImageResource(R.drawable.anim_extensive_vocab_explanation_audio)
      val drawable = iv.drawable
      (drawable as AnimationDrawable).start()
      data.currentAudioRequest = request
      data.currentAudioTag = audio
    } else {
      iv.setImageResource(R.drawable.icon_vocab_explanation_audio_3)
    }
  }

  /**
   * On collapse, y becomes the container's top offset inside the item root. Example: the container
   * sits at 40 inside a view at 200 in the root, so y is 240 and the callback gets -240. The loop
   * relies on the container being a descendant of binding.root.
   */
  private fun toggleExtExamples(data: Data) {
    data.expanded = !data.expanded
    updateExpandState(data)
    if (!data.expanded) {
      // calc scroll changes.
      var target: View = binding.containerExtExample.container
      var parent = target.parent
      var y: Int
      y = 0
      while (parent != binding.root) {
        y += target.top
        target = parent as View
        parent = target.parent
      }
      y += target.top
      data.onAdjustScroll(-y)
    }
  }

  /**
   * Item data for one explanation. equals, hashCode and toString cover only the constructor
   * values. Two Data built from the same inputs are therefore equal whatever their playback state,
   * expansion or cached views.
   */
  @BindRenderer(VocabExplanationsRenderer::class)
  class Data(
    val explanation: ExtensiveApi.VocabExplanation,
    val player: VideoPlayerController,
    val dialog: WordDialog,
    val visible: Boolean,
    val styles: ExtensiveVocabExplanationsFragment.ItemSizes,
    val lesson: Lesson?,
    val onAdjustScroll: (Int) -> Unit,
  ) : IdentifiedItem() {
    /**
     * Set by playExplanationAudio on start and cleared on finish.
     */
    var currentAudioRequest: MediaSource? = null
    var currentAudioTag: Any? = null
    /**
     * Examples start collapsed, with only the first shown.
     */
    var expanded: Boolean = false
    /**
     * Filled once on first bind and reused afterwards, in the order of extExamples.
     */
    val extExampleBindings: ArrayList<ItemExtensiveVocabExplanationExtExampleDetailBinding> =
      ArrayList()

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (explanation != other.explanation) return false
      if (player != other.player) return false
      if (dialog != other.dialog) return false
      if (visible != other.visible) return false
      if (styles != other.styles) return false
      if (lesson != other.lesson) return false
      if (onAdjustScroll != other.onAdjustScroll) return false

      return true
    }

    /**
     * Combines the same fields as equals with the 31 multiplier. visible counts as 1 or 0, and a
     * null lesson as 0.
     */
    override fun hashCode(): Int {
      var result = explanation.hashCode()
      result = 31 * result + player.hashCode()
      result = 31 * result + dialog.hashCode()
      result = 31 * result + (if (visible) 1 else 0)
      result = 31 * result + styles.hashCode()
      result = 31 * result + (lesson?.hashCode() ?: 0)
      result = 31 * result + onAdjustScroll.hashCode()
      return result
    }

    override fun toString(): String {
      return "Data(explanation=$explanation, player=$player, dialog=$dialog, visible=$visible, styles=$styles, lesson=$lesson, onAdjustScroll=$onAdjustScroll)"
    }
  }

  companion object ExplanationHelper {

    /**
     * A lesson with a non-empty local file path plays from that file. Otherwise a cached remote
     * source is built.
     */
    private fun lessonRequest(context: Context, lesson: Lesson): MediaSource {
      val localFilePath = lesson.localFilePath
      return if (TextUtils.isEmpty(localFilePath)) {
        buildLessonRequest(context, lesson)
      } else {
        MediaSource.MediaSourceBuilder().setFilePath(localFilePath).build()
      }
    }

    /**
     * Caches the remote lesson under the user's storage directory, with a key per lesson id.
     * Example: id 42 gives the key extensive-lesson-42-v1.
     */
    private fun buildLessonRequest(context: Context, lesson: Lesson): MediaSource {
      val account = AccountHelper.getUserId(context)
      val root = StorageUtils.getStorageDir(1, account)
      val directory = File(root, "extensive-cache-v1")
      val cacheKey = String.format("extensive-lesson-%s-v1", lesson.id)
      return MediaSource.MediaSourceBuilder().setFileAndKey(directory, cacheKey)
          .addUrl(lesson.res)
          .build()
    }

    /**
     * Chooses the UK URL when the user's audio type is UK and the US URL otherwise. The non-null
     * assertion throws if the chosen URL is null.
     */
    fun getExampleAudioUrl(context: Context, example: ExtensiveApi.ExtExample): String {
      return if (BdcSettingUtils.getUserAudioType(context) == AudioType.UK)
        example.audioUk!!
      else
        example.audioUs!!

    }

    fun getVocabAudioUrls(context: Context, audio: Vocabulary.Audio): List<String> {
      return if (BdcSettingUtils.getUserAudioType(context) == AudioType.UK)
        audio.audioUkUrls!!
      else
        audio.audioUsUrls!!
    }

    /**
     * Replaces each vocab tag with its inner text. Example: "a <vocab>run</vocab> b" becomes "a
     * run b".
     */
    fun stripVocabTags(sentence: String): String {
      if (sentence.isEmpty()) return sentence

      val matcher = vocabPattern.matcher(sentence)
      val result = StringBuffer()

      while (matcher.find()) {
        val vocabContent = matcher.group(1)
        vocabContent?.let {
          matcher.appendReplacement(result, it)
        }
      }

      matcher.appendTail(result)
      return result.toString()
    }

    /**
     * Copies the text without its tags and spans each tagged word. Example: for "I
     * <vocab>ran</vocab> fast", "I " is appended, then "ran" fills 2 to 5 and gets the span, then
     * " fast" is appended. With wordHighlight the span also carries the background color.
     */
    fun annotateVocabTags(annotation: CharSequence, wordHighlight: Boolean = false): CharSequence {
      if (TextUtils.isEmpty(annotation)) return annotation

      val result = SpannableStringBuilder()
      val matcher = vocabPattern.matcher(annotation)

      var lastEnd = 0
      // Both colors switch with night mode.
      val highlightColor = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#FF4C3002") else Color.parseColor("#66FBC15F")
      val wordHighlightColor = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#259C84") else Color.parseColor("#28BEA0")
      while (matcher.find()) {
        val start = matcher.start()
        val end = matcher.end()
        val vocabContent = matcher.group(1)

        // 添加标记前的文本
        result.append(annotation.subSequence(lastEnd, start))

        // 添加高亮的词汇内容
        val spanStart = result.length
        result.append(vocabContent)
        val spanEnd = result.length

        // The exclusive flags keep text appended later out of the span.
        result.setSpan(
            if (wordHighlight) HighlightSpan(wordHighlightColor, highlightColor) else HighlightSpan(wordHighlightColor),
            spanStart,
            spanEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        lastEnd = end
      }

      // Appends the text after the last tag. With no tags the whole input is copied into the
      // builder without spans.
      result.append(annotation.subSequence(lastEnd, annotation.length))
      return result
    }

    /**
     * Non-greedy, so tags on one line match separately. Without DOTALL a tag cannot span a line
     * break.
     */
    private val vocabPattern: Pattern = Pattern.compile("<vocab>(.*?)</vocab>")
  }
}
