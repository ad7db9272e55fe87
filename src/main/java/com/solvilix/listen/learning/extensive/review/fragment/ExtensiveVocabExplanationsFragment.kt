/*
 * Shows a lesson's vocabulary explanations as a vertical list of cards, with a strip of word tabs
 * kept in step with the list. Review data comes from the view model shared with the activity,
 * either when the view is created or through the LiveData observer. renderData builds the tabs,
 * matches explanation sentences to subtitle timings for non-audio lessons, and fills a new
 * RendererAdapter through renderCards. Tapping a tab smooth-scrolls the list, and scrolling the
 * list moves the tab selection back. One VideoPlayerController and one WordDialog are shared by
 * every card, and onDestroyView releases them.
 */
package com.solvilix.listen.learning.extensive.review.fragment

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.listen.common.BaseFragment
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.databinding.FragmentVocabExplanationsBinding
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity
import com.solvilix.listen.learning.extensive.review.fragment.video.VideoPlayerController
import com.solvilix.listen.learning.extensive.review.fragment.video.VocabExplanationsRenderer
import com.solvilix.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.listen.learning.grammy.utils.SubtitleParser
import com.solvilix.listen.misc.ws.dialog.WordDialog
import com.solvilix.ui.cview.tablayout.CenterDecoration
import com.solvilix.ui.cview.tablayout.TabLayout
import app.eventbus.EventBusPoster
import app.value.IntValue
import listen.list.TypedItem
import app.list.render.RendererAdapter
import listen.settings.ReviewPrefs
import com.solvilix.listen.analytics.EventTracker
import usedtime.UsedTimeSync
import listen.vocab.ExplanationTabView
import listen.vocab.PositionScrollListener
import listen.vocab.StyledTabItem

class ExtensiveVocabExplanationsFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this fragment reads the same review and profile LiveData as the
     * activity and any sibling fragments.
     */
    private val viewModel: ExtensiveReviewViewModel by activityViewModels()

    private lateinit var binding: FragmentVocabExplanationsBinding
    /**
     * Created in onCreate, then started in onResume and stopped in onPause, so only resumed time
     * is counted.
     */
    private lateinit var ticker: UsedTimeSync.SyncHandle
    /**
     * Built in onViewCreated from the stored subtitle size. Rendering dereferences it with !!, so
     * it must exist before any render runs.
     */
    private var sizes: ItemSizes? = null
    /**
     * Created lazily by the first render and reused by later renders. onDestroyView releases it
     * and clears it to null.
     */
    private var renderer: VideoPlayerController? = null
    private var dialog: WordDialog? = null
    /**
     * Tab adapter from the latest render. The list scroll listener compares its item count with
     * the card count.
     */
    private var tabAdapter: ExplanationTabView? = null

    /**
     * Last-visible position that LastVisibleScrollListener most recently refreshed. Starting at -1
     * means the first idle stop on a valid position always triggers a refresh.
     */
    private var selectedIndex = -1
    private var lastVisibleListener: LastVisibleScrollListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is tied to the fragment lifecycle, not the view, so it can fire while no
        // binding exists. Those emissions are dropped, and onViewCreated renders the current value
        // itself.
        viewModel.reviewLive.observe(this, Observer {
            if (!this::binding.isInitialized) {
                return@Observer
            }

            renderData(it.dataOrNull())
        })

        // 统计交互时长
        ticker = UsedTimeSync.createHandle(1, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVocabExplanationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sizes = ItemSizes(ReviewPrefs.getSubtitleSizePos(view.context))

        binding.tips.setOnClickListener(this::onTipsClicked)
        binding.root.setOnClickListener(this::onRootClicked)

        val manager = LinearLayoutManager(context)

        binding.rv.layoutManager = manager

        dialog = WordDialog(activity)

        binding.tabs.setItemDecoration(CenterDecoration(20))

        binding.tabs.addOnTabChangeListener { layout, tabPosition, fromUserAction ->
            onTabSelected(manager, layout, tabPosition, fromUserAction)
        }

        // Moves the tab selection to follow the list. The early return keeps a tab that has no
        // card selected: with 5 tabs and 2 cards, tapping tab 4 scrolls to card 1, but since 4 >=
        // 2 and 5 > 2 the tab stays on 4.
        binding.rv.addOnScrollListener(PositionScrollListener { position ->
            val adapter = binding.rv.adapter as RendererAdapter

            if (binding.tabs.currentItem >= adapter.itemCount && tabAdapter!!.itemCount > adapter.itemCount) {
                return@PositionScrollListener
            }

            binding.tabs.setCurrentItem(position)
        })

        // Covers data that arrived before the binding existed, which the onCreate observer
        // skipped.
        viewModel.reviewLive.value?.dataOrNull()?.let { renderData(it) }

        EventBusPoster.postDelayedEvent(this)
    }

    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        renderer?.release()
        renderer = null
        viewModel.userProfileLive.removeObservers(this)

        EventBusPoster.postEventAsync(this)

        super.onDestroyView()
    }

    /**
     * Treats the event's value as the new base size. Cards and tab items all hold this same
     * ItemSizes object, so recomputing it in place and redrawing both applies the new size
     * everywhere.
     */
    fun onEventMainThread(valueArg: IntValue) {
        if (!isAlive() || !this::binding.isInitialized) {
            return
        }

        sizes?.setBaseSize(valueArg.value)
        tabAdapter?.notifyDataChanged()
        (binding.rv.adapter as? RendererAdapter)?.refreshItems()
    }

    override fun onPause() {
        renderer?.stop()

        ticker.stop("ExtensiveVocabExplanationsFragment onPause")

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        ExtensiveReviewService.sendPause(requireContext())

        ticker.start("ExtensiveVocabExplanationsFragment onResume")
    }

    /**
     * While the word dialog is showing, dismisses it and returns true. Otherwise the base class
     * decides.
     */
    override fun isHintSuppressed(): Boolean {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
            return true
        }

        return super.isHintSuppressed()
    }

    /**
     * Returns without rendering when data or its vocabExplanations is null. Each successful call
     * replaces the adapter, the tab adapter and the tab selection.
     */
    private fun renderData(data: ExtensiveReviewActivity.ReviewData?) {
        data ?: return

        val explanations = data.vocabExplanations ?: return
        val lesson = data.lesson
        // A missing lesson counts as audio, so the subtitle timing match below is skipped.
        val isAudio = lesson?.audio ?: true

        EventTracker.getInstance().event("Listen_WordDetail_PV")
            .put("lesson_title", lesson?.cnTitle)
            .put("course_name", lesson?.courseTitle)
            .send()

        // Compares every subtitle with every explanation sentence, with vocab tags stripped. An
        // exact text match copies the parsed start and end onto the sentence. If several subtitles
        // match, the last one wins, and unmatched sentences keep their times.
        if (!isAudio && lesson != null) {
            lesson.sentences?.forEach { sub ->
                explanations.explanations.forEach { exp ->
                    val stripped = VocabExplanationsRenderer.stripVocabTags(exp.explanationSentence.taggedSentence)
                    if (stripped == sub.content) {
                        exp.explanationSentence.startTime = SubtitleParser.parseTimestamp(sub.start)
                        exp.explanationSentence.endTime = SubtitleParser.parseTimestamp(sub.end)
                    }
                }
            }
        }

        binding.title.text = explanations.title

        val adapter = RendererAdapter(context)

        if (renderer == null) {
            renderer = VideoPlayerController(requireContext())
        }

        val tabList = arrayListOf<StyledTabItem>()

        val profile = data.profile
        // One tab per explanation, while cards are made only for some indexes. This is why tabs
        // can outnumber cards.
        explanations.explanations.forEach {
            tabList.add(StyledTabItem(it.vocabWithSenses.word, sizes!!))
        }

        val manager = binding.rv.layoutManager as LinearLayoutManager

        renderCards(explanations, adapter, profile, manager, sizes!!, lesson)

        binding.rv.adapter = adapter

        if (!isAudio) {
            // Added on every render of a non-audio lesson, replacing the listener of the previous
            // render, so only the current adapter's listener stays on the list.
            lastVisibleListener?.let { binding.rv.removeOnScrollListener(it) }
            lastVisibleListener = LastVisibleScrollListener(manager, adapter, this)
            binding.rv.addOnScrollListener(lastVisibleListener!!)
        }

        // When the profile changes, for example to VIP, the cards are rebuilt in this render's
        // adapter, so later indexes gain cards.
        viewModel.userProfileLive.observe(viewLifecycleOwner, ProfileCallback(explanations, adapter, manager, lesson))

        val tabs = ExplanationTabView(requireContext())
        tabs.setItems(tabList)
        tabAdapter = tabs

        binding.tabs.setAdapter(tabs)
        binding.tabs.setCurrentItem(0)
    }

    /**
     * Adds a card only for the video and no-video types. VIP-type indexes add nothing, so the list
     * can be shorter than the explanations. Each card's callback scrolls to its own index i, using
     * the offset the card supplies.
     */
    private fun renderCards(explanations: ExtensiveApi.VocabExplanations, adapter: RendererAdapter, profile: UserProfile?, manager: LinearLayoutManager, sizes: ItemSizes, lesson: Lesson?) {
        val items = arrayListOf<TypedItem>()

        explanations.explanations.forEachIndexed { i, explanation ->
            when (val cardType = resolveCardType(i, profile)) {
                CARD_TYPE_VIDEO -> {
                    items.add(VocabExplanationsRenderer.Data(explanation, renderer!!, dialog!!, cardType == CARD_TYPE_VIDEO, sizes, lesson) {
                        manager.scrollToPositionWithOffset(i, it)
                    })
                }
                CARD_TYPE_NO_VIDEO -> {
                    // The flag passed here is false, so this card is built without video.
                    items.add(VocabExplanationsRenderer.Data(explanation, renderer!!, dialog!!, cardType == CARD_TYPE_VIDEO, sizes, lesson) {
                        manager.scrollToPositionWithOffset(i, it)
                    })
                }
                CARD_TYPE_VIP -> {

                }
            }
        }

        adapter.setItems(items)
    }

    /**
     * A missing profile counts as non-VIP. Example: a non-VIP user with 4 explanations gets VIDEO,
     * NO_VIDEO, VIP, VIP, which makes two cards.
     */
    private fun resolveCardType(i: Int, profile: UserProfile?): Int {
        if (i == 0 || (profile != null && profile.isVip)) {
            return CARD_TYPE_VIDEO
        } else if (i == 1) {
            return CARD_TYPE_NO_VIDEO
        }

        return CARD_TYPE_VIP
    }

    private fun onTipsClicked(view: View) {
        toggleTipsDialog()
    }

    /**
     * A tap on the root closes both the tips panel and the word dialog if they are showing.
     */
    private fun onRootClicked(view: View?) {
        if (binding.tipsDialog.visibility == View.VISIBLE) {
            binding.tipsDialog.visibility = View.GONE
        }

        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    /**
     * Ignores selections that did not come from the user. Those come from the list scroll
     * listener, and reacting to them would start a second scroll. The position is clamped to the
     * last card: with 2 cards, tab 3 scrolls to position 1.
     */
    private fun onTabSelected(manager: LinearLayoutManager, layout: TabLayout, tabPosition: Int, fromUserAction: Boolean) {
        if (!fromUserAction) {
            return
        }

        var position = tabPosition
        val adapter = binding.rv.adapter as RendererAdapter
        if (position >= adapter.itemCount) {
            position = adapter.itemCount - 1
        }
        // A scroller runs once, so every tap starts a new one.
        val smoothScroller = SnapSmoothScroller(binding.rv.context)
        smoothScroller.targetPosition = position
        manager.startSmoothScroll(smoothScroller)

        EventTracker.getInstance().event("Listen_WordDetail_Click").put("icon_name", "词汇点击").send()
    }

    private fun toggleTipsDialog() {
        if (binding.tipsDialog.visibility == View.VISIBLE) {
            binding.tipsDialog.visibility = View.GONE
        } else {
            binding.tipsDialog.visibility = View.VISIBLE
        }
    }

    /**
     * When scrolling stops, rebinds the last visible card once and records it in selectedIndex.
     * Example: with selectedIndex -1, a stop at 2 notifies item 2; another stop still at 2 does
     * nothing.
     */
    private class LastVisibleScrollListener(private val manager: LinearLayoutManager, private val adapter: RendererAdapter, private val fragment: ExtensiveVocabExplanationsFragment) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val last = manager.findLastVisibleItemPosition()
                val visibleItems = adapter.items

                visibleItems ?: return

                if (last < 0 || last >= visibleItems.size || last == fragment.selectedIndex) {
                    return
                }

                adapter.notifyItemChanged(last)
                fragment.selectedIndex = last
            }
        }
    }

    /**
     * On a successful profile result, rebuilds the cards with that profile. This uses the adapter,
     * manager and lesson captured at render time.
     */
    private inner class ProfileCallback(private val explanations: ExtensiveApi.VocabExplanations, private val adapter: RendererAdapter, private val manager: LinearLayoutManager, private val lesson: Lesson?) : ResultObserver<UserProfile?>() {
        override fun onSuccess(data: UserProfile?) {
            renderCards(explanations, adapter, data, manager, sizes!!, lesson)
        }
    }

    /**
     * Each pixel takes 10/densityDpi ms, so at 440 dpi 1000 px scrolls in about 23 ms.
     * SNAP_TO_START lines the target card's top up with the list's top.
     */
    private class SnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            return 10f / displayMetrics!!.densityDpi
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    /**
     * Every value is the base size plus a fixed constant, and endInset equals startInset. Example:
     * base 2 gives start 17, bottom 23, top 16, end 17, indent 15, spacing 12.
     */
    class ItemSizes(baseSize: Int) {
        var startInset = 0f
            private set
        var bottomInset = 0f
            private set
        var topInset = 0f
            private set
        var endInset = 0f
            private set
        var indent = 0f
            private set
        var spacing = 0f
            private set

        init {
            setBaseSize(baseSize)
        }

        fun setBaseSize(baseSize: Int) {
            startInset = 15f + baseSize
            bottomInset = 21f + baseSize
            topInset = 14f + baseSize
            endInset = startInset
            indent = 13f + baseSize
            spacing = baseSize + 10f
        }
    }

    /**
     * The values only label the branches of resolveCardType and renderCards.
     */
    companion object {
        private const val CARD_TYPE_VIDEO = 1
        private const val CARD_TYPE_VIP = 2
        private const val CARD_TYPE_NO_VIDEO = 3
    }
}
