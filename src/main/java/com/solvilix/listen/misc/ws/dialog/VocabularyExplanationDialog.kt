/*
 * Shows a vocabulary detail dialog for a list of explained words. A horizontal word list sits at
 * the top, and the detail panel below follows the selected word. bindData fills the whole dialog
 * and then asks the vocabulary book, off the main thread, which words are already saved. The
 * per-word flags that come back, plus the flags set after a successful add, decide which of four
 * status buttons is visible. currentIndex in Data is shared state: the list click handler, the
 * status buttons and the async callbacks all read or change it. The drag icon steps the window
 * from collapsed to expanded to dismissed, and the detail and example sections appear only in the
 * expanded state.
 */
package com.solvilix.listen.misc.ws.dialog

import app.list.render.RendererAdapter
import app.analytics.ListenEventTracker
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilix.api.vocabularybook.VocabularyBookRepository
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.talvobex.speaking.base.view.WordSelectionView
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.listen.R
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.service.KtListenApiService
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.databinding.ItemExtensiveVocabExplanationExtExampleDetailBinding
import com.solvilix.listen.databinding.LayoutVocabularyExplanationActionbarBinding
import com.solvilix.listen.databinding.LayoutVocabularyExplanationBinding
import com.solvilix.listen.databinding.LayoutVocabularyExplanationTipsPopupBinding
import com.solvilix.listen.learning.extensive.review.fragment.video.VideoPlayerController
import com.solvilix.listen.learning.extensive.review.fragment.video.VocabExplanationsRenderer
import com.solvilix.listen.misc.ws.renderer.VocabularyExplanationWordRenderer
import com.solvilix.listen.vocabularybook.VocabListActivity
import app.media2.MediaSource
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import text.layout.HighlightSpan

/**
 * 词汇详细解释弹窗
 */
class VocabularyExplanationDialog(
    activity: Activity,
) : BaseRxDialog<VocabularyExplanationDialog.Data>(activity) {

    /**
     * Holds the dialog's input. currentIndex and userProfile are var because the dialog changes
     * them, on word selection and through updateUserProfile. currentIndex must stay a valid index
     * into explanations, since every detail read indexes with it unchecked.
     */
    data class Data(
        val vocabExplanations: ExtensiveApi.VocabExplanations,
        var currentIndex: Int,
        var userProfile: UserProfile,
        val lessonId: String?,
    )

    /**
     * Set in bindData and read by the drag click handler and refreshDetail. As a lateinit, reading
     * it before bindData throws.
     */
    private lateinit var _currentWindowAttribute: WindowAttribute
    /**
     * Set in bindData. All helpers below assume it is initialised.
     */
    private lateinit var _data: Data

    private lateinit var _adapter: RendererAdapter
    private lateinit var _binding: LayoutVocabularyExplanationBinding
    /**
     * Kept so rotateDragArrow can reach the drag icon after createActionbarView returns.
     */
    private lateinit var _actionbarBinding: LayoutVocabularyExplanationActionbarBinding

    /**
     * Created on first playback and then reused. A single controller plays both the word
     * pronunciation and the example audio.
     */
    private var audioPlayer: VideoPlayerController? = null
    /**
     * Stays null until bindStatusButtons builds it, and while it is null showStatus hides every
     * status view and shows none.
     */
    private var statusViews: Map<VocabularyStatus, View>? = null

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View {
        _binding = LayoutVocabularyExplanationBinding.inflate(inflater!!, container, false)
        return _binding.root
    }

    override fun createActionbarView(inflater: LayoutInflater?, container: ViewGroup?): View {
        val actionbarBinding = LayoutVocabularyExplanationActionbarBinding.inflate(inflater!!, container, false)
        // Only two transitions exist: collapsed goes to expanded, and expanded goes to dismissed.
        // Any other attribute makes the click do nothing.
        actionbarBinding.ivDrag.setOnClickListener {
            when (_currentWindowAttribute) {
                WindowAttribute.COLLAPSE -> {
                    updateWindowAttribute(WindowAttribute.EXPAND)
                }
                WindowAttribute.EXPAND -> {
                    updateWindowAttribute(WindowAttribute.DISMISS)
                }
                else -> Unit
            }
        }
        actionbarBinding.ivTips.setOnClickListener {
            val tipsBinding =
                LayoutVocabularyExplanationTipsPopupBinding
                    .inflate(inflater, null, false)
            val popupWindow =
                PopupWindow(
                    tipsBinding.root,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // The transparent background drawable, together with outside-touchable and focusable,
            // lets a touch outside the popup close it.
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            val location = IntArray(2)
            actionbarBinding.ivTips.getLocationOnScreen(location)
            // Passes the icon's screen coordinates with NO_GRAVITY, so the popup's top-left corner
            // lands on the tips icon's top-left corner.
            popupWindow.showAtLocation(actionbarBinding.llTitleContainer, Gravity.NO_GRAVITY, location[0], location[1])
        }
        _actionbarBinding = actionbarBinding
        return actionbarBinding.root
    }

    override fun bindData(windowAttribute: WindowAttribute, data: Data) {
        this._currentWindowAttribute = windowAttribute
        this._data = data
        // Order matters. refreshDetail runs before bindStatusButtons, so on the first bind
        // statusViews is still null and no status button shows until the vocabulary-book query
        // finishes.
        setupWordList()
        refreshDetail()
        bindStatusButtons()
        // 查询所有词汇的生词本状态
        val wordIds = data.vocabExplanations.explanations.map { it.vocabWithSenses.id }
        // The ids keep the order of explanations, because the query result is matched back to the
        // explanations by position.
        queryWordsInVocabularyBook(wordIds)
    }

    /**
     * Updates the banner only. Lock flags already built into the word list are not recomputed
     * here.
     */
    fun updateUserProfile(userProfile: UserProfile) {
        _data.userProfile = userProfile
        // With a VIP or big-member profile the banner hides on every word.
        updateMembershipBanner()
    }

    private fun setupWordList() {
        // A fresh layout manager and adapter are created on each bind, so rebinding replaces the
        // whole list.
        _binding.rvWordList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        _adapter = RendererAdapter(context)
        _binding.rvWordList.adapter = _adapter
        // 设置 item 点击监听器
        _adapter.setListener { position ->
            // 更新选中状态
            val oldIndex = _adapter.items.indexOfFirst { item ->
                item is VocabularyExplanationWordRenderer.WordData && item.selected
            }
            // indexOfFirst returns -1 when no item is selected yet, and in that case there is
            // nothing to clear.
            if (oldIndex != -1) {
                (_adapter.items[oldIndex] as VocabularyExplanationWordRenderer.WordData).selected = false
                _adapter.notifyItemChanged(oldIndex)
            }
            (_adapter.items[position] as VocabularyExplanationWordRenderer.WordData).selected = true
            _adapter.notifyItemChanged(position)
            // 刷新详情
            _data.currentIndex = position
            // Selection is not blocked for locked (needPay) items. The membership banner in
            // refreshDetail handles those.
            refreshDetail()
            // 埋点
            ListenEventTracker.getInstance().trackEvent("词汇点击")
        }
        // 转换数据
        val items = _data.vocabExplanations.explanations.mapIndexed { index, explanation ->
            val needPay = !_data.userProfile.isVip && !_data.userProfile.isBigMember && index != 0
            VocabularyExplanationWordRenderer.WordData(
                explanation.vocabWithSenses.word,
                needPay,
                index == _data.currentIndex
            )
        }
        // Exactly one item starts selected, the one at currentIndex.
        _adapter.setItems(items)
        // 滚动到当前选中项
        _binding.rvWordList.scrollToPosition(_data.currentIndex)
    }

    private fun refreshDetail() {
        // Throws if currentIndex is out of range, for example when explanations is empty.
        val explanation = _data.vocabExplanations.explanations[_data.currentIndex]
        // 更新状态按钮
        val status = if (explanation.inVocabularyBook) {
            // A word already in the book shows the FORGOTTEN button, which offers re-adding it.
            VocabularyStatus.FORGOTTEN
        } else {
            VocabularyStatus.ADD_TO_VOCABULARY
        }
        showStatus(status)
        // 词汇信息
        bindWordPanel(_data.vocabExplanations.explanations[_data.currentIndex])
        // 词义区域
        bindDefinition(_data.vocabExplanations.explanations[_data.currentIndex])
        // 开通会员提示
        updateMembershipBanner()
        // 更新展开/折叠状态
        when (_currentWindowAttribute) {
            WindowAttribute.EXPAND -> expand()
            // While expanded, this reruns expand on every word switch, so the detail, examples and
            // the expand tracking event refresh each time.
            WindowAttribute.COLLAPSE -> collapse()
            else -> {}
        }
    }

    private fun bindWordPanel(explanation: ExtensiveApi.VocabExplanation) {
        // 单词
        _binding.containerWordPanel.tvContent.text = buildHighlightedWord(explanation.vocabWithSenses.word)
        // 发音
        _binding.containerWordPanel.tvPron.text = "英 /${explanation.vocabWithSenses.sound.ipaUk}/"
        // Resets the icon to its idle frame for the newly shown word.
        setAudioIcon(false, _binding.containerWordPanel.ivAudio)
        // 发音点击
        _binding.containerWordPanel.llPronContainer.setOnClickListener {
            val uri =
                MediaSource.MediaSourceBuilder()
                    .addUrls(VocabExplanationsRenderer.ExplanationHelper.getVocabAudioUrls(it.context, explanation.vocabWithSenses.sound))
                    .build()
            // Assumes build returns non-null for these URLs. The !! throws otherwise.
            playAudio(_binding.containerWordPanel.ivAudio, uri!!)
        }
    }

    // 构建高亮单词文本
    private fun buildHighlightedWord(word: String): CharSequence {
        // The span covers only the word. The trailing space appended afterward falls outside it,
        // because SPAN_EXCLUSIVE_EXCLUSIVE does not grow the span over text added at its end.
        val ssb = SpannableStringBuilder()
        // Night mode is checked again on each bind, so colours follow the current mode and not the
        // mode when the dialog was created.
        val bgColor = if (DayNightModeUtils.shouldUseNightMode()) {
            Color.parseColor("#745832")
        } else {
            Color.parseColor("#FDE6BF")
        }
        val textColor = if (DayNightModeUtils.shouldUseNightMode()) {
            Color.parseColor("#CECECE")
        } else {
            Color.parseColor("#333333")
        }
        val heightSpan = HighlightSpan(textColor, bgColor)
        ssb.append(word)
        ssb.setSpan(heightSpan, 0, word.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(" ")
        return ssb
    }

    private fun bindDefinition(explanation: ExtensiveApi.VocabExplanation) {
        // Only the first sense is shown, and the whole section is hidden when senses is null or
        // empty.
        if (explanation.vocabWithSenses.senses.isNullOrEmpty().not()) {
            _binding.containerDefinition.root.isVisible = true
            val sense = explanation.vocabWithSenses.senses[0]
            _binding.containerDefinition.tvPos.text = sense.pos
            _binding.containerDefinition.tvDefinition.text = sense.definitionCn
        } else {
            _binding.containerDefinition.root.isVisible = false
        }
    }

    private fun updateMembershipBanner() {
        // Mirrors the needPay rule in setupWordList: the banner shows for any word but the first,
        // and only for users who are neither VIP nor big member.
        if (_data.currentIndex != 0 && !_data.userProfile.isVip && !_data.userProfile.isBigMember) {
            _binding.containerOpenMembership.root.isVisible = true
        } else {
            _binding.containerOpenMembership.root.isVisible = false
        }
        // 开通会员按钮点击
        _binding.containerOpenMembership.ivOpenMembership.setOnClickListener {
            val url = "https://links.example/t/Uyo"
            val intent =
                WebIntentBuilder(context)
                    .setUrl(url)
                    .setWebViewListener(DefaultWebViewListener::class.java)
                    .build()
            context.startActivity(intent)
            ListenEventTracker.getInstance().trackEvent("付款点击")
        }
    }

    private fun bindStatusButtons() {
        // 初始化状态视图映射
        if (statusViews == null) {
            statusViews = mapOf(
                VocabularyStatus.ADD_TO_VOCABULARY to _binding.containerVocabularyStatus.llAddToVocabularyContainer,
                VocabularyStatus.ALREADY_ADDED to _binding.containerVocabularyStatus.llAlreadyAddedContainer,
                VocabularyStatus.FORGOTTEN to _binding.containerVocabularyStatus.llForgottenContainer,
                VocabularyStatus.RE_ADDED to _binding.containerVocabularyStatus.llReAddedContainer,
            )
        }
        // 加入生词本按钮
        _binding.containerVocabularyStatus.llAddToVocabularyContainer.setOnClickListener {
            val wordId = _data.vocabExplanations.explanations[_data.currentIndex].vocabWithSenses.id
            createNotebookVocabs(wordId, _data.lessonId)
            ListenEventTracker.getInstance().trackEvent("添加生词本")
        }
        // 已加入（查看生词本）
        _binding.containerVocabularyStatus.tvVocabularyBook.setOnClickListener {
            openVocabularyList()
        }
        // 已重新加入
        _binding.containerVocabularyStatus.tvReAddedVocabularyBook.setOnClickListener {
            openVocabularyList()
        }
        // 遗忘的生词（重新添加）
        _binding.containerVocabularyStatus.tvForgotten.setOnClickListener {
            val wordId = _data.vocabExplanations.explanations[_data.currentIndex].vocabWithSenses.id
            createNotebookVocabs(wordId, _data.lessonId)
            ListenEventTracker.getInstance().trackEvent("添加生词本")
        }
    }

    private fun showStatus(status: VocabularyStatus) {
        // 隐藏所有
        _binding.containerVocabularyStatus.llAddToVocabularyContainer.isVisible = false
        _binding.containerVocabularyStatus.llAlreadyAddedContainer.isVisible = false
        _binding.containerVocabularyStatus.llForgottenContainer.isVisible = false
        _binding.containerVocabularyStatus.llReAddedContainer.isVisible = false
        // 显示当前状态（直接从视图映射中获取当前状态对应的容器）
        statusViews?.get(status)?.isVisible = true
    }

    private fun bindSelectableText(textView: WordSelectionView, spanText: CharSequence) {
        textView.setContent(spanText)
        // The English text is shown read-only, with word selection turned off.
        textView.setWordSelectable(false)
    }

    /**
     * Hides the sections only. Their contents stay bound and are rebuilt on the next expand.
     */
    private fun collapse() {
        rotateDragArrow(false)
        // 隐藏详情区
        _binding.containerDetail.root.isVisible = false
        // 隐藏例句区
        _binding.containerExtExample.root.isVisible = false
    }

    private fun expand() {
        rotateDragArrow(true)
        val explanation = _data.vocabExplanations.explanations[_data.currentIndex]
        // 详细释义
        _binding.containerDetail.root.isVisible = true
        // Rebinds on every expand, so switching words while expanded shows the new word's
        // explanation.
        _binding.containerDetail.detail.text = explanation.explanation
        // 额外例句
        bindExtExamples(explanation)
        // 埋点：展开弹窗
        ListenEventTracker.getInstance().trackEvent("展开弹窗")
    }

    private fun rotateDragArrow(expand: Boolean) {
        // Rotating 180 degrees on the X axis flips the arrow vertically over 400 ms, and the same
        // call with false turns it back.
        _actionbarBinding.ivDrag.animate()
            .rotationX(if (expand) 180f else 0f)
            .setDuration(400L)
            .start()
    }

    private fun bindExtExamples(explanation: ExtensiveApi.VocabExplanation) {
        // 例句
        if (explanation.extExamples.isNullOrEmpty().not()) {
            _binding.containerExtExample.root.isVisible = true
            // Cleared first, because createExampleView attaches new views straight into this
            // container and would otherwise stack views from the previous word.
            _binding.containerExtExample.container.removeAllViews()
            explanation.extExamples.forEachIndexed { index, example ->
                val itemBinding = createExampleView(example!!)
                // Hides the divider only under the last example. With three examples the line
                // shows for indices 0 and 1 and is hidden for 2.
                itemBinding.line.isVisible = index != (explanation.extExamples.size - 1)
                // Adds the view only when it is not already a child of the container, detaching it
                // from any other parent first.
                val parent = itemBinding.root.parent as ViewGroup?
                if (parent != _binding.containerExtExample.container) {
                    parent?.removeView(itemBinding.root)
                    _binding.containerExtExample.container.addView(itemBinding.root)
                }
                setAudioIcon(false, itemBinding.extExampleAudio)
            }
        } else {
            _binding.containerExtExample.root.isVisible = false
        }
    }

    private fun createExampleView(example: ExtensiveApi.ExtExample): ItemExtensiveVocabExplanationExtExampleDetailBinding {
        val inflater = LayoutInflater.from(context)
        // attachToParent is true, so the inflated view is added to the examples container right
        // away.
        val exampleBinding =
            ItemExtensiveVocabExplanationExtExampleDetailBinding.inflate(
                inflater,
                _binding.containerExtExample.container,
                true
            )
        // 词性
        exampleBinding.pos.text = example.pos
        // 释义
        exampleBinding.definition.text = example.senseCn
        // 星级
        exampleBinding.rating.rating = example.star
        // 中文
        exampleBinding.cn.text = example.contentCn
        // 英文（高亮）
        bindSelectableText(
            exampleBinding.en,
            VocabExplanationsRenderer.ExplanationHelper.annotateVocabTags(
                example.contentEn
            )
        )
        // 来源
        exampleBinding.source.text = "来源 | ${example.sourceName}"
        // 音频
        exampleBinding.extExampleAudio.setOnClickListener {
            // Each example builds its own media source from that example's audio URL.
            val uri =
                MediaSource.MediaSourceBuilder()
                    .addUrl(VocabExplanationsRenderer.ExplanationHelper.getExampleAudioUrl(exampleBinding.root.context, example))
                    .build()
            playAudio(exampleBinding.extExampleAudio, uri!!)
        }
        return exampleBinding
    }

    private fun setAudioIcon(playing: Boolean, imageView: ImageView) {
        // The playing drawable must be an animation-list resource, or the cast to
        // AnimationDrawable throws.
        if (playing) {
            imageView.setImageResource(R.drawable.icon_ws_audio)
            val animationDrawable = imageView.drawable as AnimationDrawable
            animationDrawable.start()
        } else {
            // Switching to the static drawable also ends any running animation on this image.
            imageView.setImageResource(R.drawable.icon_ws_audio_03)
        }
    }

    private fun playAudio(imageView: ImageView, uri: MediaSource) {
        if (audioPlayer == null) {
            audioPlayer = VideoPlayerController(context)
        }
        // Stops any clip already playing so only one sound plays at a time, and the new clip's
        // callbacks drive this image's icon.
        audioPlayer?.stop()
        audioPlayer?.play(
            uri,
            object : VideoPlayerController.PlayStateListener {
                override fun onStart() {
                    setAudioIcon(true, imageView)
                }

                override fun onFinish() {
                    setAudioIcon(false, imageView)
                }
            }
        )
    }

    private fun queryWordsInVocabularyBook(wordIds: List<String>) {
        // The loading indicator is hidden on both success and error.
        _binding.indicator.showLoading()
        addSubscription(
            VocabularyBookRepository.getInstance(context)
                .checkWords(wordIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { result ->
                        result.objects.forEachIndexed { index, exist ->
                            if (index < _data.vocabExplanations.explanations.size) {
                                // Results map to explanations by index. Extra results are ignored,
                                // and explanations with no result keep their current flag.
                                _data.vocabExplanations.explanations[index].inVocabularyBook = exist.exists
                            }
                        }
                        // 更新指示器为完成状态
                        _binding.indicator.hideLoading()
                        // 根据查询结果更新状态按钮
                        val currentExplanation = _data.vocabExplanations.explanations[_data.currentIndex]
                        val status = if (currentExplanation.inVocabularyBook) {
                            VocabularyStatus.FORGOTTEN
                        } else {
                            VocabularyStatus.ADD_TO_VOCABULARY
                        }
                        showStatus(status)
                    },
                    {
                        _binding.indicator.hideLoading()
                        // On failure every word is treated as not yet added for display, while the
                        // stored flags stay unchanged.
                        showStatus(VocabularyStatus.ADD_TO_VOCABULARY)
                    }
                )
        )
    }

    private fun createNotebookVocabs(wordId: String, lessonId: String?) {
        // Captured before the request, so the callbacks can tell whether the user is still on the
        // same word.
        val addedExplanation = _data.vocabExplanations.explanations[_data.currentIndex]
        addSubscription(
            KtListenApiService.getInstance().createNotebookVocabForLesson(lessonId, wordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    {
                        // 根据添加前是否已在生词本中决定显示的状态
                        val newStatus = if (addedExplanation.inVocabularyBook) {
                            // Uses the flag from before the add: a word already in the book shows
                            // RE_ADDED, and a new word shows ALREADY_ADDED.
                            VocabularyStatus.RE_ADDED
                        } else {
                            VocabularyStatus.ALREADY_ADDED
                        }
                        // The identity check skips the UI update if the user moved to another word
                        // during the request.
                        if (_data.vocabExplanations.explanations[_data.currentIndex] === addedExplanation) {
                            showStatus(newStatus)
                        }
                        // 更新本地数据
                        addedExplanation.inVocabularyBook = true
                    },
                    {
                        // 添加失败：显示添加按钮
                        if (_data.vocabExplanations.explanations[_data.currentIndex] === addedExplanation) {
                            // On failure the local flag is left unchanged, and the add button is
                            // shown again only if the same word is still visible.
                            showStatus(VocabularyStatus.ADD_TO_VOCABULARY)
                        }
                    }
                )
        )
    }

    private fun openVocabularyList() {
        val intent = VocabListActivity.createIntent(context)
        context.startActivity(intent)
    }

    /**
     * Tells showStatus which view in statusViews to show. refreshDetail and the query pick
     * ADD_TO_VOCABULARY or FORGOTTEN, and a successful add picks ALREADY_ADDED or RE_ADDED.
     */
    enum class VocabularyStatus {
        ADD_TO_VOCABULARY,      // 未在生词本中，可点击添加
        ALREADY_ADDED,           // 已加入生词本
        FORGOTTEN,               // 已在生词本中，可重新添加
        RE_ADDED,                // 已重新加入生词本
    }
}
