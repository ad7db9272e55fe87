/*
 * Renders one sentence card in a speaking-practice list, with two layouts chosen by
 * SpeakItemData.selected: a dimmed, read-only row that shows the last score, or an expanded card
 * with action buttons, a recording panel, a playback panel and a phoneme hint. Full binds go
 * through bindItem. bindWithPayloads applies PartialUpdate payloads keyed by a reason string, so
 * live recognition, countdown ticks, translation toggles and scoring transitions redraw only part
 * of the card. When the card's visible panels no longer fit the update, it falls back to a full
 * bind. All card state lives in the mutable SpeakItemData, which every listener callback receives
 * back; recordState 0 is idle, 2 is preparing, 1 is recording and 3 is scoring.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.renderer

import android.animation.Animator
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.recycler.BindingViewHolder
import app.recycler.ListItem
import abtest.NewFlowExperiment
import abtest.TopicListSource
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.listen.R
import com.solvilix.listen.common.model.SentenceTrain
import com.solvilix.listen.common.model.SpeakSentenceRecord
import com.solvilix.listen.databinding.ItemSpeakCardV3Binding
import com.solvilix.listen.learning.extensive.practice.speak.SpeakMode
import com.solvilix.listen.learning.extensive.practice.speak.SpeechResultHelper
import com.solvilix.listen.learning.extensive.review.fragment.speak.ExtensiveSpeakFragmentV3
import com.solvilix.listen.learning.extensive.review.fragment.speak.buildWordHighlightText
import com.solvilix.listen.learning.extensive.review.fragment.speak.playScoreAnimation
import com.solvilix.listen.misc.cview.LineForegroundTextView
import com.solvilix.listen.misc.cview.WordSelectionViewV2
import com.solvilix.ui.cview.rv.ext.BindRenderer
import listen.settings.ReviewPrefs
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 精听 - 口语练习 - 条目视图
 */
class SpeakItemRendererV2(
    binding: ItemSpeakCardV3Binding
) : BindingViewHolder<ItemSpeakCardV3Binding, SpeakItemRendererV2.SpeakItemData>(binding) {
    /**
     * Payload for bindWithPayloads; reason must be one of the five strings matched there, and any
     * other value makes the bind throw IllegalArgumentException.
     */
    data class PartialUpdate(
        val data: SpeakItemData,
        val reason: String,
    )

    /**
     * Callbacks fired by the card's views; each hands back the same SpeakItemData instance that
     * was bound, so a listener can mutate it and then request a full or partial rebind.
     */
    interface OnSpeakActionListener {
        fun onPhonemeClick(data: SpeakItemData)
        fun onTranslationClick(data: SpeakItemData)
        fun onHideContentClick(data: SpeakItemData)
        fun onLikeClick(data: SpeakItemData)
        fun onPlayClick(data: SpeakItemData)
        fun onStopRecordClick(data: SpeakItemData)
        fun onRecordClick(data: SpeakItemData)
        fun onUserRecordClick(data: SpeakItemData, userAudioKey: String?, userAudio: String?)
        fun onWordSelected(word: String, data: SpeakItemData, holder: WordSelectionViewV2.SelectionHolder?)
        fun onWordSelectionStart(data: SpeakItemData)
    }

    /**
     * Loaded once per holder and applied to the content view in init, so rebinding never reloads
     * the font.
     */
    private val typeface = FontUtils.getTypeface(itemContext, "Roboto-Regular.otf")
    private val spokenTextHelper = SpeechResultHelper(itemContext)
    init {
        // Sizes are fixed when the holder is created, so a changed preference only reaches newly
        // created holders. The stored position indexes both five-entry arrays in the companion:
        // position 2 gives 18sp content and 15sp translation, and a position outside 0..4 throws.
        val index = ReviewPrefs.getSubtitleSizePos(itemContext)
        val translationTextSize = translationTextSizes[index]
        val contentTextSize = contentTextSizes[index]
        binding.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
        binding.translationContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, translationTextSize)

        binding.content.setTypeface(typeface)
        binding.content.setEnableClickedSelection(true)
        binding.content.setShadowStyle(LineForegroundTextView.ShadowStyle.LINE_STYLE)
    }

    /**
     * Score animation started by bindRecognizedResult; kept so it can be cancelled before every
     * payload bind and on detach, which stops it running on a recycled card.
     */
    private var speakAnimator: Animator? = null

    private fun showRecordingCountdown(data: SpeakItemData) {
        // Shows the countdown only with 1 to 5 seconds left; 0, negative or larger values show the
        // default prompt, e.g. recordCountdown 3 shows the countdown with 3, while 6 shows the
        // prompt.
        if (data.recordCountdown in 1..5) {
            binding.containerSpeakRecording.tvRecordingHint.text =
                "离结束录音还有${data.recordCountdown}秒"
        } else {
            binding.containerSpeakRecording.tvRecordingHint.text = "现在请说..."
        }
    }

    /**
     * Returns false for unselected items so the payload path falls back to a full bind. With a
     * live transcript it is applied to recognizedText and shown; otherwise any stored record is
     * highlighted on spokenText. Either way, the shadow is drawn only when content is hidden in
     * REPEAT mode.
     */
    private fun applyRealTimeContent(data: SpeakItemData): Boolean {
        if (!data.selected) {
            return false
        }

        if (data.speechResult != null) {
            spokenTextHelper.applySpeechResult(data.recognizedText, data.speechResult!!)
            binding.content.setContentWithShadow(
                data.recognizedText.spannable,
                data.contentHidden && data.fragmentConfig.setting.speakMode == SpeakMode.REPEAT
            )
        } else {
            if (data.record != null) {
                spokenTextHelper.highlightRecord(data.spokenText, data.record!!)
            }
            binding.content.setContentWithShadow(
                data.spokenText.spannable,
                data.contentHidden && data.fragmentConfig.setting.speakMode == SpeakMode.REPEAT
            )
        }
        return true
    }

    /**
     * Restores the selected-card text style (selectable, two lines minimum, dark colour) before
     * drawing content. The listener closes over this data instance, so each rebind must install a
     * new one to avoid reporting taps against a stale item.
     */
    private fun bindContent(data: SpeakItemData) {
        binding.content.setWordSelectable(true)
        binding.content.setForegroundEnable(false)
        binding.content.minLines = 2

        binding.content.setTextColor(
            ContextCompat.getColor(
                itemContext,
                R.color.color_333333
            )
        )

        applyRealTimeContent(data)

        binding.content.setOnWordSelectedListener(object:
            WordSelectionViewV2.WordSelectionListenerV2 {
            override fun onWordLongPressed(
                view: WordSelectionViewV2,
                word: String?
            ) {
                // Selection is read before the block check so that a blocked long press can still
                // clear the highlight the view already drew.
                val selection = view.selection
                val block = isWordSelectionDisabled(data)
                if (block) {
                    selection?.removeHighlight()
                    return
                }
                word?.let { data.listener.onWordSelected(it, data, selection) }
            }

            override fun onPhraseSelected(
                view: WordSelectionViewV2,
                word: String
            ) {
                // Phrase selection goes through the same path, so the same disable rule and
                // listener call apply to phrases.
                onWordLongPressed(view, word)
            }

            override fun onBlankTapped(view: WordSelectionViewV2) {
                // This listener is installed only while the card is selected, so this branch runs
                // only if data.selected was cleared on the same instance without a rebind; it also
                // stays silent during recording.
                if (!data.selected && data.recordState != 1) {
                    data.listener.onWordSelectionStart(data)
                }
            }
        })
    }

    /**
     * The experience tag shows only when all three hold: the profile is not VIP, the lesson is not
     * free for speaking, and the item is locked.
     */
    private fun updateExpTag(data: SpeakItemData) {
        if (!data.fragmentConfig.profile.isVip &&
            !data.fragmentConfig.lesson.isSpokenFree &&
            data.isLocked) {
            binding.tagExp.visibility = View.VISIBLE
            binding.tagExp.setImageResource(R.drawable.icon_extensive_speak_card_exp)
        } else {
            binding.tagExp.visibility = View.GONE
        }
    }

    /**
     * Always returns true, so a "translation" payload never falls back to a full bind.
     */
    private fun updateTranslation(data: SpeakItemData): Boolean {
        if (data.translationShown) {
            binding.translationContent.visibility = View.VISIBLE
            binding.cbTranslation.setImageResource(R.drawable.icon_speak_translate_enable)
            binding.translationContent.text = data.sentence.translation
        } else {
            binding.translationContent.visibility = View.GONE
            binding.cbTranslation.setImageResource(R.drawable.icon_speak_translate_disable)
        }
        return true
    }

    private fun startRecognizingAnimation() {
        val ivRecognizing = binding.containerSpeakRecording.ivRecognizing
        (ivRecognizing.drawable as? AnimationDrawable)?.start()
    }

    private fun stopRecognizingAnimation() {
        val ivRecognizing = binding.containerSpeakRecording.ivRecognizing
        (ivRecognizing.drawable as? AnimationDrawable)?.stop()
    }

    /**
     * State 1 swaps in the animated icon and starts it; any other value shows the static icon,
     * which also stops a running animation by replacing the drawable.
     */
    private fun updateUserRecordIcon(state: Int, view: ImageView) {
        if (state == 1) {
            view.setImageResource(R.drawable.anim_extensive_speak_play_my_record_v2)
            (view.drawable as AnimationDrawable).start()
        } else {
            view.setImageResource(R.drawable.icon_extensive_speak_my_record_btn_active_v2)
        }
    }

    /**
     * Computed once per holder; unselected cards apply this tint and selected cards clear it with
     * null, so both paths must set it on every bind of a recycled holder.
     */
    private val defaultBackgroundTint = ColorStateList.valueOf(
       binding.root.context.resources.getColor(R.color.color_f4f4f6_131313)
    )

    /**
     * Compact, faded row: no word selection, no listener, light text, detail area hidden, and only
     * the stored score shown as a number.
     */
    private fun bindUnselectedItem(data: SpeakItemData) {
        binding.root.background.setTintList(defaultBackgroundTint)

        val isRetry = data.fragmentConfig.setting.speakMode == SpeakMode.REPEAT
        binding.content.setWordSelectable(false)
        binding.space.visibility = View.GONE

        // The record's highlighting is applied to spokenText, the same holder the selected card
        // uses when no live transcript exists.
        val record = data.record
        if (record != null) {
            spokenTextHelper.highlightRecord(data.spokenText, record)
        }
        binding.content.setContentWithShadow(data.spokenText.spannable, false)
        binding.content.minLines = 1
        binding.content.setTextColor(
            ContextCompat.getColor(
                itemContext,
                R.color.color_cccccc
            )
        )

        binding.content.setOnWordSelectedListener(null)

        binding.containerDetail.visibility = View.GONE
        // With a record the score number is shown and isSelected marks scores below 70, e.g. 69
        // sets it and 70 clears it. Without a record the foreground is enabled only in REPEAT
        // mode.
        if (record != null) {
            binding.content.setForegroundEnable(false)
            binding.score.visibility = View.VISIBLE
            binding.score.text = record.score.toString()
            binding.score.isSelected = record.score < 70
        } else {
            binding.content.setForegroundEnable(isRetry)
            binding.score.visibility = View.GONE
        }
        binding.containerDetail.visibility = View.GONE

        // Stops recording animations that may still run from when this recycled holder showed a
        // selected card.
        binding.containerSpeakRecording.waveLine.cancelAnimation()
        stopRecognizingAnimation()

        updateExpTag(data)

        binding.root.alpha = 0.6f
    }

    /**
     * Order matters: bindActionButtons decides the score badge, then bindRecordingState and
     * bindPlaybackControls pick panels by recordState, showing the recording panel when it is
     * non-zero and the playback panel when it is 0, so exactly one of them is visible.
     */
    private fun bindSelectedItem(data: SpeakItemData) {
        binding.root.background.setTintList(null)
        binding.root.alpha = 1.0f
        binding.score.visibility = View.GONE
        binding.containerDetail.visibility = View.VISIBLE
        binding.space.visibility = View.VISIBLE

        bindContent(data)

        bindActionButtons(data)

        bindRecordingState(data)

        bindPlaybackControls(data)

        bindPhonemeHint(data)

        updateExpTag(data)
    }

    /**
     * Requires data.record to be non-null. The 70 threshold picks between two tint colours, e.g. a
     * score of 65 gets the first tint and 85 the second.
     */
    private fun bindScoreBadge(data: SpeakItemData) {
        binding.containerSpeakPlayback.score.visibility = View.VISIBLE
        binding.containerSpeakPlayback.score.background.setTint(
            if (data.record!!.score < 70) -335704003 else -15215455
        )
        binding.containerSpeakPlayback.score.text = data.record!!.score.toString()
    }

    /**
     * Switches to the scoring indicator only while both the recording panel and its recording
     * container are visible; otherwise it returns false so a full bind redraws from current data.
     */
    private fun showScoringIndicator(data: SpeakItemData): Boolean {
        if (binding.containerSpeakRecording.root.visibility != View.VISIBLE
            || binding.containerSpeakRecording.containerRecording.visibility != View.VISIBLE) {
            // view states switched
            return false
        }
        binding.containerSpeakRecording.indicator.text = "正在评分"
        binding.containerSpeakRecording.containerRecording.visibility = View.GONE
        binding.containerSpeakRecording.containerIndicator.visibility = View.VISIBLE
        return true
    }

    /**
     * Turns the recording panel into the playback panel with the new score. It refuses if the item
     * is no longer selected or the recording panel is already hidden, so a late result cannot
     * overwrite a card that has moved on.
     */
    private fun bindRecognizedResult(data: SpeakItemData): Boolean {
        if (!data.selected) {
            return false
        }
        if (binding.containerSpeakRecording.root.visibility != View.VISIBLE) {
            // view states switched
            return false
        }
        bindContent(data)
        bindPlaybackControls(data)

        binding.containerSpeakPlayback.root.visibility = View.VISIBLE
        binding.containerSpeakRecording.root.visibility = View.GONE
        bindScoreBadge(data)
        bindPhonemeHint(data)
        // The callback runs once with the user-recording button and is then cleared, so later
        // binds of the same data do not repeat it.
        data.bindCallback?.invoke(binding.containerSpeakPlayback.user)
        data.bindCallback = null
        // Stored so the next payload bind or a detach can cancel it.
        speakAnimator = playScoreAnimation(binding.containerSpeakPlayback)
        return true
    }

    /**
     * Also hides the header score with INVISIBLE, keeping its layout space, unlike the unselected
     * row, which shows it.
     */
    private fun bindActionButtons(data: SpeakItemData) {
        binding.score.visibility = View.INVISIBLE
        updateTranslation(data)
        binding.cbTranslation.setOnClickListener {
            data.listener.onTranslationClick(data)
        }

        binding.cbLike.setImageResource(
            if (data.sentence.like) R.drawable.icon_listen_practice_sentence_like else R.drawable.icon_listen_practice_sentence_unlike
        )
        binding.cbLike.setOnClickListener {
            data.listener.onLikeClick(data)
        }
        // The hide-content toggle exists only outside SPEAK mode; in SPEAK mode its old click
        // listener stays but the view is gone.
        if (data.fragmentConfig.setting.speakMode == SpeakMode.SPEAK) {
            binding.cbHideContent.visibility = View.GONE
        } else {
            binding.cbHideContent.visibility = View.VISIBLE
            binding.cbHideContent.setImageResource(
                    if (data.contentHidden) R.drawable.icon_speak_hide_content_enable else R.drawable.icon_speak_hide_content_disable
            )
            binding.cbHideContent.setOnClickListener {
                data.listener.onHideContentClick(data)
            }
        }

        // The playback badge shows only when a record exists and the card is idle; during
        // recording or scoring it stays invisible even with an old score.
        if (data.record == null) {
            binding.containerSpeakPlayback.score.visibility = View.INVISIBLE
        } else {
            if (data.recordState != 0) {
                binding.containerSpeakPlayback.score.visibility = View.INVISIBLE
            } else {
                bindScoreBadge(data)
            }
        }
    }

    /**
     * Hidden unless TopicListSource.isEnabled. When idle and the parsed score detail has low-score
     * words, the hint uses the first such word and its first phoneme scoring 50 or less. If no
     * phoneme qualifies, the hint is shown with its previous text unchanged.
     */
    private fun bindPhonemeHint(data: SpeakItemData) {
        if (!TopicListSource.isEnabled(itemContext)) {
            binding.containerSpeakPhoneme.root.visibility = View.GONE
            return
        }
        val record = data.record
        val wordSet = spokenTextHelper.parseScoreV2(record?.scoreDetail)
        val lowScoreWords = wordSet?.lowScoreWords

        if (data.recordState == 0
            && !lowScoreWords.isNullOrEmpty()
        ) {
            binding.containerSpeakPhoneme.root.visibility = View.VISIBLE
            lowScoreWords.first().let { word ->
                word.phonemes.find { it.score <= 50 }?.let { phoneme ->
                    binding.containerSpeakPhoneme.tvPhoneme.text = buildWordHighlightText(word.word, phoneme.bayPhoneme)
                }
            }
            binding.containerSpeakPhoneme.root.setOnClickListener {
                data.listener.onPhonemeClick(data)
            }
        } else {
            binding.containerSpeakPhoneme.root.visibility = View.GONE
        }
    }

    /**
     * Shown only when idle; it becomes INVISIBLE, not GONE, so the layout keeps its size while the
     * recording panel covers it.
     */
    private fun bindPlaybackControls(data: SpeakItemData) {
        if (data.recordState != 0) {
            binding.containerSpeakPlayback.root.visibility = View.INVISIBLE
            return
        }
        binding.containerSpeakPlayback.root.visibility = View.VISIBLE

        // playState 1 shows the stop icon and playing label; any other value shows the play state.
        if (data.playState == 1) {
            binding.containerSpeakPlayback.playbackText.text = "播放中"
            binding.containerSpeakPlayback.audio.setImageResource(
                R.drawable.icon_extensive_speak_stop_btn_v3
            )
        } else {
            binding.containerSpeakPlayback.playbackText.text = "播放"
            binding.containerSpeakPlayback.audio.setImageResource(
                R.drawable.icon_extensive_speak_play_btn_v3
            )
        }

        binding.containerSpeakPlayback.audio.setOnClickListener {
            data.listener.onPlayClick(data)
        }

        binding.containerSpeakPlayback.record.setOnClickListener {
            data.listener.onRecordClick(data)
        }

        // Without a record the user-recording button is inactive, with its click listener removed,
        // so a recycled card cannot play another item's audio.
        if (data.record == null) {
            binding.containerSpeakPlayback.recordText.text = "点击录音"
            binding.containerSpeakPlayback.user.setOnClickListener(null)
            binding.containerSpeakPlayback.user.setImageResource(
                R.drawable.icon_extensive_speak_my_record_btn_inactive_v2
            )
            binding.containerSpeakPlayback.myRecordTip.visibility = View.INVISIBLE
        } else {
            binding.containerSpeakPlayback.myRecordTip.visibility = View.VISIBLE
            binding.containerSpeakPlayback.recordText.text = "重新录音"

            val state = data.userPlayState
            updateUserRecordIcon(state, binding.containerSpeakPlayback.user)
            // Audio key and path are read from data.record when clicked, not when bound, so the
            // listener gets the latest record on this instance.
            binding.containerSpeakPlayback.user.setOnClickListener {
                data.listener.onUserRecordClick(
                    data,
                    data.record?.userAudioKey,
                    data.record?.userAudio
                )
            }
        }
    }

    /**
     * Recording panel is shown for any non-zero recordState and hidden for 0; the branches below
     * set the panel contents for states 2, 1 and 3.
     */
    private fun bindRecordingState(data: SpeakItemData) {
        if (data.recordState == 0) {
            binding.containerSpeakRecording.root.visibility = View.INVISIBLE
            return
        }
        binding.containerSpeakRecording.root.visibility = View.VISIBLE

        // 2: 录音准备中, 1: 录音中, 3: 评分中
        if (data.recordState == 2) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            startRecognizingAnimation()
            binding.containerSpeakRecording.indicator.text = "录音准备中"
            binding.containerSpeakRecording.containerIndicator.visibility = View.VISIBLE
            binding.containerSpeakRecording.containerRecording.visibility = View.INVISIBLE
        } else if (data.recordState == 1) {
            // The waveform animation is loaded from the asset path and played only while
            // recording; the other states cancel it.
            binding.containerSpeakRecording.waveLine.setAnimation("ai_speak/record.json")
            binding.containerSpeakRecording.waveLine.playAnimation()
            stopRecognizingAnimation()
            binding.containerSpeakRecording.containerIndicator.visibility = View.INVISIBLE
            binding.containerSpeakRecording.containerRecording.visibility = View.VISIBLE
            binding.containerSpeakRecording.tvRecordingHint.text = "现在请说..."
            // The spoken-prompt hint is visible only when NewFlowExperiment.isNew() is true.
            if (NewFlowExperiment.isNew()) {
                binding.containerSpeakRecording.tvRecordingHint.visibility = View.VISIBLE
            } else {
                binding.containerSpeakRecording.tvRecordingHint.visibility = View.GONE
            }
        } else if (data.recordState == 0) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            stopRecognizingAnimation()
            binding.containerSpeakRecording.containerIndicator.visibility = View.INVISIBLE
            binding.containerSpeakRecording.containerRecording.visibility = View.INVISIBLE
        } else if (data.recordState == 3) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            startRecognizingAnimation()
            binding.containerSpeakRecording.indicator.text = "正在评分"
            binding.containerSpeakRecording.containerIndicator.visibility = View.VISIBLE
            binding.containerSpeakRecording.containerRecording.visibility = View.INVISIBLE
        }

        binding.containerSpeakRecording.ivStop.setImageResource(
            R.drawable.icon_extensive_speak_record_stop_v3
        )
        binding.containerSpeakRecording.ivStop.setOnClickListener {
            data.listener.onStopRecordClick(data)
        }
    }

    /**
     * Cancels every animation this holder may have started, so none runs after the view leaves the
     * list.
     */
    override fun onViewDetached() {
        binding.containerSpeakRecording.waveLine.cancelAnimation()
        stopRecognizingAnimation()

        speakAnimator?.cancel()
        super.onViewDetached()
    }

    /**
     * Full bind; the two layouts reset overlapping views differently, so every bind must go
     * through one of them.
     */
    override fun bindItem(data: SpeakItemData) {
        if (data.selected) {
            bindSelectedItem(data)
        } else {
            bindUnselectedItem(data)
        }
    }

    /**
     * The animator is cancelled first because every partial update can replace the playback panel.
     * Payloads are tried in order and the first success returns. A failed one is logged and the
     * next is tried; if none succeeds, the method ends with a full bind. "on-tick" always returns,
     * and an unknown reason or non-PartialUpdate payload throws.
     */
    override fun bindWithPayloads(data: SpeakItemData, payloads: List<Any>?) {
        speakAnimator?.cancel()

        if (!data.selected) {
            super.bindWithPayloads(data, payloads)
            return
        }
        if (payloads != null) {
            for (payload in payloads) {
                if (payload !is PartialUpdate) {
                    throw IllegalArgumentException("Payload must be PartialUpdate")
                }
                when (payload.reason) {
                    "real-time-recognize" -> {
                        if (applyRealTimeContent(data)) {
                            return
                        }
                        Log.d("SpeakItemRendererV2", "partial update failed")
                    }
                    "on-tick" -> {
                        showRecordingCountdown(data)
                        return
                    }
                    "translation" -> {
                        if (updateTranslation(data)) {
                            return
                        }
                        Log.d("SpeakItemRendererV2", "partial update failed")
                    }
                    "finish-recognize" -> {
                        if (showScoringIndicator(data)) {
                            return
                        }
                        Log.d("SpeakItemRendererV2", "partial update failed")
                    }
                    "recognized" -> {
                        if (bindRecognizedResult(data)) {
                            return
                        }
                        Log.d("SpeakItemRendererV2", "partial update failed")
                    }
                    else -> throw IllegalArgumentException("Unknown reason: ${payload.reason}")
                }
            }
        }
        super.bindWithPayloads(data, payloads)
    }

    /**
     * Mutable per-row model; the renderer reads it and the listener mutates it between binds.
     */
    @BindRenderer(SpeakItemRendererV2::class)
    class SpeakItemData(
        val sentence: SentenceTrain,
        var record: SpeakSentenceRecord?,
        var selected: Boolean = false,
        var translationShown: Boolean = false,
        var recordState: Int = 0,
        var speechResult: ISpeechEngine.Transcript? = null,
        val listener: OnSpeakActionListener,
        val isLocked: Boolean,
        val fragmentConfig: ExtensiveSpeakFragmentV3.TrainSession,
        var playState: Int = 0,
        var userPlayState: Int = 0,
        var bindCallback: ((View) -> Unit)? = null,
        var recordCountdown: Int = 0
    ) : ListItem() {

        companion object {
            /**
             * Sentence times are parsed as a time on 1970-01-01 in GMT, giving milliseconds into
             * the clip, e.g. "00:01:02,500" yields 62500.
             */
            private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }

            /**
             * A null time yields 0. A string that cannot be parsed makes parse throw.
             */
            private fun parseTime(time: String?): Long {
                if (time == null) {
                    return 0L
                }
                return timeFormat.parse("1970-01-01 $time")!!.time
            }
        }

        /**
         * Computed once when the item is created; later changes to the sentence do not update
         * them.
         */
        val startTime = parseTime(sentence.start)
        val endTime = parseTime(sentence.end)

        /**
         * Two separate holders over the same reference text: spokenText gets stored-record
         * highlighting and recognizedText gets live transcript results, so one never overwrites
         * the other's spans.
         */
        val spokenText = SpeechResultHelper.SpanHolder(sentence.spokenReferenceContent)
        val recognizedText = SpeechResultHelper.SpanHolder(sentence.spokenReferenceContent)

        /**
         * Content starts hidden only when there is no record yet; afterwards it is changed through
         * the hide-content toggle.
         */
        var contentHidden = record == null

        override fun toString(): String {
            // Shows at most the first 10 characters of the sentence, so short sentences need no
            // padding.
            return "Data(sentence=${sentence.content.substring(0, minOf(10, sentence.content.length))}, isSelected=$selected"
        }

        /**
         * Compares the constructor properties only; derived fields such as contentHidden,
         * startTime and the span holders take no part in equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SpeakItemData) return false

            if (sentence != other.sentence) return false
            if (record != other.record) return false
            if (selected != other.selected) return false
            if (translationShown != other.translationShown) return false
            if (recordState != other.recordState) return false
            if (speechResult != other.speechResult) return false
            if (listener != other.listener) return false
            if (isLocked != other.isLocked) return false
            if (fragmentConfig != other.fragmentConfig) return false
            if (playState != other.playState) return false
            if (userPlayState != other.userPlayState) return false
            if (bindCallback != other.bindCallback) return false
            if (recordCountdown != other.recordCountdown) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the same properties as equals, each step multiplying by 31, so equal items
            // hash alike.
            var result = sentence.hashCode()
            result = 31 * result + (record?.hashCode() ?: 0)
            result = 31 * result + (if (selected) 1 else 0)
            result = 31 * result + (if (translationShown) 1 else 0)
            result = 31 * result + recordState
            result = 31 * result + (speechResult?.hashCode() ?: 0)
            result = 31 * result + listener.hashCode()
            result = 31 * result + (if (isLocked) 1 else 0)
            result = 31 * result + fragmentConfig.hashCode()
            result = 31 * result + playState
            result = 31 * result + userPlayState
            result = 31 * result + (bindCallback?.hashCode() ?: 0)
            result = 31 * result + recordCountdown
            return result
        }
    }


    /**
     * Parallel arrays indexed by the subtitle size position: both hold five entries, and each
     * translation size is 3sp smaller than the matching content size.
     */
    companion object {
        private val contentTextSizes = floatArrayOf(
                16f, 17f, 18f, 19f, 20f
        )
        private val translationTextSizes = floatArrayOf(
                13f, 14f, 15f, 16f, 17f
        )
    }

    /**
     * Word selection is allowed only on a selected, idle card, and never while content is hidden
     * in REPEAT mode.
     */
    private fun isWordSelectionDisabled(data: SpeakItemData): Boolean {
        // 条目选中且未录音时可交互
        // 内容隐藏且是 Repeat 模式时不可交互
        return !data.selected ||
                data.recordState != 0 ||
                (data.contentHidden && data.fragmentConfig.setting.speakMode == SpeakMode.REPEAT)
    }
}
