/*
 * Shows the screen that follows a finished paragraph session: the finished count with a progress
 * animation, a tip with bold phrases, and a preview of the next paragraph. onViewCreated first
 * registers observers on the activity-scoped view models and only then starts the fetches whose
 * results fill those views. The two buttons report a tracking event, then either flip the list
 * view model's loading flag, fetch the next paragraph and remove this fragment, or pop the back
 * stack up to the "Paragraph" entry. Lifecycle overrides call super first, then pass the event to
 * the analytics helper.
 */
package com.solvilix.listen.learning.paragraph.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.glide.GlideHelper
import com.solvilix.listen.databinding.FragmentParagraphLearnFinishBinding
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import com.solvilix.listen.learning.paragraph.mvvm.vm.ListViewModel
import tr.EventTracker

class ParagraphLearnFinishFragment : Fragment() {
    /**
     * Both view models are scoped to the activity, so state set here is shared with the other
     * fragments of the same activity.
     */
    private val detailViewModel: DetailViewModel by activityViewModels()
    private val listViewModel: ListViewModel by activityViewModels()
    /**
     * Set in onCreateView; any use before then throws, so every binding access sits in
     * onViewCreated or in code it starts.
     */
    private lateinit var binding: FragmentParagraphLearnFinishBinding

    // Leaves the whole paragraph flow, or closes the activity when nothing is on the back stack
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
                requireActivity().supportFragmentManager.popBackStack(
                    "Paragraph",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParagraphLearnFinishBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dispatcher = requireActivity().onBackPressedDispatcher
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and is
        // not registered twice if the view is recreated.
        dispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        showLearnTip()
        detailViewModel.setSubmitting(false)
        binding.apply {
            nextParagraphBtn.setOnClickListener {
                onRepeatClicked(it)
            }
            finishBtn.setOnClickListener {
                onBackHomeClicked(it)
            }
        }
        detailViewModel.getSummary().observe(viewLifecycleOwner) {
            if (it != null) {
                // A null summary is skipped, so the text and animation keep their layout defaults
                // until a value arrives.
                binding.tvLearnTimes.text = "完成 ${it.finishedCount} 次学习啦！"
                binding.learnProgressView.setTargetDay(it.finishedCount)
                // The animation starts 200 ms after the target is set, not at once.
                binding.learnProgressView.postDelayed({
                    binding.learnProgressView.start()
                }, 200L)

            }
        }

        detailViewModel.getNextParagraph().observe(viewLifecycleOwner) {
            if (it != null) {
                binding.nextContainer.visibility = View.VISIBLE
                binding.tvNext.visibility = View.VISIBLE
                GlideHelper.with(this).into(binding.ivNextParagraphCover)
                    .load(it.cover)
                    .show()
                // The title joins the Chinese and English titles with one space; the info line
                // shows the duration in seconds and the sentence count.
                binding.tvNextParagraphTitle.text = "${it.cnTitle} ${it.enTitle}"
                binding.tvNextParagraphInfo.text =
                    "时长: ${it.duration}秒 句子数: ${it.sentences.size}句"
            }
        }
        // When the value is true, the next-paragraph views are hidden. When it is false, they are
        // shown and the list's loading flag is cleared.
        detailViewModel.getNextAvailable().observe(viewLifecycleOwner) {
            if (it) {
                hideNextViews()
            } else {
                binding.nextContainer.visibility = View.VISIBLE
                binding.tvNext.visibility = View.VISIBLE
                listViewModel.setLoading(false)
            }
        }
        // Both fetches come after the observers above are registered, so their results are
        // delivered to them.
        detailViewModel.fetchDictationSummary()
        detailViewModel.fetchNextParagraphInfo()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    private fun onRepeatClicked(view: View) {
        reportButtonClick("再学一个片段")
        // A null value counts as false. With no value yet, a tap fetches the next paragraph and
        // removes this fragment instead of setting loading.
        if (detailViewModel.getNextAvailable().value == true) {
            restartListening()
        } else {
            detailViewModel.fetchNextParagraph()
            // The removal is not added to the back stack, so Back does not bring this screen back.
            val transaction = parentFragmentManager.beginTransaction()
            transaction.remove(this)
            transaction.commit()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onBackHomeClicked(view: View) {
        reportButtonClick("回到首页")
        // The inclusive pop removes the "Paragraph" entry and every entry above it.
        requireActivity().supportFragmentManager.popBackStack(
            "Paragraph",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SuppressLint("SetTextI18n")
    private fun showLearnTip() {
        val text =
            "每天精听一句，100天就是100句，听力进步并非线性，你会在某天突然感受到质变，能听清楚完整的一段话了，并且发现坚持也不是很难。\n" +
                    "放轻松，快点慢点无所谓，只要别停下脚步。"
        val spannableString = SpannableStringBuilder(text)
        // The offsets count characters in text, start inclusive and end exclusive, so 22 to 39
        // bolds 17 characters. Any edit to the text before or inside these ranges moves them, so
        // the offsets must be updated with it.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 22, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 79, 84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvLearnTipContent.text = spannableString
    }


    private fun hideNextViews() {
        // INVISIBLE keeps the space these views take in the layout, unlike GONE.
        binding.nextContainer.visibility = View.INVISIBLE
        binding.tvNext.visibility = View.INVISIBLE
    }

    private fun restartListening() {
        listViewModel.setLoading(true)
    }

    private fun reportButtonClick(buttonName: String) {
        // Each tap sends one event whose button_name property is the label passed in by the click
        // handler.
        EventTracker.getInstance()
            .event("Listen_Paragraph_Report")
            .property("button_name", buttonName)
            .track()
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

}
