/*
 * Renders one sentence card in a speaking-practice list, switching between a collapsed view for
 * unselected cards and an expanded result view for the selected card. bindItem routes each Data to
 * bindDefaultState or bindResultState. Partial updates arrive through bindWithPayloads, which
 * either recolours the reference text with a new transcript or refreshes the recording countdown
 * without a full bind. Data carries the sentence plus mutable UI state such as recording, playback
 * and selection. Every button hands that same Data to SpeakItemListener, so the owner changes the
 * state and asks the list to bind again.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.renderer

import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.recycler.BindingViewHolder
import app.recycler.ListItem
import abtest.NewFlowExperiment
import abtest.ExpTagExperiment
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.listen.R
import com.solvilix.listen.common.model.SentenceTrain
import com.solvilix.listen.common.model.SpeakSentenceRecord
import com.solvilix.listen.databinding.ItemSpeakCardV2Binding
import com.solvilix.listen.learning.extensive.practice.speak.SpeechResultHelper
import com.solvilix.listen.learning.extensive.practice.speak.SpeakMode
import com.solvilix.listen.learning.extensive.review.fragment.speak.ExtensiveSpeakFragmentV2
import com.solvilix.listen.misc.cview.WordSelectionViewV2
import com.solvilix.ui.cview.rv.ext.BindRenderer
import listen.settings.ReviewPrefs
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Holder for one card; the visible state comes entirely from the Data passed to bindItem or
 * bindWithPayloads, so a reused holder must reset every view it touches.
 */
class SpeakItemRenderer(
    binding: ItemSpeakCardV2Binding
) : BindingViewHolder<ItemSpeakCardV2Binding, SpeakItemRenderer.Data>(binding) {

    /**
     * Colours the span holders in Data, either from a stored record (highlightRecord) or from a
     * live transcript (applySpeechResult), before they are put into the content view.
     */
    private val speakTextHelper = SpeechResultHelper(itemContext)
    private val typeface = FontUtils.getTypeface(itemContext,"Roboto-Regular.otf")
    /**
     * Read once per holder, so cards created before the preference changes keep their old sizes.
     * Both size arrays have five entries, so the index must be 0 to 4; for example, index 2 gives
     * 18sp content and 15sp translation.
     */
    private val sizeIndex = ReviewPrefs.getSubtitleSizePos(itemContext)
    private val translationTextSize = translationTextSizes[sizeIndex]
    private val contentTextSize = contentTextSizes[sizeIndex]
    /**
     * Score colours: red is used for scores below 70, green for 70 and above.
     */
    private val redColor = ContextCompat.getColor(itemContext, R.color.color_ff6056_dc5d5d)
    private val greenColor = ContextCompat.getColor(itemContext, R.color.color_14cca7_14b191)

    init {
        // The sizes are in sp, so they follow the user's font scale.
        binding.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
        binding.translationContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, translationTextSize)
        binding.content.setTypeface(typeface)
        binding.content.setEnableClickedSelection(true)

        // The "next" indicator is shown only while the glow animation runs, which bindDefaultState
        // starts or stops from Data.indicator.
        binding.cardGlow.setListener { isAnimationStarted: Boolean ->
            binding.indicatorNext.visibility = if (isAnimationStarted) View.VISIBLE else View.GONE
        }
    }

    /**
     * Selected cards get the expanded result layout, and all others get the collapsed layout.
     */
    override fun bindItem(data: Data) {
        if (data.isSelected) {
            bindResultState(data)
        } else {
            bindDefaultState(data)
        }
    }

    /**
     * Stops the wave and recognizing animations when the card leaves the window, so they do not
     * keep running off screen.
     */
    override fun onViewDetached() {
        binding.containerSpeakRecording.waveLine.cancelAnimation()
        stopRecognizingAnimation()
        super.onViewDetached()
    }

    /**
     * Handles partial updates for the selected card only; unselected cards always use the base
     * handling.
     */
    override fun bindWithPayloads(data: Data, payloads: MutableList<Any>?) {
        if (!data.isSelected) {
            super.bindWithPayloads(data, payloads)
            return
        }
        val speechResult = data.speechResult
        // contains compares with equals, so the payload must be the transcript currently held in
        // data.speechResult; then only the reference text is recoloured.
        if (speechResult != null && payloads != null && payloads.contains(speechResult)) {
            bindSpeechResult(data)
            return
        }
        // A countdown tick is detected by any payload whose string form is "onTick", and only the
        // hint text changes.
        if (payloads != null && payloads.any { it.toString() == "onTick" }) {
            updateRecordingHint(data)
        } else {
            super.bindWithPayloads(data, payloads)
        }
    }


    /**
     * Collapsed card: read-only text in grey, a score badge when a record exists, and the glow
     * when this card is the indicated one.
     */
    private fun bindDefaultState(item: Data) {
        binding.content.setWordSelectable(false)
        val record = item.record
        if (record != null) {
            // highlightRecord changes the spans of referenceText, so it has to run before those
            // spans are handed to the view on the next line.
            speakTextHelper.highlightRecord(item.referenceText, record)
        }
        // The false argument turns the content shadow off in the collapsed state.
        binding.content.setContentWithShadow(item.referenceText.spannable, false)
        binding.content.minLines = 1
        binding.content.setTextColor(ContextCompat.getColor(itemContext, R.color.color_cccccc))
        binding.content.setOnWordSelectedListener(null)

        binding.containerDetail.isVisible = false
        if (record != null) {
            // With a record the foreground is always off; without one it is on only in REPEAT mode
            // (see below).
            binding.content.setForegroundEnable(false)
            binding.containerScore.isVisible = true
            binding.score.text = record.score.toString()
            // For example, a score of 69 gets the red badge and 70 gets the green one.
            if (record.score < 70) {
                binding.containerScore.background = ContextCompat.getDrawable(itemContext, R.drawable.icon_extensive_speak_card_rectangle_red)
            } else {
                binding.containerScore.background = ContextCompat.getDrawable(itemContext, R.drawable.icon_extensive_speak_card_rectangle_green)
            }
        } else {
            binding.content.setForegroundEnable(item.global.setting.speakMode == SpeakMode.REPEAT)
            binding.containerScore.isVisible = false
        }
        binding.containerDetail.isVisible = false
        // The holder may be reused from a card that was mid-recording, so its animations are
        // stopped here as well.
        binding.containerSpeakRecording.waveLine.cancelAnimation()
        stopRecognizingAnimation()

        bindExpTag(item)

        if (item.indicator) {
            binding.cardGlow.isVisible = true
            binding.cardGlow.startGlow()
        } else {
            binding.cardGlow.isVisible = false
            binding.cardGlow.stopGlow()
        }
    }

    /**
     * Expanded card. bindWordSelection also binds the text, bindActions binds the toolbar and
     * current score, and bindRecording and bindPlayback together show the recording panel when
     * recordingState is non-zero and the playback panel when it is 0.
     */
    private fun bindResultState(item: Data) {
        binding.containerScore.isVisible = false
        binding.cardGlow.isVisible = false
        binding.cardGlow.stopGlow()
        binding.containerDetail.isVisible = true
        bindWordSelection(item)
        bindActions(item)
        bindRecording(item)
        bindPlayback(item)

        bindExpTag(item)
    }

    /**
     * Five sizes each, indexed by the saved subtitle-size position.
     */
    companion object {
        private val contentTextSizes = floatArrayOf(16f, 17f, 18f, 19f, 20f)
        private val translationTextSizes = floatArrayOf(13f, 14f, 15f, 16f, 17f)
    }

    /**
     * Two visibility rules depending on the experiment. In the new rule the tag shows for a
     * non-VIP user, a non-practice card, no record yet and a lesson that is not spoken-free. In
     * the old rule it shows for a non-VIP user, a practice card and a lesson that is not
     * spoken-free, and only that rule sets the image.
     */
    private fun bindExpTag(item: Data) {
        if (!ExpTagExperiment.isOld()) {
            binding.tagExp.isVisible =
                !item.global.userProfile.isVip() && !item.isPractice && item.record == null && !item.global.lesson.isSpokenFree
        } else {
            if (item.global.userProfile.isVip() || !item.isPractice || item.global.lesson.isSpokenFree) {
                binding.tagExp.isVisible = false
            } else {
                binding.tagExp.isVisible = true
                binding.tagExp.setImageResource(R.drawable.icon_extensive_speak_card_exp)
            }
        }
    }

    /**
     * Binds the toolbar (translation, like, hide content) and the current score for the selected
     * card.
     */
    private fun bindActions(data: Data) {
        binding.containerScore.visibility = View.INVISIBLE
        if (data.isTranslationVisible) {
            binding.translationContent.isVisible = true
            binding.cbTranslation.setImageResource(R.drawable.icon_speak_translate_enable)
            binding.translationContent.text = data.sentence.translation
        } else {
            binding.translationContent.isVisible = false
            binding.cbTranslation.setImageResource(R.drawable.icon_speak_translate_disable)
        }
        // Each click listener captures this Data instance; the next bind replaces the listener
        // along with the data.
        binding.cbTranslation.setOnClickListener {
            data.listener.onTranslationClick(data)
        }
        binding.cbLike.setImageResource(
            if (data.sentence.like) {
                R.drawable.icon_listen_practice_sentence_like
            } else {
                R.drawable.icon_listen_practice_sentence_unlike
            }
        )
        binding.cbLike.setOnClickListener {
            data.listener.onLikeClick(data)
        }
        // The hide-content toggle is shown only outside SPEAK mode. Its icon shows the enabled
        // state while isPendingRecord is true.
        if (data.global.setting.speakMode == SpeakMode.SPEAK) {
            binding.cbHideContent.isVisible = false
        } else {
            binding.cbHideContent.isVisible = true
            binding.cbHideContent.setImageResource(
                if (data.isPendingRecord) {
                    R.drawable.icon_speak_hide_content_enable
                } else {
                    R.drawable.icon_speak_hide_content_disable
                }
            )
            binding.cbHideContent.setOnClickListener {
                data.listener.onHideContentClick(data)
            }
        }

        // With no record the current score stays hidden and the rest of this method is skipped.
        val record = data.record ?: run {
            binding.containerScoreNow.visibility = View.INVISIBLE
            return
        }
        // The score is shown only while idle (state 0); any recording state hides it but keeps its
        // space.
        if (data.recordingState != 0) {
            binding.containerScoreNow.visibility = View.INVISIBLE
        } else {
            binding.containerScoreNow.isVisible = true
            if (record.score < 70) {
                binding.scoreNow.setTextColor(redColor)
                binding.scoreNowUnit.setTextColor(redColor)
            } else {
                binding.scoreNow.setTextColor(greenColor)
                binding.scoreNowUnit.setTextColor(greenColor)
            }
            binding.scoreNow.text = record.score.toString()
        }
    }

    /**
     * The playback panel is shown only when recordingState is 0, so it never overlaps the
     * recording panel.
     */
    private fun bindPlayback(data: Data) {
        if (data.recordingState != 0) {
            binding.containerSpeakPlayback.root.isVisible = false
            return
        }
        binding.containerSpeakPlayback.root.isVisible = true
        val playbackState = data.playbackState

        // playbackState 0, 1 and 2 pick the play, stop and replay icon and label; any other value
        // leaves the icon and label as they were.
        if (playbackState == 0) {
            binding.containerSpeakPlayback.playbackText.text = "播放"
            binding.containerSpeakPlayback.audio.setImageResource(R.drawable.icon_extensive_speak_play_btn_v2)
        } else if (playbackState == 1) {
            binding.containerSpeakPlayback.playbackText.text = "结束"
            binding.containerSpeakPlayback.audio.setImageResource(R.drawable.icon_extensive_speak_stop_btn)
        } else if (playbackState == 2) {
            binding.containerSpeakPlayback.audio.setImageResource(R.drawable.icon_extensive_speak_replay_btn)
            binding.containerSpeakPlayback.playbackText.text = "再听一遍"
        }
        binding.containerSpeakPlayback.audio.setOnClickListener {
            data.listener.onPlayClick(data)
        }
        binding.containerSpeakPlayback.record.setOnClickListener {
            data.listener.onRecordClick(data)
        }
        // Without a record, the user's playback button has no listener and shows the inactive
        // icon, and the record button shows the first-recording label.
        if (data.record == null) {
            binding.containerSpeakPlayback.recordText.text = "点击录音"
            binding.containerSpeakPlayback.user.setOnClickListener(null)
            binding.containerSpeakPlayback.user.setImageResource(R.drawable.icon_extensive_speak_my_record_btn_inactive)
        } else {
            binding.containerSpeakPlayback.recordText.text = "重新录音"
            setUserRecordIcon(data.myRecordPlayState, binding.containerSpeakPlayback.user)
            binding.containerSpeakPlayback.user.setOnClickListener {
                // The listener reads data.record when clicked, so it passes the record held at
                // that moment rather than at bind time.
                data.listener.onPlayUserAudio(data, data.record?.userAudioKey, data.record?.userAudio)
            }
        }
    }

    /**
     * Only an AnimationDrawable is stopped; any other drawable is left alone.
     */
    private fun stopRecognizingAnimation() {
        val drawable = binding.containerSpeakRecording.ivRecognizing.drawable
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }
    }

    private fun startRecognizingAnimation() {
        val drawable = binding.containerSpeakRecording.ivRecognizing.drawable
        if (drawable is AnimationDrawable) {
            drawable.start()
        }
    }

    /**
     * Index 1 shows the animated "playing my recording" icon and starts it; the cast requires that
     * resource to be an AnimationDrawable. Any other index shows the static active icon.
     */
    private fun setUserRecordIcon(index: Int, view: ImageView) {
        if (index == 1) {
            view.setImageResource(R.drawable.anim_extensive_speak_play_my_record)
            val drawable = view.drawable as AnimationDrawable
            drawable.start()
        } else {
            view.setImageResource(R.drawable.icon_extensive_speak_my_record_btn_active)
        }
    }

    /**
     * Shows the recording panel for any non-zero recordingState. Preparing and scoring show the
     * frame animation with a status label, while recording shows the wave, the hint and the stop
     * button.
     */
    private fun bindRecording(data: Data) {
        if (data.recordingState == 0) {
            binding.containerSpeakRecording.root.isVisible = false
            return
        }
        binding.containerSpeakRecording.root.isVisible = true
        val recordingState = data.recordingState
        // 2: preparing, 1: recording, 0: idle, 3: scoring
        if (recordingState == 2) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            startRecognizingAnimation()
            binding.containerSpeakRecording.indicator.text = "录音准备中"
            binding.containerSpeakRecording.containerIndicator.isVisible = true
            binding.containerSpeakRecording.tvRecordingHint.isVisible = false
            binding.containerSpeakRecording.ivStop.isVisible = false
            binding.containerSpeakRecording.llWave.isVisible = false
        } else if (recordingState == 1) {
            // The wave animation is loaded from the asset file and played, and the recognizing
            // frames are stopped so only one animation runs.
            binding.containerSpeakRecording.waveLine.setAnimation("ai_speak/record.json")
            binding.containerSpeakRecording.waveLine.playAnimation()
            stopRecognizingAnimation()
            binding.containerSpeakRecording.containerIndicator.isVisible = false
            binding.containerSpeakRecording.tvRecordingHint.text = "现在请说..."
            // The "speak now" hint is visible at the start of recording only in the new flow
            // experiment.
            if (NewFlowExperiment.isNew()){
                binding.containerSpeakRecording.tvRecordingHint.isVisible = true
            }else{
                binding.containerSpeakRecording.tvRecordingHint.isVisible = false
            }
            binding.containerSpeakRecording.ivStop.isVisible = true
            binding.containerSpeakRecording.llWave.isVisible = true
        } else if (recordingState == 0) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            stopRecognizingAnimation()
            binding.containerSpeakRecording.containerIndicator.isVisible = false
            binding.containerSpeakRecording.tvRecordingHint.isVisible = false
            binding.containerSpeakRecording.ivStop.isVisible = false
            binding.containerSpeakRecording.llWave.isVisible = false
        } else if (recordingState == 3) {
            binding.containerSpeakRecording.waveLine.cancelAnimation()
            startRecognizingAnimation()
            binding.containerSpeakRecording.indicator.text = "正在评分"
            binding.containerSpeakRecording.containerIndicator.isVisible = true
            binding.containerSpeakRecording.tvRecordingHint.isVisible = false
            binding.containerSpeakRecording.ivStop.isVisible = false
            binding.containerSpeakRecording.llWave.isVisible = false
        }
        // The stop button's click listener is set in every non-idle state, but the button is
        // visible only while recording.
        binding.containerSpeakRecording.ivStop.setImageResource(R.drawable.icon_extensive_speak_record_stop)
        binding.containerSpeakRecording.ivStop.setOnClickListener {
            data.listener.onStopClick(data)
        }
    }

    /**
     * Countdown hint: when remainingSeconds is 3, the hint shows the remaining-time text with 3 in
     * it. Values of 0, 6 or more show the default prompt. The hint is always made visible here,
     * whatever the experiment chose in bindRecording.
     */
    private fun updateRecordingHint(item: Data) {
        if (item.remainingSeconds in 1..5) {
            binding.containerSpeakRecording.tvRecordingHint.text = "离结束录音还有${item.remainingSeconds}秒"
        } else {
            binding.containerSpeakRecording.tvRecordingHint.text = "现在请说..."
        }
        binding.containerSpeakRecording.tvRecordingHint.isVisible = true
    }

    /**
     * A live transcript colours referenceTextCopy, so the stored-record colouring in referenceText
     * stays intact. Without a transcript the stored record's highlight is shown. In both cases the
     * shadow is on only while a recording is pending in REPEAT mode.
     */
    private fun bindSpeechResult(item: Data) {
        val speechResult = item.speechResult
        if (speechResult != null) {
            speakTextHelper.applySpeechResult(item.referenceTextCopy, speechResult)
            binding.content.setContentWithShadow(
                item.referenceTextCopy.spannable,
                item.isPendingRecord && item.global.setting.speakMode == SpeakMode.REPEAT
            )
        } else {
            if (item.record != null) {
                speakTextHelper.highlightRecord(item.referenceText, item.record!!)
            }
            binding.content.setContentWithShadow(
                item.referenceText.spannable,
                item.isPendingRecord && item.global.setting.speakMode == SpeakMode.REPEAT
            )
        }
    }

    /**
     * Word lookups are blocked when the card is not selected, while any recording state is active,
     * or while the text is still hidden for repeating (pending record in REPEAT mode).
     */
    private fun isInteractionLocked(item: Data): Boolean {
        return !item.isSelected
            || item.recordingState != 0
            || (item.isPendingRecord && (item.global.setting.speakMode == SpeakMode.REPEAT))
    }

    /**
     * Makes the text selectable with two minimum lines and dark colour, binds the current
     * colouring, then installs a listener that captures this Data.
     */
    private fun bindWordSelection(item: Data) {
        binding.content.setWordSelectable(true)
        binding.content.setForegroundEnable(false)
        binding.content.minLines = 2
        binding.content.setTextColor(ContextCompat.getColor(itemContext, R.color.color_333333))
        bindSpeechResult(item)
        val onWordSelectedListener = object : WordSelectionViewV2.WordSelectionListenerV2 {
            override fun onBlankTapped(view: WordSelectionViewV2) {
                // A blank tap is forwarded only when the captured item is not selected and not
                // recording.
                if (!item.isSelected && item.recordingState != 1) {
                    item.listener.onBlankTapped(item)
                }
            }

            // When interaction is locked, the highlight made by the long press is removed.
            // Otherwise a non-null word is forwarded with its selection holder, and a null word is
            // ignored.
            override fun onWordLongPressed(view: WordSelectionViewV2, word: String?) {
                val holder = view.selection
                if (isInteractionLocked(item)) {
                    holder?.removeHighlight()
                } else {
                    word?.run { item.listener.onWordSelected(this, item, holder) }
                }
            }

            override fun onPhraseSelected(view: WordSelectionViewV2, word: String) {
                // Phrase selection follows the same path as a long-pressed word, including the
                // lock check.
                onWordLongPressed(view, word)
            }

        }
        binding.content.setOnWordSelectedListener(onWordSelectedListener)
    }

    /**
     * Callbacks from the card; each receives the Data it was bound with, so the owner can update
     * that item and rebind it.
     */
    interface SpeakItemListener {
        fun onWordSelected(
            word: String,
            item: Data,
            selection: WordSelectionViewV2.SelectionHolder?
        )

        fun onPlayUserAudio(item: Data, userAudioKey: String?, userAudio: String?)

        fun onPlayClick(item: Data)

        fun onTranslationClick(item: Data)

        fun onBlankTapped(item: Data)

        fun onLikeClick(item: Data)

        fun onHideContentClick(item: Data)

        fun onStopClick(item: Data)

        fun onRecordClick(item: Data)

    }

    /**
     * One card's sentence plus its mutable UI state. recordingState 0 is idle, and playbackState
     * and myRecordPlayState select icons as used above.
     */
    @BindRenderer(SpeakItemRenderer::class)
    class Data(
        val sentence: SentenceTrain,
        var record: SpeakSentenceRecord?,
        var isSelected: Boolean = false,
        var indicator: Boolean = false,
        var isTranslationVisible: Boolean = false,
        var recordingState: Int = 0,
        var speechResult: ISpeechEngine.Transcript? = null,
        val listener: SpeakItemListener,
        val isPractice: Boolean,
        val global: ExtensiveSpeakFragmentV2.UserData,
        var playbackState: Int = 0,
        var myRecordPlayState: Int = 0,
        var remainingSeconds: Int = 0
    ) : ListItem() {

        companion object {
            /**
             * GMT is used so that parsing a time of day on the epoch date gives its offset in
             * milliseconds. For example, "00:01:02,500" becomes 62500.
             */
            private val timeFormat =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }
        }

        val startMillis = parseTime(sentence.start)

        val endMillis = parseTime(sentence.end)

        /**
         * Two span holders over the same text: one for the stored record's colouring and one for
         * the live transcript, so neither overwrites the other.
         */
        val referenceText = SpeechResultHelper.SpanHolder(sentence.spokenReferenceContent)

        val referenceTextCopy = SpeechResultHelper.SpanHolder(sentence.spokenReferenceContent)

        /**
         * Set only from the record at construction; later changes to record do not update it, so
         * the owner has to set it itself.
         */
        var isPendingRecord = record == null

        /**
         * A null time gives 0. Otherwise the time of day is prefixed with the epoch date to match
         * the pattern, and text that does not match makes parse throw.
         */
        private fun parseTime(time: String?): Long {
            time ?: return 0L
            return timeFormat.parse("1970-01-01 $time").time
        }

        /**
         * Compares every constructor property. The derived fields (times, span holders,
         * isPendingRecord) are not compared, so changing isPendingRecord alone does not make two
         * items unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (sentence != other.sentence) return false
            if (record != other.record) return false
            if (isSelected != other.isSelected) return false
            if (indicator != other.indicator) return false
            if (isTranslationVisible != other.isTranslationVisible) return false
            if (recordingState != other.recordingState) return false
            if (speechResult != other.speechResult) return false
            if (listener != other.listener) return false
            if (isPractice != other.isPractice) return false
            if (global != other.global) return false
            if (playbackState != other.playbackState) return false
            if (myRecordPlayState != other.myRecordPlayState) return false
            if (remainingSeconds != other.remainingSeconds) return false

            return true
        }

        /**
         * Uses the same fields as equals, so equal items always have equal hash codes.
         */
        override fun hashCode(): Int {
            var result = sentence.hashCode()
            result = 31 * result + (record?.hashCode() ?: 0)
            result = 31 * result + (if (isSelected) 1 else 0)
            result = 31 * result + (if (indicator) 1 else 0)
            result = 31 * result + (if (isTranslationVisible) 1 else 0)
            result = 31 * result + recordingState.hashCode()
            result = 31 * result + (speechResult?.hashCode() ?: 0)
            result = 31 * result + listener.hashCode()
            result = 31 * result + (if (isPractice) 1 else 0)
            result = 31 * result + global.hashCode()
            result = 31 * result + playbackState.hashCode()
            result = 31 * result + myRecordPlayState.hashCode()
            result = 31 * result + remainingSeconds.hashCode()
            return result
        }

        /**
         * Shows only the sentence text and the two selection flags, to keep log output short.
         */
        override fun toString(): String {
            return "Data(sentence=${sentence.content}, isSelected=$isSelected, indicator=$indicator)"
        }
    }
}
