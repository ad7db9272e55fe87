/*
 * Drives a list for a sentence speaking practice screen, with three row kinds: a lesson header,
 * one card per sentence, and a closing score card, chosen by the type carried in each ItemData.
 * The adapter keeps the shared state (selected position, record state, translation flag, hide
 * override, mode, VIP and free count), and the inner holders read it on every bind. A tap goes
 * through selectThis and selectPosition, which tell the listener and re-render the old and new
 * rows. The host reports recording progress through setRecordState or updateRecordState, and each
 * re-bind turns that into the score, animation and countdown views.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.listen.R
import com.solvilix.listen.common.model.SentenceTrain
import com.solvilix.listen.common.model.SpeakSentenceRecord
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.practice.widget.SpeakCountDownTextView
import com.solvilix.listen.misc.cview.WordSelectionView

import logging.Logger

import app.util2.ToastUtils

import listen.list.BaseListAdapter
import listen.list.BaseListAdapter.BaseViewHolder
import listen.settings.ReviewPrefs

/**
 * mode and vip can be changed later through setMode and setVip, and each change re-renders the
 * list.
 */
class SpeakSentenceAdapter(
    context: Context,
    private var mode: SpeakMode,
    private var vip: Boolean
) : BaseListAdapter<BaseViewHolder<SpeakSentenceAdapter.OnSpeakActionListener>, SpeakSentenceAdapter.OnSpeakActionListener, SpeakSentenceAdapter.ItemData>(context) {

    /**
     * Closing card; type 1 selects item_speak_finish_card in createViewHolder.
     */
    data class FinishData(val score: Int) : ItemData(1)

    /**
     * Lesson summary row; type 2 selects item_speak_header.
     */
    data class HeaderData(val lesson: Lesson) : ItemData(2)

    /**
     * One practice sentence; type 0 selects item_speak_card. score is mutable and stays null until
     * a recording has been scored, and bind branches on that null.
     */
    data class SpeakData(val data: SentenceTrain, var score: SpeakSentenceRecord?) : ItemData(0)

    /**
     * The type passed by each subclass is what getItemViewType returns and createViewHolder
     * switches on, so a new subclass needs a matching case there or row creation throws.
     */
    open class ItemData(val type: Int)

    /**
     * Callbacks from sentence cards. Most of them receive the SpeakData at the row's layout
     * position.
     */
    interface OnSpeakActionListener : BaseListAdapter.OnItemClickListener {

        fun onPlay(sentence: SpeakData)

        fun onStartRecord(sentence: SpeakData)

        fun onStopRecord(sentence: SpeakData)

        fun onLike(sentence: SpeakData)

        fun onToggleTranslation(sentence: SpeakData)

        fun onSentenceSelected(sentence: SpeakData)

        fun onWordSelected(word: String, data: SpeakData)

        fun onRecordPlay(data: SpeakData, audioKey: String?, audio: String?)

        /**
         * Has an empty default body, so implementers may leave it out.
         */
        fun onSpeakData(data: SpeakData) {
        }

    }

    /**
     * Adapter position of the selected sentence row. -1 means no row has been selected yet.
     */
    private var currentPosition = -1

    // 1: recording, 4: recognizing
    private var recordState: Int = 0

    /**
     * One flag for the whole adapter, not one per row. It is cleared only when the selection moves
     * to another row.
     */
    private var showTranslation = false

    private val recordRenderer: SpeechResultHelper

    private val typeface: Typeface

    private val translationTextSize: Float

    private val contentTextSize: Float

    private val scoreHighColor: Int

    private val scoreLowColor: Int

    /**
     * Set once addFinishItem runs. Nothing here sets it back to false.
     */
    private var finishShown = false

    /**
     * Rows at positions below this count can be selected without VIP. With the default 0, a
     * non-VIP user gets the VIP toast for every row.
     */
    private var freeCount = 0

    /**
     * When not null, it replaces the computed contentShow value in bind. Mode changes, selection
     * changes, updateRecordState and a press of the record button reset it to null.
     */
    private var hideOverride: Boolean? = null

    /**
     * The saved subtitle size position indexes both size tables in the companion object, so it
     * must fall in 0..4. For example, position 2 gives 18 sp content and 15 sp translation.
     */
    init {
        recordRenderer = SpeechResultHelper(context)
        typeface = FontUtils.getTypeface(context, "Roboto-Regular.otf")
        val index = ReviewPrefs.getSubtitleSizePos(context)
        translationTextSize = translationTextSizes[index]
        contentTextSize = contentTextSizes[index]
        scoreHighColor = ContextCompat.getColor(context, R.color.color_ff6056_dc5d5d)
        scoreLowColor = ContextCompat.getColor(context, R.color.color_14cca7_14b191)
    }

    /**
     * Appends a FinishData row and sets finishShown. No notify call is made here, so the caller is
     * responsible for refreshing the list.
     */
    fun addFinishItem(score: Int) {
        items.add(FinishData(score))
        finishShown = true
    }

    /**
     * Re-binds only the selected row, for example after the host has changed its SpeakData.score.
     */
    fun refreshCurrentItem() {
        notifyItemChanged(currentPosition)
    }

    fun isFinishShown(): Boolean {
        return finishShown
    }

    /**
     * Clears the record state and the hide override before the full refresh, so every card is
     * redrawn from the new mode's defaults.
     */
    fun setMode(mode: SpeakMode) {
        recordState = 0
        hideOverride = null
        this.mode = mode
        notifyDataSetChanged()
    }

    /**
     * Refreshes only when the value actually changes, because the VIP tag and the selection gate
     * depend on it.
     */
    fun setVip(vip: Boolean) {
        if (this.vip != vip) {
            this.vip = vip
            notifyDataSetChanged()
        }
    }

    /**
     * Always triggers a full refresh, since vipTag visibility on every card is compared against
     * freeCount.
     */
    fun setFreeCount(freeCount: Int) {
        this.freeCount = freeCount
        notifyDataSetChanged()
    }

    /**
     * Falls back to 0 (sentence card) when getItem returns null.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type ?: 0
    }

    /**
     * Dispatches on the holder class and casts the item to the matching data type. A holder/item
     * mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<OnSpeakActionListener>, position: Int) {
        if (holder is SpeakViewHolder) {
            holder.bind(position, getItem(position) as SpeakData)
        } else if (holder is FinishViewHolder) {
            holder.bindScore((getItem(position) as FinishData).score)
        } else if (holder is HeaderViewHolder) {
            holder.bind(getItem(position) as HeaderData)
        }
    }

    /**
     * Only the selected row is re-bound. The hide override is kept, unlike in updateRecordState.
     */
    fun setRecordState(state: Int) {
        Logger.info("SpeechEngine", "setRecognizeStatus: recordState:$state")
        recordState = state
        notifyItemChanged(currentPosition)
    }

    /**
     * Like setRecordState, but it also clears hideOverride, so contentShow is recomputed from the
     * mode, the state and the score.
     */
    fun updateRecordState(state: Int) {
        this.recordState = state
        hideOverride = null
        notifyItemChanged(currentPosition)
    }

    /**
     * Resets the record state and the hide override on every call, even when the same position is
     * chosen again. With redirect set to true the listener is not told, which lets the host move
     * the selection itself without a callback loop.
     */
    fun selectPosition(newPosition: Int, redirect: Boolean = false) {
        recordState = 0
        hideOverride = null
        val old = currentPosition
        currentPosition = newPosition
        if (old != newPosition) {
            showTranslation = false
            if (!redirect) {
                // The item at the new position must be a SpeakData, or this cast throws.
                listener?.onSentenceSelected(getItem(currentPosition) as SpeakData)
            }
            // The previously selected row is re-bound so that it collapses to the unselected
            // layout.
            notifyItemChanged(old)
        }
        notifyItemChanged(newPosition)
    }

    /**
     * The view type maps to a layout and holder: 0 for the sentence card, 2 for the header, 1 for
     * the finish card.
     */
    override fun createViewHolder(
        layoutInflater: LayoutInflater?,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<OnSpeakActionListener> {
        return when (viewType) {
            0 -> {
                val view =
                    layoutInflater!!.inflate(R.layout.item_speak_card, parent, false)
                SpeakViewHolder(view)
            }
            2 -> {
                val view =
                    layoutInflater!!.inflate(R.layout.item_speak_header, parent, false)
                HeaderViewHolder(view)
            }
            1 -> {
                val view =
                    layoutInflater!!.inflate(R.layout.item_speak_finish_card, parent, false)
                FinishViewHolder(view)
            }
            else -> {
                // Reached only if an ItemData type other than 0, 1 or 2 gets into the list.
                throw IllegalArgumentException("unknown type:$viewType")
            }
        }
    }

    inner class FinishViewHolder(itemView: View) :
        BaseViewHolder<OnSpeakActionListener>(itemView) {

        private val score = findView<TextView>(R.id.score)

        fun bindScore(value: Int) {
            score.text = value.toString()
        }
    }

    inner class HeaderViewHolder(itemView: View) :
        BaseViewHolder<OnSpeakActionListener>(itemView) {

        private val sentenceCount = findView<TextView>(R.id.sentence_count)

        private val wordCount = findView<TextView>(R.id.word_count)

        private val speed = findView<TextView>(R.id.speed)

        private val time = findView<TextView>(R.id.time)

        private val title = findView<TextView>(R.id.title)

        fun bind(headerData: HeaderData) {
            val lesson = headerData.lesson
            sentenceCount.text = lesson.sentencesCount.toString()
            wordCount.text = lesson.wordsCount.toString()
            val wordsDensity = lesson.wordsDensity
            // When no density is stored, it is derived as words per minute. For example, 300 words
            // over 120 s gives 300 / 2 = 150.
            if (wordsDensity == 0 && lesson.lengthSec > 0) {
                speed.text = Math.round(lesson.wordsCount / (lesson.lengthSec / 60f)).toString()
            } else {
                speed.text = wordsDensity.toString()
            }
            // Estimated minutes at 20 seconds per sentence. For example, 10 sentences give 200 /
            // 60 = 3.33, rounded to 3.
            time.text =
                Math.round(lesson.sentencesCount * 20f / 60).toString()
            title.text = lesson.cnTitle
        }
    }

    inner class SpeakViewHolder(itemView: View) :
        BaseViewHolder<OnSpeakActionListener>(itemView) {

        private val containerScore = findView<FrameLayout>(R.id.container_score)

        private val scoreView = findView<TextView>(R.id.score)

        private val mTvContent = findView<WordSelectionView>(R.id.content)

        private val container = findView<LinearLayout>(R.id.container)

        private val translationButton = findView<ImageView>(R.id.cb_translation)

        private val hideContentButton = findView<ImageView>(R.id.cb_hide_content)

        private val likeButton = findView<ImageView>(R.id.cb_like)

        private val translationText = findView<TextView>(R.id.translation_content)

        private val actionContainer = findView<LinearLayout>(R.id.action_container)

        private val recognizingIcon = findView<ImageView>(R.id.iv_recognizing)

        private val scoreNowContainer =
            findView<LinearLayout>(R.id.container_score_now)

        private val recognizingContainer =
            findView<LinearLayout>(R.id.container_recognizing)

        private val scoreNow = findView<TextView>(R.id.score_now)

        private val scoreNowUnit = findView<TextView>(R.id.score_now_unit)

        private val playButton = findView<TextView>(R.id.play)

        private val recordButton = findView<TextView>(R.id.record)

        private val myRecordButton = findView<TextView>(R.id.my_record)

        private val animContainer = findView<ConstraintLayout>(R.id.anim_container)

        private val waveLine = findView<LottieAnimationView>(R.id.wave_line)

        private val countDown = findView<SpeakCountDownTextView>(R.id.count_down)

        private val stopButton = findView<ImageView>(R.id.iv_stop)

        private val vipTag = findView<ImageView>(R.id.tag_exp)

        /**
         * Applies the preference-based text sizes once per holder and wires every click handler.
         * The handlers read the adapter state when they fire, not when they are created.
         */
        init {
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
            translationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, translationTextSize)
            mTvContent.setEnableClickedSelection(true)
            mTvContent.setOnWordSelectedListener(object : WordSelectionView.WordSelectionListener {
                override fun onPhraseSelected(
                    view: WordSelectionView,
                    phrase: String?
                ) {
                    // Word selection is refused, and the highlight is cleared, while the text is
                    // shadowed, on rows other than the selected one, and during recording (state
                    // 1).
                    if (mTvContent.mShowShadow
                        || layoutPosition != currentPosition
                        || recordState == 1
                    ) {
                        mTvContent.resetText()
                        return
                    }
                    phrase?.let {
                        listener?.onWordSelected(
                            it,
                            getItem(layoutPosition) as SpeakData
                        )
                    }
                }

                // A tap is handled exactly like a long press, so a single word goes through the
                // same checks and the same callback.
                override fun onWordTapped(view: WordSelectionView, word: String) {
                    onWordLongPressed(view, word)
                }

                override fun onWordLongPressed(
                    view: WordSelectionView,
                    phrase: String?
                ) {
                    if (mTvContent.mShowShadow
                        || layoutPosition != currentPosition
                        || recordState == 1
                    ) {
                        mTvContent.resetText()
                        return
                    }
                    phrase?.let {
                        listener?.onWordSelected(
                            it,
                            getItem(layoutPosition) as SpeakData
                        )
                    }
                }

                // A tap on empty text space selects the card, just like a tap on the item view.
                override fun onBlankTapped(view: WordSelectionView) {
                    selectThis()
                }
            })
            // The flag is toggled before the listener is told, and with checkText false the toast
            // path runs when there is no translation.
            translationButton.setOnClickListener {
                setTranslationVisible(!showTranslation, false)
                listener?.onToggleTranslation(getItem(layoutPosition) as SpeakData)
            }
            likeButton.setOnClickListener {
                listener?.onLike(getItem(layoutPosition) as SpeakData)
            }
            hideContentButton.setOnClickListener {
                // Stores the opposite of the current shadow state, so each press flips the
                // shown/hidden state of the text until something resets the override.
                hideOverride = !mTvContent.mShowShadow
                notifyItemChanged(currentPosition)
            }
            itemView.setOnClickListener {
                selectThis()
            }
            playButton.setOnClickListener {
                listener?.onPlay(getItem(layoutPosition) as SpeakData)
            }
            recordButton.setOnClickListener {
                // Presses are ignored while the result is being recognized (state 4).
                if (recordState != 4) {
                    hideOverride = null
                    // In REPEAT mode with the translation setting on, the translation is forced
                    // visible. checkText is true here, so a blank translation is skipped without a
                    // toast.
                    if (mode == SpeakMode.REPEAT && SpeakPracticeSettingDialog.isTranslateEnabled(
                            itemContext
                        )
                    ) {
                        setTranslationVisible(true, true)
                    }
                    listener?.onStartRecord(getItem(layoutPosition) as SpeakData)
                }
            }
            // Both the audio key and the audio may be null when the sentence has no record. The
            // button is only set clickable in bind when userAudio is not empty.
            myRecordButton.setOnClickListener {
                val item = getItem(layoutPosition)
                if (item !is SpeakData) {
                    return@setOnClickListener
                }
                val record = item.score
                listener?.onRecordPlay(
                    getItem(layoutPosition) as SpeakData,
                    record?.userAudioKey,
                    record?.userAudio
                )
            }
            stopButton.setOnClickListener {
                listener?.onStopRecord(getItem(position) as SpeakData)
            }
        }

        /**
         * Does nothing if the row is already selected or a recording is running. Non-VIP users get
         * a toast for positions at or past freeCount. For example, with freeCount 3, position 3 is
         * blocked and position 2 is allowed.
         */
        private fun selectThis() {
            if (layoutPosition == currentPosition
                || recordState == 1
            ) {
                return
            }
            // This check comes before selectPosition, so a blocked tap leaves the current
            // selection and its state unchanged.
            if (!vip
                && layoutPosition >= freeCount
            ) {
                ToastUtils.show(
                    itemContext,
                    R.string.learning_extensive_speak_practice_buy_vip_tip,
                    Gravity.CENTER
                )
                return
            }
            selectPosition(layoutPosition)
            listener?.onItemClick(layoutPosition)
        }

        /**
         * Rebuilds the whole card from the data and the adapter state. The selected row gets the
         * expanded layout with action controls; other rows get a collapsed, grey, single-line
         * layout with a score badge.
         */
        fun bind(position: Int, data: SpeakData) {
            val sentence = data.data
            val score = data.score

            val selected = position == currentPosition
            mTvContent.setWordSelectable(selected)
            if (selected) {
                waveLine.setAnimation("ai_speak/record.json")
            }
            likeButton?.setImageResource(
                if (data.data.like) {
                    R.drawable.icon_listen_practice_sentence_like
                } else {
                    R.drawable.icon_listen_practice_sentence_unlike
                }
            )
            mTvContent.setTypeface(typeface)
            translationText.text = sentence.translation
            // A stored user recording enables playback and switches the record label to re-record.
            // Otherwise the label depends on the mode.
            if (score != null && !TextUtils.isEmpty(score.userAudio)) {
                myRecordButton.isClickable = true
                recordButton.setText(R.string.learning_extensive_speak_practice_re_record)
                myRecordButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(
                        itemContext,
                        R.drawable.icon_extensive_speak_my_record_btn_active
                    ),
                    null,
                    null
                )
            } else {
                myRecordButton.isClickable = false
                recordButton.setText(
                    if (mode == SpeakMode.SPEAK) R.string.learning_extensive_speak_practice_speak_record else R.string.learning_extensive_speak_practice_repeat_record
                )
                myRecordButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(
                        itemContext,
                        R.drawable.icon_extensive_speak_my_record_btn_inactive
                    ),
                    null,
                    null
                )
            }

            // The override wins when it is set. Otherwise only REPEAT mode can give true. For
            // example, REPEAT with state 0 and no score gives true; once a score exists (state not
            // 1) it gives false. Recording (state 1) always gives true.
            val contentShow = hideOverride ?: when {
                mode != SpeakMode.REPEAT -> {
                    false
                }
                else -> recordState == 1 || (recordState != 2 && score == null)
            }

            // The hide button exists only outside SPEAK mode, and its icon mirrors contentShow.
            if (mode == SpeakMode.SPEAK) {
                hideContentButton.visibility = View.GONE
            } else {
                hideContentButton.visibility = View.VISIBLE
                hideContentButton.setImageResource(
                    if (contentShow) {
                        R.drawable.icon_speak_hide_content_enable
                    } else {
                        R.drawable.icon_speak_hide_content_disable
                    }
                )
            }

            // Called for every row. Only the selected row in state 1 starts the recording
            // animation; every other row cancels any animation or countdown left over from
            // recycling.
            updateRecordingAnimation(selected)

            // Every bound row follows the single adapter-wide flag.
            translationText.visibility = if (showTranslation) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Text selection, the two-line minimum and the action container are enabled only for
            // the selected row.
            if (selected) {
                mTvContent.setForegroundEnable(false)
                mTvContent.setContentWithShadow(sentence.content, contentShow)
                mTvContent.minLines = 2
                container.visibility = View.VISIBLE
                containerScore.visibility = View.GONE
                if (score != null) {
                    // State 4 shows the recognizing animation and a grey record icon. State 1
                    // hides the current score while recording.
                    if (recordState == 4) {
                        scoreNowContainer.visibility = View.INVISIBLE
                        recognizingContainer.visibility = View.VISIBLE
                        showGrayRecordIcon()
                        startWaveAnimation()
                    } else {
                        scoreNowContainer.visibility =
                            if (recordState == 1) View.INVISIBLE else View.VISIBLE
                        recognizingContainer.visibility = View.GONE
                        showRecordIcon()
                        stopWaveAnimation()
                    }
                    // Scores below 70 use scoreHighColor and the rest use scoreLowColor. The same
                    // 70 threshold picks the red or green badge on unselected rows.
                    if (score.score < 70) {
                        scoreNow.setTextColor(scoreHighColor)
                        scoreNowUnit.setTextColor(scoreHighColor)
                    } else {
                        scoreNow.setTextColor(scoreLowColor)
                        scoreNowUnit.setTextColor(scoreLowColor)
                    }
                    scoreNow.text = score.score.toString()
                    // Renders the sentence against the scored record onto the content view, after
                    // the plain text has been set above.
                    recordRenderer.renderCorrectText(sentence.content, score, mTvContent)
                } else {
                    mTvContent.setTextColor(ContextCompat.getColor(itemContext, R.color.color_222222))
                    scoreNowContainer.visibility = View.GONE
                    if (recordState == 4) {
                        recognizingContainer.visibility = View.VISIBLE
                        showGrayRecordIcon()
                        startWaveAnimation()
                    } else {
                        recognizingContainer.visibility = View.GONE
                        showRecordIcon()
                        stopWaveAnimation()
                    }
                }
                // The VIP tag shows only for non-VIP users on free rows. For example, with
                // freeCount 3, positions 0 to 2 show it.
                vipTag.visibility = if (vip || position >= freeCount) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            } else {
                // Unselected rows never show the shadow, whatever the mode or override.
                mTvContent.setContentWithShadow(sentence.content, false)
                mTvContent.minLines = 1
                mTvContent.setTextColor(ContextCompat.getColor(itemContext, R.color.color_cccccc))
                container.visibility = View.GONE
                if (score != null) {
                    mTvContent.setForegroundEnable(false)
                    containerScore.visibility = View.VISIBLE
                    scoreView.text = score.score.toString()
                    // The badge background uses the same below-70 split as the selected card's
                    // score color.
                    if (score.score < 70) {
                        containerScore.background = ContextCompat.getDrawable(
                            itemContext,
                            R.drawable.icon_extensive_speak_card_rectangle_red
                        )
                    } else {
                        containerScore.background = ContextCompat.getDrawable(
                            itemContext,
                            R.drawable.icon_extensive_speak_card_rectangle_green
                        )
                    }
                    vipTag.visibility = View.GONE
                } else {
                    // For unscored rows, the foreground is enabled only in REPEAT mode.
                    mTvContent.setForegroundEnable(mode == SpeakMode.REPEAT)
                    containerScore.visibility = View.GONE
                    vipTag.visibility = if (vip || position >= freeCount) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
        }

        /**
         * recording is true only for the selected row, and the wave and countdown run only when
         * that is combined with state 1. The action buttons stay INVISIBLE, not GONE, so the card
         * keeps its size.
         */
        private fun updateRecordingAnimation(recording: Boolean) {
            if (recording && recordState == 1) {
                actionContainer.visibility = View.INVISIBLE
                animContainer.visibility = View.VISIBLE
                waveLine.setAnimation("ai_speak/record.json")
                waveLine.playAnimation()
                countDown.visibility = View.INVISIBLE
                countDown.setIsNeedHideView(true)
                // The countdown is 2 * 60 * 1000 = 120000 ms, so a recording stops itself after
                // two minutes.
                countDown.startCountDown(2 * 60 * 1000L)
                countDown.setOnFinishListener(object : SpeakCountDownTextView.OnFinishListener {
                    override fun onFinish() {
                        // When the countdown finishes, it reports the current selected position
                        // rather than this holder's position.
                        listener?.onStopRecord(getItem(currentPosition) as SpeakData)
                    }
                })
            } else {
                // Running animations and the countdown are cancelled so that a recycled or
                // deselected card does not keep recording visuals.
                actionContainer.visibility = View.VISIBLE
                if (waveLine.isAnimating()) {
                    waveLine.cancelAnimation()
                }
                animContainer.visibility = View.INVISIBLE
                countDown.visibility = View.INVISIBLE
                countDown.cancelCountDown()
            }
        }

        private fun showRecordIcon() {
            val drawable =
                ContextCompat.getDrawable(itemContext, R.drawable.icon_extensive_speak_record_btn)
            recordButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        }

        private fun showGrayRecordIcon() {
            val drawable =
                ContextCompat.getDrawable(
                    itemContext,
                    R.drawable.icon_extensive_speak_record_btn_gray
                )
            recordButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        }

        /**
         * With checkText true and a blank translation, nothing changes. With checkText false, the
         * flag is set even for a blank translation, and a no-translation toast is shown instead.
         */
        private fun setTranslationVisible(visible: Boolean, checkText: Boolean) {
            if (checkText && translationText.text.isNullOrBlank()) {
                return
            }
            showTranslation = visible
            if (!translationText.text.isNullOrBlank()) {
                showTranslation = visible
            } else {
                ToastUtils.show(
                    itemContext,
                    R.string.learning_extensive_practice_no_explain,
                    Gravity.CENTER
                )
            }
            translationButton.setImageResource(if (showTranslation) R.drawable.icon_speak_translate_enable else R.drawable.icon_speak_translate_disable)
            // Re-binds the selected row so that its translation visibility follows the new flag.
            notifyItemChanged(currentPosition)
        }

        /**
         * Starts only if the recognizing icon holds an AnimationDrawable; any other drawable is
         * left alone.
         */
        private fun startWaveAnimation() {
            val drawable = recognizingIcon.drawable
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        }

        private fun stopWaveAnimation() {
            val drawable = recognizingIcon.drawable
            if (drawable is AnimationDrawable) {
                drawable.stop()
            }
        }

    }

    companion object {

        /**
         * Content sizes in sp, indexed by the saved subtitle size position 0..4.
         */
        private val contentTextSizes =
            floatArrayOf(
                16f,
                17f,
                18f,
                19f,
                20f
            )

        /**
         * Translation sizes in sp, each 3 sp smaller than the content size at the same index.
         */
        private val translationTextSizes =
            floatArrayOf(
                13f,
                14f,
                15f,
                16f,
                17f
            )

    }
}
