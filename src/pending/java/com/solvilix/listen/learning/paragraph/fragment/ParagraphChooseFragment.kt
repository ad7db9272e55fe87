/*
 * Shows four self-rating choices for a paragraph and records which one the user picks, in one of
 * two modes set by the restored flag. In the first pass, tapping a choice reveals the
 * start-listening button, which posts the rating with stage value 1 and swaps in
 * ParagraphPracticeFragment. In the restored pass, tapping a choice posts it at once with stage
 * value 2 and marks both the earlier and the new choice. Both passes read and write the
 * activity-scoped DetailViewModel. The same mutable choices list backs the adapter, so each change
 * to an item is followed by notifyItemChanged for that position.
 */
package com.solvilix.listen.learning.paragraph.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.listen.R
import com.solvilix.listen.databinding.FragmentParagraphLearnChooseDefinitionBinding
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import com.solvilix.listen.learning.paragraph.renderer.ChooseDefinitionRenderer
import app.analytics.ListenEventTracker
import app.list.render.RendererAdapter
import app.ui.shape.LeftCutDrawable
import app.ui.shape.RightCutDrawable
import listen.list.SpacingItemDecoration

class ParagraphChooseFragment : Fragment() {

    private lateinit var binding: FragmentParagraphLearnChooseDefinitionBinding
    private lateinit var adapter: RendererAdapter

    /**
     * Build instances only through newInstance: restored is a plain field, not an argument bundle,
     * so it reverts to false if the system recreates the fragment.
     */
    companion object Factory {
        fun newInstance(
            restored: Boolean
        ): Fragment {
            return ParagraphChooseFragment().apply {
                this.setRestored(restored)
            }
        }

    }

    /**
     * False means the first rating pass, true means the second pass that follows practice; this
     * flag picks the branch in selectItem and gates both level observers.
     */
    private var restored = false

    private fun setRestored(restored: Boolean) {
        this.restored = restored
    }

    /**
     * Scoped to the activity, so paragraph, level and the results it holds are shared with
     * ParagraphPracticeFragment after replacement.
     */
    private val viewModel: DetailViewModel by activityViewModels()

    /**
     * Zero-based position of the current choice, or -1 when none is chosen; it is posted as
     * selectedIndex + 1, so choice 0 is sent as 1.
     */
    private var selectedIndex = -1

    /**
     * Each visibility is written only when it differs, so repeated taps leave the views unchanged.
     */
    private fun resetButtons() {
        if (binding.tvStartListen.visibility == View.GONE) {
            binding.tvStartListen.visibility = View.VISIBLE
        }
        if (binding.bottomBtns.visibility == View.VISIBLE) {
            binding.bottomBtns.visibility = View.GONE
        }
    }

    private fun resetState() {
        viewModel.nextSentence()
    }

    /**
     * Clears every other item's isSelected and sets the tapped one, refreshing only the rows whose
     * flag changed.
     */
    private fun selectItem(index: Int) {
        choices.forEachIndexed { i, definitionItem ->
            val selected = i == index
            if (definitionItem.isSelected != selected) {
                definitionItem.isSelected = selected
                adapter.notifyItemChanged(i)
            }
        }

        // The restored pass moves the isShowAfter marker from the previous pick to the new one.
        // For example, going from 1 to 3 refreshes both rows 1 and 3.
        if (restored) {
            if (selectedIndex != -1) {
                choices[selectedIndex].isShowAfter = false
                adapter.notifyItemChanged(selectedIndex)
            }
            choices[index].isShowAfter = true
            // 刷新两个item
            adapter.notifyItemChanged(index)
            // This must be set before submitAnswer, because that method reads selectedIndex rather
            // than taking the index as an argument.
            selectedIndex = index

            submitAnswer()
        } else {
            // In the first pass nothing is posted yet; the choice is only sent when the
            // start-listening button is tapped.
            resetButtons()
        }

        selectedIndex = index
    }

    /**
     * Posts the paragraph id with the one-based choice, logs a "resultcheck" event with the
     * current dictation count (0 if unset), then logs completion; missing id or title skips that
     * step only.
     */
    private fun submitAnswer() {
        viewModel.paragraph.value?.id?.let {
            viewModel.postUserChooseLevel(it, selectedIndex + 1, 2)
        }
        viewModel.paragraph.value?.cnTitle?.let {
            ListenEventTracker.getInstance().logNoScreenplay(it,
                "resultcheck",
                selectedIndex + 1,
                viewModel.dictationCount.value ?: 0
            )
        }
        ListenEventTracker.getInstance()
            .logParagraphDone()
    }

    /**
     * Positions 0 to 3 map to posted values 1 to 4, and observers index into this list with part -
     * 1.
     */
    private val choices = arrayListOf(
        ChooseDefinitionRenderer.DefinitionItem(R.drawable.icon_paragraph_definition_0, "都没听懂"),
        ChooseDefinitionRenderer.DefinitionItem(R.drawable.icon_paragraph_definition_1, "零星听懂词汇"),
        ChooseDefinitionRenderer.DefinitionItem(R.drawable.icon_paragraph_definition_2, "听懂大概意思"),
        ChooseDefinitionRenderer.DefinitionItem(R.drawable.icon_paragraph_definition_3, "都能听懂，很清楚")
    )

    /**
     * The adapter is created here rather than in onCreateView, so its click listener and the item
     * state survive view re-creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        adapter = RendererAdapter(requireContext())
        adapter.setListener {
            selectItem(it)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentParagraphLearnChooseDefinitionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dictation count logged on submit starts from here for each showing of this screen.
        viewModel.resetDictationCount()

        // Both button areas stay hidden until a choice is made or restored.
        binding.bottomBtns.visibility = View.GONE
        binding.tvStartListen.visibility = View.GONE
        val leftColor =
            if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#2D2D2D")
            else Color.parseColor("#F2F3F5")
        val rightColor =
            if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#2D2D2D")
            else Color.parseColor("#D4F2EC")
        // Night mode uses one colour for both buttons, while day mode tints them differently.
        binding.leftBtn.background = RightCutDrawable(40, leftColor)
        binding.rightBtn.background = LeftCutDrawable(40, rightColor)
        binding.rvChoose.layoutManager = LinearLayoutManager(requireContext())
        binding.rvChoose.adapter = adapter
        binding.rvChoose.addItemDecoration(SpacingItemDecoration(0, 20))
        // With no item animator, notifyItemChanged redraws rows without the default change
        // animation.
        binding.rvChoose.itemAnimator = null
        // toList copies the list but shares the DefinitionItem objects, so flag changes in choices
        // show after notifyItemChanged.
        adapter.items = choices.toList()
        binding.tvStartListen.setOnClickListener {
            resetState()
            viewModel.paragraph.value?.id?.let {
                // Stage value 1 marks this first submission, unlike the 2 used by submitAnswer and
                // the bottom buttons.
                viewModel.postUserChooseLevel(it, selectedIndex + 1, 1)
            }

            // logging
            viewModel.paragraph.value?.cnTitle?.let {
                ListenEventTracker.getInstance()
                    .logNoScreenplay(it,
                        "first",
                        selectedIndex + 1,
                        viewModel.dictationCount.value ?: 0
                    )
            }

            // Replacing the container destroys this view, and the practice screen takes over.
            parentFragmentManager.beginTransaction()
                .replace(R.id.container_content, ParagraphPracticeFragment())
                .commit()
        }
        binding.rightBtn.setOnClickListener {
            viewModel.paragraph.value?.id?.let {
                viewModel.postUserChooseLevel(it, selectedIndex + 1, 2)
            }
            // logging
            viewModel.paragraph.value?.cnTitle?.let {
                ListenEventTracker.getInstance()
                    .logNoScreenplay(it,
                        "resultcheck",
                        selectedIndex + 1,
                        viewModel.dictationCount.value ?: 0
                    )
            }
            ListenEventTracker.getInstance().logParagraphDone()
        }
        // Same submission as rightBtn, but it also finishes the hosting activity.
        binding.leftBtn.setOnClickListener {
            viewModel.paragraph.value?.id?.let {
                viewModel.postUserChooseLevel(it, selectedIndex + 1, 2)
            }
            // logging
            viewModel.paragraph.value?.cnTitle?.let {
                ListenEventTracker.getInstance()
                    .logNoScreenplay(it,
                        "resultcheck",
                        selectedIndex + 1,
                        viewModel.dictationCount.value ?: 0
                    )
            }
            ListenEventTracker.getInstance().logParagraphDone()

            requireActivity().finish()
        }

        // Pre-selects a rating already held by the view model. It applies only in the first pass
        // and when level is 0, and part is one-based, so part 3 selects row 2.
        viewModel.firstLevel.observe(viewLifecycleOwner) { part ->
            if (part != null && !restored) {
                // 需要刷新UI
                viewModel.level.value?.let {
                    if (it == 0) {
                        this.selectedIndex = part - 1
                        choices.forEachIndexed { i, definitionItem ->
                            val selected = i == part - 1
                            if (definitionItem.isSelected != selected) {
                                definitionItem.isSelected = selected
                                adapter.notifyItemChanged(i)
                            }
                        }
                        resetButtons()
                    }
                }
            }
        }

        // Mirrors the firstLevel observer, but it only applies when level equals 1.
        viewModel.secondLevel.observe(viewLifecycleOwner) { part ->
            if (part != null && !restored) {
                // 需要刷新UI
                viewModel.level.value?.let {
                    if (it == 1) {
                        this.selectedIndex = part - 1
                        choices.forEachIndexed { i, definitionItem ->
                            val selected = i == part - 1
                            if (definitionItem.isSelected != selected) {
                                definitionItem.isSelected = selected
                                adapter.notifyItemChanged(i)
                            }
                        }
                        resetButtons()
                    }
                }
            }
        }

        // Once a result arrives, leave the choice screen
        viewModel.result.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                // Clearing first keeps a later re-observation from removing the fragment again for
                // the same result.
                viewModel.clearResult()
                viewModel.setSubmitting(true)
                parentFragmentManager.beginTransaction()
                    .remove(this)
                    .commit()
            }
        }

        // In the restored pass, the first-pass rating is shown with the isShowBefore marker so it
        // can be compared with the new pick.
        if (restored) {
            viewModel.firstLevel.value?.let {
                choices[it - 1].isShowBefore = true
                adapter.notifyItemChanged(it - 1)
            }
        }
    }

}
