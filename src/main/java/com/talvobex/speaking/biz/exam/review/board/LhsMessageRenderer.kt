/*
 * Renders an incoming chat message that shows either as a voice bubble or as selectable text with
 * an optional translation, all driven by the mutable state kept in LhsMessageData. onBind copies
 * that state into the views through the update helpers and registers the holder as a playback
 * listener on the session's board. The board then calls onPlaying, onLoading and onIdle, which
 * flip the playing flag and redraw the voice icon. Clicks change fields on the data (contentType,
 * translationState) and call notifyChanged rather than editing the views directly, so the
 * following bind redraws them. The listener is removed again in onViewDetached.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.base.view.WordSelectionView
import com.talvobex.speaking.biz.chat.api.ChatApi
import com.talvobex.speaking.biz.chat.api.ChatApiService
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.databinding.ItemExamLhsMessageResponseBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.glide.GlideHelper
import com.solvilix.lib.runtime.ui.Renderable
import kotlin.math.ceil
import app.list.BindViewHolder
import app.list.RenderItem
import app.media2.MediaSource
import app.ids.DrawableIds
import rx.Subscriber
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import com.solvilix.listen.analytics.EventTracker

class LhsMessageRenderer(binding: ItemExamLhsMessageResponseBinding) :
    BindViewHolder<ItemExamLhsMessageResponseBinding, LhsMessageRenderer.LhsMessageData>(binding),
    WordSelectionView.OnWordSelectedListener, WordsAudioPlayer.PlaybackListener, View.OnClickListener {

    /**
     * Per-message state that outlives view recycling: contentType, translationState,
     * translatedText, playing and autoPlay are kept here so that a rebound holder restores the
     * same look.
     */
    @BindRenderer(LhsMessageRenderer::class)
    class LhsMessageData(
        val runtime: ReviewSession,
        var content: String,
        var item: MediaSource?, var duration: Int,
        // 粘贴回调
        var pasteListener: ((LhsMessageData) -> Unit)? = null,
        // 朗读回调
        var speakerListener: ((LhsMessageData) -> Unit)? = null,
        val tag: Any? = null,
    ) : RenderItem() {
        /**
         * Only ever compared against TYPE_TEXT, so any other value, including TYPE_VOICE, renders
         * as the voice bubble.
         */
        var contentType: Int = 0 // 当前内容显示类型（语音，文字）
        /**
         * Changed only by requestTranslation and by its subscriber callbacks.
         */
        var translationState: Int = 0 // 0：未翻译，1：翻译中，2：显示翻译内容
        /**
         * Filled by the translate response and then reused as a cache, so later taps on the
         * translate button toggle the display without a new request; it stays null if the response
         * had no content.
         */
        var translatedText: String? = null
        /**
         * Set by the playback callbacks and by playVoice, and read only by updateVoiceState.
         */
        var playing = false
        /**
         * When true, onClick ignores every tap on this message, although each click is still
         * reported to the analytics helper.
         */
        var locked = false

        var autoPlay = true // 是否初次自动播放

        /**
         * Changes contentType in place and returns the same instance, so the call can be chained
         * where the item is created.
         */
        fun withTextShown(show: Boolean): LhsMessageData {
            contentType = if (show) TYPE_VOICE else TYPE_TEXT
            return this
        }
    }

    /**
     * One AnimationDrawable per holder. It is swapped into ivVoice while playing and stopped on
     * idle or detach.
     */
    private val voiceAnimation = ContextCompat.getDrawable(binding.root.context, DrawableIds.anim_ai_speak_wave_green) as AnimationDrawable
    /**
     * Spins the translation loading icon around its own centre once every 2000 ms and repeats
     * until updateTranslationViews calls clearAnimation.
     */
    private val rotateAnimation = RotateAnimation(
        0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 2000
        fillAfter = true
        repeatCount = Animation.INFINITE
    }

    /**
     * Item bound most recently. The playback callbacks and the click handler act on it, and most
     * of them dereference it with !!, so they expect onBind to have run first.
     */
    private var currentData: LhsMessageData? = null

    @SuppressLint("SetTextI18n")
    override fun onBind(data: LhsMessageData) {
        currentData = data
        // ai头像
        GlideHelper.with(data.runtime.requestManager).load(data.runtime.userSetting.partner.imageUrl).into(binding.ivHeadAi).start()
        // Registers for playback events from the shared board; the matching removeListener is in
        // onViewDetached.
        currentData!!.runtime.board.addListener(this)
        // 语音时长
        val duration = (ceil(data.duration / 1000.0)).toInt()
        binding.tvVoiceDuration.text = "${duration}\""
        // 点击语音转文字
        binding.tvVoiceToText.setOnClickListener(this)
        // 点击翻译
        binding.ivVoiceTranslation.setOnClickListener(this)
        // 播放语音
        binding.ivVoice.setOnClickListener(this)
        // 内容视图
        binding.tvVoiceContent.setContent(data.content)
        binding.tvVoiceContent.setOnWordSelectedListener(this)
        // 翻译内容
        binding.tvVoiceContentCn.text = data.translatedText // 翻译内容
        // 更新语音状态
        updateVoiceState(data)
        // 更新是否显示内容
        updateVoiceText(data)
        // 更新翻译按钮及显示状态
        updateTranslationViews(data)
        // 更新操作按钮
        updateActionButtons(data)
        // 朗读回调
        binding.ivSpeaker.setOnClickListener(this)
        // 粘贴回调
        binding.ivPaste.setOnClickListener(this)
        // autoPlay is cleared before enqueueing so that a later rebind of the same item, such as
        // after notifyChanged, does not queue it again. Using enqueue rather than play lets it
        // wait behind audio already queued on the board.
        if (currentData!!.autoPlay && currentData!!.item != null) {
            currentData!!.autoPlay = false
            // 自动播放语音
            currentData!!.runtime.board.enqueue(PLAYER_TAG, currentData!!.item, currentData!!.runtime.userSetting.audioSpeed)
        }
    }

    private fun updateActionButtons(data: LhsMessageData) {
        // The bubble is tinted F7F7F7 when neither callback is set and F3F5FB when at least one
        // is, whatever the content type.
        binding.containerMsg.background.setTint(if (data.pasteListener == null && data.speakerListener == null) 0xFFF7F7F7.toInt() else 0xFFF3F5FB.toInt())
        // Paste and speaker buttons appear only in text mode, and each appears only when its own
        // callback exists.
        if (data.contentType != TYPE_TEXT) {
            binding.ivPaste.visibility = View.GONE
            binding.ivSpeaker.visibility = View.GONE
            return
        }
        binding.ivPaste.visibility = if (data.pasteListener != null) View.VISIBLE else View.GONE
        binding.ivSpeaker.visibility = if (data.speakerListener != null) View.VISIBLE else View.GONE
    }

    // 更新语音显示状态
    private fun updateVoiceState(data: LhsMessageData) {
        // INVISIBLE rather than GONE keeps the space of the voice icon and the duration when there
        // is no audio.
        if (data.item == null) {
            binding.ivVoice.visibility = View.INVISIBLE
            binding.tvVoiceDuration.visibility = View.INVISIBLE
            return
        }
        binding.ivVoice.visibility = View.VISIBLE
        binding.tvVoiceDuration.visibility = View.VISIBLE

        // playing is also set during loading, so the wave animation starts before the audio is
        // audible.
        if (data.playing) {
            // 播放状态
            binding.ivVoice.setImageDrawable(voiceAnimation) // 播放动画
            voiceAnimation.start()
        } else {
            // 休息状态
            voiceAnimation.stop()
            binding.ivVoice.setImageResource(DrawableIds.icon_ai_speak_sentence_speech_green_wave_2)
        }
    }

    // 更新文本显示状态
    private fun updateVoiceText(data: LhsMessageData) {
        if (data.contentType != TYPE_TEXT) { // 语音
            binding.tvVoiceToText.visibility = View.VISIBLE
            binding.tvVoiceContent.visibility = View.GONE

        } else { // 文本
            binding.tvVoiceToText.visibility = View.GONE
            binding.tvVoiceContent.visibility = View.VISIBLE
            binding.tvVoiceContentCn.text = data.translatedText // 翻译内容
        }
    }

    // 更新翻译按钮及显示状态
    private fun updateTranslationViews(data: LhsMessageData) {
        // In voice mode every translation view is hidden, whatever translationState holds.
        if (data.contentType != TYPE_TEXT) { // 语音
            binding.ivVoiceTranslation.visibility = View.GONE
            binding.tvVoiceContentCn.visibility = View.GONE
            binding.tvVoiceContentCnLine.visibility = View.GONE
            binding.ivTranslationLoading.visibility = View.GONE
            return
        }

        // While loading, only the spinning icon shows; the translate button is hidden so it cannot
        // be tapped again.
        if (data.translationState == TRANSLATION_LOADING) { // 翻译中
            binding.ivVoiceTranslation.visibility = View.GONE
            binding.tvVoiceContentCn.visibility = View.GONE
            binding.tvVoiceContentCnLine.visibility = View.GONE
            binding.ivTranslationLoading.visibility = View.VISIBLE
            binding.ivTranslationLoading.startAnimation(rotateAnimation)
            return
        }

        // 隐藏翻译loading
        binding.ivVoiceTranslation.visibility = View.VISIBLE
        binding.ivTranslationLoading.visibility = View.GONE
        binding.ivTranslationLoading.clearAnimation()

        // The button shows translate_off while the translation is visible and translate_on while
        // it is hidden.
        if (data.translationState == TRANSLATION_SHOWN) {
            // 显示翻译内容
            binding.ivVoiceTranslation.setImageResource(DrawableIds.icon_ai_speak_msg_translate_off)
            binding.tvVoiceContentCn.visibility = View.VISIBLE
            binding.tvVoiceContentCnLine.visibility = View.VISIBLE
        } else {
            // 未翻译
            binding.ivVoiceTranslation.setImageResource(DrawableIds.icon_ai_speak_msg_translate_on)
            binding.tvVoiceContentCn.visibility = View.GONE
            binding.tvVoiceContentCnLine.visibility = View.GONE
        }
    }


    override fun onWordSelected(
        wordSelectionView: WordSelectionView,
        selectedText: String
    ) {
        // Passes the selected word and its view to the session host, which does the highlighting;
        // nothing happens if no item is bound.
        currentData?.runtime?.host?.highlightWord(wordSelectionView, selectedText)
    }

    override fun onPlaying(item: MediaSource) {
        // Events for other messages on the shared board are ignored by reference comparison, so
        // only the holder whose item is playing animates.
        if (item !== currentData!!.item) return
        // Only the real start of playback is reported to analytics, not loading.
        EventTracker.getInstance().event("Listen_Pulsar_DialogBox_Play").track()
        currentData!!.playing = true
        updateVoiceState(currentData!!)
    }

    override fun onLoading(item: MediaSource) {
        if (item !== currentData!!.item) return
        currentData!!.playing = true
        updateVoiceState(currentData!!)
    }

    /**
     * Unlike onPlaying and onLoading, this does not compare the item, so any idle event from the
     * board clears this holder's playing flag.
     */
    override fun onIdle(item: MediaSource?) {
        currentData!!.playing = false
        updateVoiceState(currentData!!)
    }

    override fun onViewDetached() {
        // Stops receiving board events once the view is detached and halts the wave animation.
        currentData?.runtime?.board?.removeListener(this)
        voiceAnimation.stop()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // A null or locked item skips every action below, but trackViewOnClick at the end still
        // runs for every click.
        if (currentData != null && !currentData!!.locked) {
            when {
                v === binding.ivVoice -> {
                    playVoice(v.context)
                }

                v === binding.ivVoiceTranslation -> {
                    EventTracker.getInstance().event("Listen_Pulsar_DialogBox_Translate").track()
                    requestTranslation(currentData!!)
                }

                v === binding.tvVoiceToText -> {
                    EventTracker.getInstance().event("Listen_Pulsar_DialogBox_Showtext").track()
                    showText(currentData!!)
                }

                v == binding.ivPaste -> {
                    // 粘贴回调
                    if (currentData!!.pasteListener != null) {
                        currentData!!.pasteListener?.invoke(currentData!!)
                    }
                }

                v == binding.ivSpeaker -> {
                    // 朗读回调
                    if (currentData!!.speakerListener != null) {
                        currentData!!.speakerListener?.invoke(currentData!!)
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // 显示文本
    private fun showText(data: LhsMessageData) {
        // Switches to text mode and asks for a redraw. With TYPE_TEXT the voice-to-text button
        // hides, and the content, action buttons and translation views become available.
        data.contentType = TYPE_TEXT
        data.notifyChanged()
    }

    /* 播放语音 */
    private fun playVoice(context: Context) {
        if (currentData!!.item == null) return
        // playing is set before the board reports anything, so the animation starts at once. The
        // board's queue is then cleared so queued auto-play items do not follow, and this item
        // plays at the user's audio speed.
        currentData!!.playing = true
        updateVoiceState(currentData!!)
        currentData!!.runtime.board.clearQueue()
        currentData!!.runtime.board.play(PLAYER_TAG, currentData!!.item, currentData!!.runtime.userSetting.audioSpeed)
    }

    /* 翻译文字==================================================================================================*/
    private fun requestTranslation(data: LhsMessageData) {
        // Taps are ignored while a request is in flight.
        if (data.translationState == TRANSLATION_LOADING) return
        // With a cached translation, a tap only toggles visibility, e.g. TRANSLATION_SHOWN becomes
        // TRANSLATION_OFF and TRANSLATION_OFF becomes TRANSLATION_SHOWN, with no network call.
        if (data.translatedText != null) { // 有翻译缓存
            data.translationState = if (data.translationState == TRANSLATION_SHOWN) TRANSLATION_OFF else TRANSLATION_SHOWN
            data.notifyChanged()
            return
        }

        // 无缓存，翻译接口请求
        val body = ChatApi.TranslateBody(data.runtime.chatCookie!!.chatUuid, data.content, "zh")
        // The loading state is set and rendered before subscribing, so the spinner shows for the
        // whole request.
        data.translationState = TRANSLATION_LOADING
        data.notifyChanged()

        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // state changes and notifyChanged calls below happen on the UI thread.
        val subscription =
                ChatApiService.getInstance(data.runtime.host.context).translate(data.runtime, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<ChatApi.TranslateResp>() {
                        // onNext stores the text before completion, so when the state becomes
                        // TRANSLATION_SHOWN the cache already holds the response content, which is
                        // null if the response was null.
                        override fun onCompleted() {
                            data.translationState = TRANSLATION_SHOWN
                            data.notifyChanged()
                        }

                        // A failure returns to TRANSLATION_OFF with translatedText still null, so
                        // the next tap sends a new request.
                        override fun onError(e: Throwable) {
                            data.translationState = TRANSLATION_OFF
                            data.notifyChanged()
                            handleTranslateError(e)
                        }

                        override fun onNext(resp: ChatApi.TranslateResp?) {
                            data.translatedText = resp?.content
                        }
                    })
        // Unsubscribes when the host reaches DESTROY, so the callbacks stop updating the data once
        // the screen is gone.
        data.runtime.host.runOnState(Renderable.State.DESTROY) { subscription.unsubscribe() }
    }

    private fun handleTranslateError( e: Throwable?) {

    }


    /**
     * TYPE_* are values for contentType and TRANSLATION_* are values for translationState;
     * PLAYER_TAG is passed with every enqueue and play call from this renderer.
     */
    companion object {
        const val PLAYER_TAG = "exam_lhs_msg"
        const val TYPE_TEXT = 2
        const val TYPE_VOICE = 0
        const val TRANSLATION_OFF = 0 // 未翻译
        const val TRANSLATION_LOADING = 1 // 翻译中
        const val TRANSLATION_SHOWN = 2 // 已显示翻译内容
    }
}
