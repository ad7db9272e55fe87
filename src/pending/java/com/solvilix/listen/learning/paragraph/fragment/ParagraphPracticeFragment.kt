/*
 * Plays a paragraph one sentence at a time, highlights the words as playback advances, and lets
 * the learner say whether each sentence was understood. Every learning decision goes through the
 * `learnStep` property, whose setter calls `updateButtons`; that method relabels or hides the two
 * buttons, toggles the translation and the highlighting, and reports status to the activity-scoped
 * `DetailViewModel`. Observers on the view model's `sentence`, `duration` and `canSubmit` data
 * reset the step, move the word highlight and reveal the buttons. `renderState` is shared with
 * `ParagraphSource` and the span touch handler, so each change to it is followed by `redraw()`.
 * Tapping a word opens a lookup dialog, but only while highlighting is off.
 */
package com.solvilix.listen.learning.paragraph.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.ListenEventTracker
import app.guide3.GuideStore
import app.ui.shape.LeftCutDrawable
import app.ui.shape.RightCutDrawable
import presenter.ActivityPresenter
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.lib.texas.renderer.RenderElement
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import com.solvilix.listen.R
import com.solvilix.listen.databinding.FragmentParagraphPracticeBinding
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import com.solvilix.listen.learning.paragraph.renderer.ParagraphRenderState
import com.solvilix.listen.learning.paragraph.sentence.ParagraphSource
import com.solvilix.listen.learning.paragraph.sentence.SentenceCopier
import com.solvilix.listen.misc.ws.dialog.WordDialog

/**
 * `binding` and `searchDialog` are assigned in `onCreateView`, so every method that touches them
 * must run after it.
 */
class ParagraphPracticeFragment : Fragment() {

    private lateinit var binding: FragmentParagraphPracticeBinding
    private lateinit var searchDialog: WordDialog
    /**
     * Read by `ParagraphSource` when drawing and by the span touch handler; changing
     * `isHighlighted` or `selectedIndex` has no visible effect until `binding.sentence.redraw()`
     * runs.
     */
    private val renderState = ParagraphRenderState()
    /**
     * Scoped to the hosting activity, so sentence, timing and learn status are shared with
     * whatever else uses that activity's `DetailViewModel`.
     */
    private val viewModel: DetailViewModel by activityViewModels()

    /**
     * Recomputed on each sentence emission; it decides whether the right button leads to `CHECK`
     * or to `NEXT`, and whether it reads "检验成果" or "下一句".
     */
    private var isLastSentence = false
    /**
     * Only its `rawWords` timings are read, by `syncHighlight`; the uncopied sentence goes to the
     * renderer.
     */
    private var currentSentence: ParagraphApi.Sentence? = null

    /**
     * `PLAY_AGAIN`, `NEXT` and `CHECK` act mostly through the view model calls made in
     * `updateButtons`, rather than by relabelling buttons.
     */
    enum class LearnStep {
        INIT, // 初始状态，按钮隐藏
        KNOWN, // 听懂模式
        UNKNOWN, // 没听懂模式
        UNKNOWN_AGAIN, // 没听懂后重听
        NEXT, // 下一句
        PLAY_AGAIN, // 再听一次
        CHECK, // 检验成果
    }

    /**
     * The setter runs on every assignment, including to the same value. For example, pressing the
     * left button while in `PLAY_AGAIN` assigns `PLAY_AGAIN` again, and `setDictationActive(true)`
     * is called a second time.
     */
    private var learnStep = LearnStep.INIT
        set(value) {
            field = value
            updateButtons(value)
        }

    /**
     * Words can be tapped only while `renderState.isHighlighted` is false, which happens after
     * `KNOWN` or `UNKNOWN_AGAIN`. This handler never reports a span as highlighted, and two spans
     * count as the same when their ids are equal.
     */
    private fun setupSentenceView() {
        binding.sentence.setSpanTouchEventHandler(object : SpanTouchEventHandler {
            override fun isSpanTouchable(id: Any?): Boolean {
                return !renderState.isHighlighted
            }

            override fun isSpanHighlighted(id: Any?, spanId: Any?): Boolean {
                return false
            }

            override fun isSameSpan(id: Any?, spanId: Any?): Boolean {
                return id == spanId
            }
        })
        binding.sentence.setOnClickedListener(object : ParagraphView.OnClickedListener {
            override fun onSpanLongClicked(paragraphView: ParagraphView, event: RenderElement, id: Any?) {
            }

            override fun onLongClicked(paragraphView: ParagraphView, event: RenderElement) {
            }

            override fun onSpanClicked(paragraphView: ParagraphView, event: RenderElement, id: Any?) {
                // Ids that are not `WordToken` are ignored. The lookup uses `rawWord` when it is
                // non-null and falls back to the displayed `text`.
                val token = id as? ParagraphSource.WordToken ?: return
                val word = token.word().rawWord ?: token.word().text
                searchWord(word)
            }

            override fun onClicked(paragraphView: ParagraphView, event: RenderElement) {
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentParagraphPracticeBinding.inflate(inflater, container, false)
        searchDialog = WordDialog(requireActivity(), 32)
        // When the lookup dialog closes, the word selection left in the sentence view is cleared.
        searchDialog.setListener(object : ActivityPresenter.Listener {
            override fun onDismiss(presenter: ActivityPresenter<*>?) {
                binding.sentence.getSelection()?.clear()
            }

            override fun onShow(
                presenter: ActivityPresenter<*>?,
                attrs: WindowAttribute?,
            ) {
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the dialog created in `onCreateView`, so every new view gets a new dialog and
        // the old one is released.
        searchDialog.release()
    }

    /**
     * Shown at most once while the store's flag stays set, because the flag is dismissed straight
     * after the guide is shown. Any button press hides the guide again.
     */
    private fun showSlowReplayGuide() {
        if (GuideStore.isFirstGuideEnabled(requireContext())) {
            binding.tvUnknownGuide.text = "\uD83D\uDCA1没听懂没关系，将以0.8x慢速重新播放"
            binding.unknownGuide.visibility = View.VISIBLE
            GuideStore.dismissFirstGuide(requireContext())
        }
    }

    private fun showTranslationGuide() {
        if (GuideStore.isAgainGuideEnabled(requireContext())) {
            binding.tvUnknownGuide.text = "\uD83D\uDCA1还是没听懂？将展示中英文配合慢速播放"
            binding.unknownGuide.visibility = View.VISIBLE
            GuideStore.dismissAgainGuide(requireContext())
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rootView.visibility = View.INVISIBLE

        // Each playback time value is passed to `syncHighlight`, which moves the word highlight
        // forward.
        viewModel.duration.observe(viewLifecycleOwner) {
            syncHighlight(it)
        }
        // A false value clears the word highlight and makes both buttons visible, overriding the
        // `GONE` that `INIT` set.
        viewModel.canSubmit.observe(viewLifecycleOwner) {
            if (!it) {
                renderState.selectedIndex = -1
                binding.sentence.redraw()

                binding.leftBtn.visibility = View.VISIBLE
                binding.rightBtn.visibility = View.VISIBLE

                showSlowReplayGuide()
            }
        }
        // Null emissions are ignored. Each new sentence resets the step to `INIT`, which hides the
        // buttons and reports `PART_LISTEN`, and then turns highlighting on with no word selected.
        viewModel.sentence.observe(viewLifecycleOwner) { sentence ->
            if (sentence == null) {
                return@observe
            }
            val paragraph = viewModel.paragraph.value
            val lastSentence = paragraph?.sentences?.lastOrNull()
            // Compared with `==`, so the result depends on how `Sentence` defines equality. It is
            // false when the paragraph is null or has no sentences.
            isLastSentence = lastSentence == sentence

            learnStep = LearnStep.INIT

            currentSentence = SentenceCopier.copy(sentence)
            renderState.isHighlighted = true
            renderState.selectedIndex = -1

            val source = ParagraphSource(sentence, renderState)
            // The typeface option is applied before `setSource`, so the new sentence is laid out
            // with it.
            binding.sentence.createRendererOption().apply {
                setTypeface(FontUtils.getTypeface(requireContext(), "Roboto-Medium.otf"))
                binding.sentence.applyRendererOption(this)
            }
            binding.sentence.setSource(source)

            binding.tvTranslate.visibility = View.GONE
            binding.tvTranslate.setText(sentence.translation)
        }

        // 设置按钮背景
        val leftStartColor = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#2D2D2D") else Color.parseColor("#FFF3ED")
        // The day or night colours are read once per view creation; a mode change takes effect
        // only when the view is created again.
        val leftEndColor = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#37322F") else Color.parseColor("#FFDCCA")
        binding.leftBtn.setBackground(
            RightCutDrawable(
                40,
                leftStartColor,
                leftEndColor
            )
        )

        val rightStartColor = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#2D2D2D") else Color.parseColor("#D4F2EC")
        val rightEndColor = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#2D3433") else Color.parseColor("#BFECE3")
        binding.rightBtn.setBackground(
            LeftCutDrawable(
                40,
                rightStartColor,
                rightEndColor
            )
        )

        // Click handling is split in two: the instrumented wrapper below tracks the click, and the
        // `on...Press` method makes the state change.
        binding.leftBtn.setOnClickListener { onLeftBtnClick(it) }
        binding.rightBtn.setOnClickListener { onRightBtnClick(it) }

        setupSentenceView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SuppressLint("SetTextI18n")
    private fun updateButtons(learnStep: LearnStep) {
        when (learnStep) {
            LearnStep.INIT -> {
                binding.leftBtn.text = "没听懂"
                binding.rightBtn.text = "听懂了"

                binding.leftBtn.visibility = View.GONE
                binding.rightBtn.visibility = View.GONE

                // The buttons stay hidden until `canSubmit` turns false.
                viewModel.setLearnStatus(DetailViewModel.LearnStatus.PART_LISTEN)
            }

            LearnStep.KNOWN -> {
                binding.tvTranslate.visibility = View.VISIBLE
                // Turning highlighting off shows the sentence plainly next to its translation and
                // makes its words tappable for lookup.
                renderState.isHighlighted = false
                binding.sentence.redraw()

                binding.leftBtn.text = "重听"
                if (isLastSentence) {
                    binding.rightBtn.text = "检验成果"
                } else {
                    binding.rightBtn.text = "下一句"
                }

                viewModel.setLearnStatus(DetailViewModel.LearnStatus.KNOW)
            }

            LearnStep.UNKNOWN -> {
                // The right button keeps its "听懂了" label from `INIT`, since this branch sets only
                // the left label. The redraw is skipped when highlighting is already on.
                binding.leftBtn.text = "没听懂"
                binding.tvTranslate.visibility = View.GONE
                if (!renderState.isHighlighted) {
                    renderState.isHighlighted = true
                    binding.sentence.redraw()
                }
                viewModel.setListenFlag(true)

                viewModel.setLearnStatus(DetailViewModel.LearnStatus.UNKNOWN)
            }

            // Unlike the other labelled steps, this one sends no learn status. It clears the word
            // selection and turns highlighting off, which enables word lookup.
            LearnStep.UNKNOWN_AGAIN -> {
                binding.leftBtn.text = "重听"

                binding.tvTranslate.visibility = View.VISIBLE

                if (isLastSentence) {
                    binding.rightBtn.text = "检验成果"
                } else {
                    binding.rightBtn.text = "下一句"
                }

                if (renderState.isHighlighted) {
                    renderState.selectedIndex = -1
                    renderState.isHighlighted = false
                    binding.sentence.redraw()
                }
                viewModel.setListenFlag(true)
            }

            LearnStep.PLAY_AGAIN -> {
                viewModel.setDictationActive(true)
            }

            // On the last sentence, this assigns `KNOWN` from inside the setter, so
            // `updateButtons` runs again for `KNOWN`.
            LearnStep.NEXT -> {
                if (isLastSentence.not()) {
                    viewModel.nextSentence()
                } else {
                    this.learnStep = LearnStep.KNOWN
                }
            }

            // Advances the view model, marks the paragraph `FINISH`, and then swaps
            // `container_content` to `ParagraphChooseFragment` through the parent fragment
            // manager.
            LearnStep.CHECK -> {
                viewModel.nextSentence()
                viewModel.setLearnStatus(DetailViewModel.LearnStatus.FINISH)
                parentFragmentManager.beginTransaction()
                    .replace(R.id.container_content, ParagraphChooseFragment.newInstance(true))
                    .commit()
            }
        }
    }

    /**
     * Moves `selectedIndex` to the last word whose start is at or before `time`, and never moves
     * it backward. For example, with starts [0, 400, 900], time 500 and index -1, it selects 0,
     * then 1, redrawing twice; word 2 is not reached. A later, smaller time changes nothing until
     * a new sentence or `canSubmit` resets the index to -1.
     */
    private fun syncHighlight(time: Long) {
        val wordTimestamp = currentSentence?.rawWords ?: return
        for ((index, word) in wordTimestamp.withIndex()) {
            if (time >= word.start && renderState.selectedIndex < index) {
                renderState.selectedIndex = index
                binding.sentence.redraw()
            }
        }
    }

    private fun vibrate() {
        // Use the appropriate vibrator service based on API level
        val vibrator: Vibrator
        // On API 31 and later, the vibrator comes from `VibratorManager`; on older versions the
        // `Vibrator` service is used, and the method returns quietly if that service is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = ContextCompat.getSystemService(
                requireContext(), VibratorManager::class.java
            )
            vibrator = vibratorManager!!.defaultVibrator
        } else {
            vibrator =
                ContextCompat.getSystemService(
                    requireContext(),
                    Vibrator::class.java
                )
                    ?: return
        }

        // API 29 and later use the predefined click effect. API 26–28 use a 100 ms one-shot at
        // default amplitude, and older versions use the legacy `vibrate(100)`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val vibrationEffect = VibrationEffect.createPredefined(
                    VibrationEffect.EFFECT_CLICK
                )
                vibrator.vibrate(vibrationEffect)
            } else {
                val vibrationEffect = VibrationEffect.createOneShot(
                    100,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
                vibrator.vibrate(vibrationEffect)
            }
        } else {
            vibrator.vibrate(100)
        }
    }

    @SensorsDataInstrumented
    private fun onLeftBtnClick(view: View) {
        onLeftButtonPress()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Left-button transitions are: `INIT` to `UNKNOWN`, `KNOWN` or `UNKNOWN_AGAIN` to
     * `PLAY_AGAIN`, `UNKNOWN` to `UNKNOWN_AGAIN`, and `PLAY_AGAIN` to itself, which replays.
     * `NEXT` and `CHECK` are ignored.
     */
    private fun onLeftButtonPress() {
        binding.unknownGuide.visibility = View.GONE
        when (learnStep) {
            LearnStep.INIT -> {
                learnStep = LearnStep.UNKNOWN
                // Called after the step change, so the guide appears over the button state that
                // `UNKNOWN` has just set up.
                showTranslationGuide()
                ListenEventTracker.getInstance().logSentencesClick("没听懂")
            }

            LearnStep.KNOWN -> {
                learnStep = LearnStep.PLAY_AGAIN
                ListenEventTracker.getInstance().logSentencesClick("再听")
            }

            LearnStep.UNKNOWN -> {
                learnStep = LearnStep.UNKNOWN_AGAIN
            }

            LearnStep.UNKNOWN_AGAIN -> {
                learnStep = LearnStep.PLAY_AGAIN
            }

            LearnStep.PLAY_AGAIN -> {
                learnStep = LearnStep.PLAY_AGAIN
                ListenEventTracker.getInstance().logSentencesClick("再听")
            }

            else -> {}
        }
    }

    @SensorsDataInstrumented
    private fun onRightBtnClick(view: View) {
        onRightButtonPress()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * From `INIT` or `UNKNOWN`, this records true, moves to `KNOWN` and vibrates. From `KNOWN`,
     * `UNKNOWN_AGAIN` or `PLAY_AGAIN`, it records false and then goes to `CHECK` on the last
     * sentence, or to `NEXT` otherwise. Only the `KNOWN` branch logs "下一句".
     */
    private fun onRightButtonPress() {
        binding.unknownGuide.visibility = View.GONE
        when (learnStep) {
            LearnStep.INIT -> {
                // `setRecord` is called before the step changes, so the view model has the record
                // flag before `updateButtons` reports the new status.
                viewModel.setRecord(true)
                learnStep = LearnStep.KNOWN
                ListenEventTracker.getInstance().logSentencesClick("听懂了")
                vibrate()
            }

            LearnStep.KNOWN -> {
                viewModel.setRecord(false)
                learnStep = if (isLastSentence) {
                    LearnStep.CHECK
                } else {
                    ListenEventTracker.getInstance().logSentencesClick("下一句")
                    LearnStep.NEXT
                }
            }

            LearnStep.UNKNOWN -> {
                viewModel.setRecord(true)
                learnStep = LearnStep.KNOWN
                vibrate()
            }

            LearnStep.UNKNOWN_AGAIN -> {
                viewModel.setRecord(false)
                learnStep = if (isLastSentence) {
                    LearnStep.CHECK
                } else {
                    LearnStep.NEXT
                }
            }

            LearnStep.PLAY_AGAIN -> {
                viewModel.setRecord(false)
                learnStep = if (isLastSentence) {
                    LearnStep.CHECK
                } else {
                    LearnStep.NEXT
                }
            }

            else -> {}
        }
    }

    /**
     * Called only from word taps, which are possible only while highlighting is off.
     */
    private fun searchWord(word: String) {
        searchDialog.search(word)
    }
}
