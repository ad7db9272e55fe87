/*
 * Hosts the paragraph list screen. Two tabs (index 0 and 1) choose which paragraphs listViewModel
 * loads, and a PageLoadListener moves the loaded pages into the adapter. Tapping an item opens a
 * ParagraphDetailFragment on the back stack when the access check allows it. Activity-scoped view
 * models supply the VIP/trial balance and the learning summary. A non-null
 * detailViewModel.firstLevel triggers a balance load, and a VIP or unknown balance reloads the
 * list. tabIndex is shared state, read both by the listener when loading and by the access check
 * on clicks.
 */
package com.solvilix.listen.learning.paragraph.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.listen.R
import com.solvilix.listen.databinding.FragmentParagraphLearnListBinding
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import com.solvilix.listen.learning.paragraph.mvvm.vm.ListViewModel
import com.solvilix.listen.learning.paragraph.renderer.ParagraphItemRender
import app.list.render.RendererAdapter
import listen.list.SpacingItemDecoration

class ParagraphListFragment : Fragment() {

    companion object

    private lateinit var binding: FragmentParagraphLearnListBinding

    /**
     * Scoped to the activity through activityViewModels. It is internal so PageLoadListener can
     * request pages through it.
     */
    internal val listViewModel by activityViewModels<ListViewModel>()

    private val detailViewModel by activityViewModels<DetailViewModel>()

    /**
     * 0 for the left tab and 1 for the right. It is passed to loadParagraphs, and when it is 1,
     * canAccessItem lets every item open.
     */
    internal var tabIndex: Int = 0

    /**
     * Enabled from creation. It pops one entry, such as a detail fragment pushed by onItemClick,
     * or finishes the activity when the back stack is empty.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
                requireActivity().supportFragmentManager.popBackStack()
            } else {
                requireActivity().finish()
            }
        }
    }

    /**
     * Assigned in onViewCreated before the list gets its listener, because PageLoadListener reads
     * and writes adapter.items.
     */
    internal lateinit var adapter: RendererAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParagraphLearnListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the PageLoadListener, which holds this fragment, so the list stops calling into
        // a fragment whose binding belongs to a destroyed view.
        binding.paragraphList.setListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback
        )

        listViewModel.showLoading()
        listViewModel.paragraphBalance.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            // An isVip of null is treated like true here: the buy bar is hidden and the list is
            // refreshed. Otherwise the counter shows 5 minus remainTimes. For example, remainTimes
            // 2 gives 3/5, and a null balance or null remainTimes gives 5/5.
            if (it.second?.isVip != false) {
                binding.llBuyVip.visibility = View.GONE
                binding.paragraphList.refresh()
            } else {
                binding.llBuyVip.visibility = View.VISIBLE
                binding.tvTry.text = "试用:${5 - (it.first?.remainTimes ?: 0)}/5"
            }
        }
        // A null summary shows a count of 0 in both labels; otherwise both labels show
        // finishedCount.
        detailViewModel.summary.observe(viewLifecycleOwner) {
            if (it == null) {
                binding.learnContent.text = "已学习 0 篇"
                binding.tvUnlearnRight.text = "已学习 0 篇"
            } else {
                binding.learnContent.text = "已学习 ${it.finishedCount} 篇"
                binding.tvUnlearnRight.text = "已学习 ${it.finishedCount} 篇"
            }
        }
        // Any non-null level starts a balance load, and its result reaches the paragraphBalance
        // observer above.
        detailViewModel.firstLevel.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            listViewModel.loadParagraphBalance()
        }
        // The adapter's listener passes the clicked position to onItemClick.
        adapter = RendererAdapter(requireContext()).apply {
            setListener {
                onItemClick(it)
            }
        }
        updateTabStyle()
        binding.learnLeftItem.setOnClickListener {
            onLeftTabClick(it)
        }
        binding.unlearnRightItem.setOnClickListener {
            onRightTabClick(it)
        }
        binding.llBuyVip.setOnClickListener { onBuyVipClick(it) }
        // The adapter and the listener are attached before refresh, since PageLoadListener writes
        // straight into adapter.items.
        binding.paragraphList.setAdapter(adapter)
        binding.paragraphList.setListener(createPageListener())
        binding.paragraphList.view.addItemDecoration(SpacingItemDecoration(0, 30))
        binding.paragraphList.refresh()
        binding.tvUseGuide.setOnClickListener {
            onUseGuideClick(it)
        }
        // Its result fills the learned-count labels through the summary observer.
        detailViewModel.fetchDictationSummary()
    }

    /**
     * tabIndex is set before refresh so the next loadParagraphs call uses the new tab.
     * detailViewModel gets the same level.
     */
    private fun onLeftTabClick(view: View) {
        tabIndex = 0
        detailViewModel.setLevel(0)
        updateTabStyle()
        binding.paragraphList.refresh()
    }

    private fun onRightTabClick(view: View) {
        tabIndex = 1
        detailViewModel.setLevel(1)
        updateTabStyle()
        binding.paragraphList.refresh()
    }

    private fun onBuyVipClick(view: View) {
        listViewModel.setLoading(true)
    }

    private fun onUseGuideClick(view: View) {
        openArticle()
    }

    /**
     * Called from PageLoadListener.replaceData. The list and tvUpdate are shown or hidden
     * together, always opposite to llEmpty.
     */
    internal fun showEmptyState(show: Boolean) {
        if (show) {
            binding.paragraphList.visibility = View.GONE
            binding.tvUpdate.visibility = View.GONE
            binding.llEmpty.visibility = View.VISIBLE
        } else {
            binding.paragraphList.visibility = View.VISIBLE
            binding.tvUpdate.visibility = View.VISIBLE
            binding.llEmpty.visibility = View.GONE
        }
    }

    /**
     * Swaps the empty-state texts, the group visibility and the background for the active tab. The
     * inactive tab gets a negative margin of the margin16 dimension on the side facing the active
     * tab. Each tab keeps its outer margin, read back from its current layout params, and its
     * other margins are set to 0.
     */
    private fun updateTabStyle() {
        val padding = requireContext().resources.getDimension(R.dimen.margin16).toInt()
        if (tabIndex == 0) {
            binding.tvEmptyTitle.text = "新内容都学完啦"
            binding.tvEmptyDesc.text = "可以温故知新哦"
            binding.unLearnedGroup.visibility = View.VISIBLE
            binding.learnedGroup.visibility = View.INVISIBLE
            binding.learnLeftItem.setViewMargins(
                (binding.learnLeftItem.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                    ?: 0, 0, 0, 0
            )
            binding.unlearnRightItem.setViewMargins(
                -padding,
                0,
                (binding.unlearnRightItem.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                    ?: 0,
                0
            )
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_paragraph_list_unlearn)
                ?.let {
                    binding.listContent.background = it
                }
        } else {
            binding.tvEmptyTitle.text = "还没有学完的内容"
            binding.tvEmptyDesc.text = "去创造你的学习记录吧～"
            binding.unLearnedGroup.visibility = View.INVISIBLE
            binding.learnedGroup.visibility = View.VISIBLE
            binding.unlearnRightItem.setViewMargins(
                0,
                0,
                (binding.unlearnRightItem.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
                    ?: 0,
                0
            )
            binding.learnLeftItem.setViewMargins(
                (binding.learnLeftItem.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
                    ?: 0, 0, -padding, 0
            )
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_paragraph_list_learn)?.let {
                binding.listContent.background = it
            }
        }
    }

    /**
     * An item opens if it is trial-marked, if the right tab is selected, or unless the user is
     * both non-VIP and out of tries. Here an isVip of null counts as non-VIP, unlike in the
     * balance observer. Example: a non-VIP user with remainTimes 0 on tab 0 and a non-trial item
     * gives false; remainTimes 1 gives true.
     */
    private fun canAccessItem(item: ParagraphApi.ParagraphItem): Boolean {
        return item.trialMarked || tabIndex == 1 ||
                (listViewModel.paragraphBalance.value?.second?.isVip != true &&
                        (listViewModel.paragraphBalance.value?.first?.remainTimes ?: 0) <= 0)
                    .not()
    }

    private fun createPageListener(): PageLoadListener {
        return PageLoadListener(this, listViewModel.paragraphs, viewLifecycleOwner)
    }

    private fun View.setViewMargins(
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) {
        // Returns without change when the view has no layout params or its params carry no
        // margins. Assigning layoutParams again afterwards makes the view apply the new margins.
        val params = layoutParams ?: return
        (params as? ViewGroup.MarginLayoutParams ?: return).apply {
            this.leftMargin = leftMargin
            this.topMargin = topMargin
            this.rightMargin = rightMargin
            this.bottomMargin = bottomMargin
        }
        layoutParams = params
    }

    private fun openArticle() {
        // Builds a web intent for the guide page with DefaultWebViewListener attached and starts
        // it from the fragment's context.
        val intent = WebIntentBuilder(context).url("https://web.app.example/op/articles/guide?app_immersive_mode=true")
            .webViewListener(DefaultWebViewListener::class.java).build()
        requireContext().startActivity(intent)
    }

    private fun onItemClick(position: Int) {
        // The cast holds because both PageLoadListener paths fill the adapter with ParagraphData.
        val item = adapter.items[position] as ParagraphItemRender.ParagraphData
        if (canAccessItem(item.item)) {
            val id = item.item.id
            // Replaces the container with the detail fragment and records the change on the back
            // stack, so backPressCallback can pop back to this list.
            parentFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    ParagraphDetailFragment.newInstance(id)
                )
                .addToBackStack("Paragraph")
                .commit()
        } else {
            // A denied item makes the same setLoading(true) call as a click on the buy-VIP bar.
            listViewModel.setLoading(true)
        }
    }

}
