/*
 * Shows a four-option self-rating of how much of a paragraph was understood, and reports the pick
 * to a DetailViewModel and an event tracker. In the first stage (checked false), picking a row
 * reveals the start-listen button, and tapping it posts the level with stage 1, advances the
 * sentence and calls onStartListening. After setCheck(true), the first-stage level is marked as
 * "before", and each pick marks "after" and posts stage 2. bind must run before setCheck or any
 * tap, because viewModel is lateinit. A non-null result from the view model triggers onNextStep.
 */
package com.solvilix.listen.learning.paragraph.v2

import app.analytics.ListenEventTracker
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.listen.R
import com.solvilix.listen.databinding.FragmentParagraphLearnChooseDefinitionBinding
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import com.solvilix.listen.learning.paragraph.renderer.ChooseDefinitionRenderer.DefinitionItem
import listen.list.SpacingItemDecoration
import app.list.render.RendererAdapter
import app.ui.shape.LeftCutDrawable
import app.ui.shape.RightCutDrawable

class ChooseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
     */
    private val binding = FragmentParagraphLearnChooseDefinitionBinding.inflate(
        LayoutInflater.from(
            context
        ), this, true
    )

    interface OnChooseListener {
        fun onStartListening()
        fun onNextStep()
    }

    private var listener: OnChooseListener? = null

    /**
     * Row index i stands for level i + 1. The adapter receives a copy of this list holding the
     * same item objects, so changing an item here and notifying its index redraws that row.
     */
    private val options = mutableListOf<DefinitionItem>()
    private val adapter = RendererAdapter(context)
    /**
     * This is a 0-based row, or -1 for no pick. It is sent as currentIndex + 1, so with no pick
     * the level posted is 0.
     */
    private var currentIndex = -1
    private lateinit var viewModel: DetailViewModel
    private lateinit var viewLifecycleOwner: LifecycleOwner

    /**
     * Stays false during the first rating and becomes true in the result-check stage set by
     * setCheck.
     */
    private var checked = false

    init {
        options.add(DefinitionItem(R.drawable.icon_paragraph_definition_0, "都没听懂"))
        options.add(DefinitionItem(R.drawable.icon_paragraph_definition_1, "零星听懂词汇"))
        options.add(DefinitionItem(R.drawable.icon_paragraph_definition_2, "听懂大概意思"))
        options.add(DefinitionItem(R.drawable.icon_paragraph_definition_3, "都能听懂，很清楚"))

        // The Int the adapter passes in is used as the 0-based row index.
        adapter.setListener {
            selectOption(it)
        }

        // This runs before bind. setupViews only stores a click listener that uses viewModel, so
        // viewModel is not read yet.
        setupViews()
    }

    private fun resetState() {
        viewModel.nextSentence()
    }

    private fun observeViewModel() {
        viewModel.resetDictationCount()

        // Restores a saved first-stage pick, which is 1-based: a value of 3 selects row 2 only.
        // Only rows whose selected state changes are notified. The value is ignored in the check
        // stage or when level is not 0.
        viewModel.firstLevel.observe(viewLifecycleOwner) {
            if (it != null && !checked) {
                if (viewModel.level.value == 0) {
                    currentIndex = it - 1
                    // change to chosen...
                    for ((i, op) in options.withIndex()) {
                        if (op.isSelected() != (i == it - 1)) {
                            op.setSelected(i == it - 1)
                            adapter.notifyItemChanged(i)
                        }
                    }
                    showStartListen()
                }
            }
        }

        // Does the same as the firstLevel observer, but for level 1.
        viewModel.secondLevel.observe(viewLifecycleOwner) {
            if (it != null && !checked) {
                if (viewModel.level.value == 1) {
                    currentIndex = it - 1

                    // change to chosen...
                    for ((i, op) in options.withIndex()) {
                        if (op.isSelected() != (i == it - 1)) {
                            op.setSelected(i == it - 1)
                            adapter.notifyItemChanged(i)
                        }
                    }
                    showStartListen()
                }
            }
        }

        viewModel.result.observe(viewLifecycleOwner, ::onNextChanged)
    }

    private fun onNextChanged(result: Any?) {
        if (result != null) {
            listener?.onNextStep()
        }
    }

    /**
     * Called from init and from every setCheck. It hides both button areas and clears all row
     * selections, but it does not reset currentIndex.
     */
    private fun setupViews() {
        binding.bottomBtns.visibility = GONE

        binding.tvStartListen.visibility = GONE

        val leftBgColor = if (DayNightModeUtils.shouldUseNightMode()) {
            Color.parseColor("#2D2D2D")
        } else {
            Color.parseColor("#F2F3F5")
        }

        val rightBgColor = if (DayNightModeUtils.shouldUseNightMode()) {
            Color.parseColor("#2D2D2D")
        } else {
            Color.parseColor("#D4F2EC")
        }

        binding.leftBtn.background = RightCutDrawable(40, leftBgColor)
        binding.rightBtn.background = LeftCutDrawable(40, rightBgColor)

        binding.rvChoose.layoutManager = LinearLayoutManager(context)
        binding.rvChoose.adapter = adapter
        // The guard keeps repeated calls from stacking spacing decorations.
        if (binding.rvChoose.itemDecorationCount == 0) {
            binding.rvChoose.addItemDecoration(SpacingItemDecoration(0, 20))
        }
        // With no animator, notifyItemChanged redraws a row in place without a change animation.
        binding.rvChoose.itemAnimator = null

        adapter.setItems(options.toList())

        options.forEachIndexed { index, opt ->
            if (opt.isSelected()) {
                opt.setSelected(false)
                adapter.notifyItemChanged(index)
            }
        }

        binding.tvStartListen.setOnClickListener {
            // The sentence is advanced first, and then the chosen level, currentIndex + 1, is
            // posted as stage 1.
            resetState()
            viewModel.paragraph.value?.id?.let { it1 -> viewModel.postUserChooseLevel(it1, currentIndex + 1, 1) }
            viewModel.paragraph.value?.cnTitle?.let { title ->
                ListenEventTracker.getInstance().logNoScreenplay(
                    title,
                    "first",
                    currentIndex + 1,
                    viewModel.dictationCount.value ?: 0
                )
            }
            listener?.onStartListening()
        }
    }

    private fun selectOption(option: Int) {
        options.forEachIndexed { index, opt ->
            if (opt.isSelected() != (index == option)) {
                opt.setSelected(index == option)
                adapter.notifyItemChanged(index)
            }
        }

        // In the check stage, the "after" marker moves from the previous row to the new one.
        // currentIndex is updated before tracking, so the new level is the one posted. Right after
        // setCheck, currentIndex still holds the first-stage row.
        if (checked) {
            if (currentIndex != -1) {
                options[currentIndex].setShowAfter(false)
                adapter.notifyItemChanged(currentIndex)
            }
            options[option].setShowAfter(true)
            adapter.notifyItemChanged(option)

            currentIndex = option

            trackResultCheck()
        } else {
            showStartListen()
        }

        currentIndex = option
    }

    /**
     * Runs on every pick in the check stage. Each run posts stage 2, logs "resultcheck" and logs
     * that the paragraph is done.
     */
    private fun trackResultCheck() {
        viewModel.paragraph.value?.id?.let { it1 -> viewModel.postUserChooseLevel(it1, currentIndex + 1, 2) }
        viewModel.paragraph.value?.cnTitle?.let { title ->
            ListenEventTracker.getInstance().logNoScreenplay(
                title,
                "resultcheck",
                currentIndex + 1,
                viewModel.dictationCount.value ?: 0
            )
        }
        ListenEventTracker.getInstance().logParagraphDone()
    }

    private fun showStartListen() {
        // Each visibility is changed only if it differs from the target.
        if (binding.tvStartListen.visibility == GONE) {
            binding.tvStartListen.visibility = VISIBLE
        }
        if (binding.bottomBtns.visibility == VISIBLE) {
            binding.bottomBtns.visibility = GONE
        }
    }

    fun bind(viewModel: DetailViewModel, lifecycleOwner: LifecycleOwner) {
        this.viewModel = viewModel
        viewLifecycleOwner = lifecycleOwner
        observeViewModel()
    }

    /**
     * Requires bind first. firstLevel must be 1 to 4: a value of 2 puts the "before" marker on row
     * 1.
     */
    fun setCheck(check: Boolean) {
        checked = check
        setupViews()
        if (check) {
            viewModel.firstLevel.value?.let {
                options[it - 1].setShowBefore(true)
                adapter.notifyItemChanged(it - 1)
            }
        }
    }

    fun setOnChooseListener(listener: OnChooseListener) {
        this.listener = listener
    }
}
