/*
 * Shows a paged list of paragraphs, switched between two tabs by the mode field, and opens the
 * learning screen for a tapped item. The list widget drives paging through the listener from
 * createListListener: its load callback asks the view model for a page in the current mode, and
 * results either replace or extend the adapter's items. A tab click changes mode, restyles the
 * tabs and empty state in updateTabUi, then refreshes the list. On each resume the balance and
 * summary are fetched again, and their observers update the trial bar and the learned count.
 */
package com.solvilix.listen.learning.paragraph.v2

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.analytics.ListenEventTracker
import app.list.render.RendererAdapter
import app.viewmodel.Result
import com.talvobex.speaking.utils.applyBarColors
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.ActivityParagraphLearnListBinding
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.mvvm.vm.ListViewModel
import com.solvilix.listen.learning.paragraph.renderer.ParagraphItemRender
import com.solvilix.listen.misc.cview.ExtensiveLoadingListenerForKt
import listen.list.PlaybackHost
import listen.list.SpacingItemDecoration

class ParagraphListActivity : AppCompatActivity() {

    private val viewModel: ListViewModel by viewModels()
    /**
     * Nullable so that onDestroy can release it. It is set in onCreate before any other member
     * reads it through requireBinding.
     */
    private var binding: ActivityParagraphLearnListBinding? = null
    private lateinit var adapter: RendererAdapter
    // 0 lists unlearned paragraphs, 1 learned ones
    private var mode = 0

    /**
     * Throws NullPointerException if read before onCreate inflates the binding or after onDestroy
     * clears it.
     */
    private val requireBinding: ActivityParagraphLearnListBinding
        get() = binding!!

    /**
     * The returned object loads pages from viewModel.paragraphs on behalf of the list, with this
     * activity passed as the second argument.
     */
    private fun createListListener(): PlaybackHost {
        return object : ExtensiveLoadingListenerForKt<Result<Page<ParagraphApi.ParagraphItem>>>(
            viewModel.paragraphs,
            this
        ) {
            override fun startLoading(page: Int, isRefresh: Boolean) {
                // mode is read when the load starts, not when the listener is built, so a refresh
                // after a tab click loads the newly chosen tab.
                viewModel.getParagraphs(page, mode)
            }

            override fun showData(data: Result<Page<ParagraphApi.ParagraphItem>>) {
                // Appends to the items already shown. A result with no data or no objects appends
                // nothing.
                val newData = data.dataOrNull()?.objects?.map { ParagraphItemRender.ParagraphItemData(it) }
                newData?.let { adapter.appendItems(it) }
            }

            // true when the result is empty or holds fewer than a full page of ten items
            override fun isValid(data: Result<Page<ParagraphApi.ParagraphItem>>): Boolean {
                val page = data.dataOrNull()
                // For example, a page of 10 items returns false and a page of 7 returns true.
                return if (page != null
                    && page.objects?.isNotEmpty() == true && page.objects.size >= 10) {
                    false
                } else true
            }

            override fun replaceData(data: Result<Page<ParagraphApi.ParagraphItem>>) {
                val dataList = data.dataOrNull()?.objects?.map { ParagraphItemRender.ParagraphItemData(it) }
                // A failed result and an empty page both count as empty, so the empty view
                // replaces the list in either case.
                applyEmptyState(dataList == null || dataList.isEmpty())
                adapter.setItems(dataList)
            }
        }
    }

    private fun openArticlePage() {
        val builder = WebIntentBuilder(this).url("https://web.app.example/op/articles/acihl?immersive_mode=true").listener(
            DefaultWebViewListener::class.java)
        startActivity(builder.build())
    }

    private fun openTrackingPage() {
        UrlRouter.openUrl(this, "https://sa.app.example/t/b1o")
    }

    private fun observeViewModel() {
        // Called once, before the observers are registered.
        viewModel.showLoading()
        // The pair carries remaining trial uses in first and the profile in second. A null pair
        // leaves the views as they are.
        viewModel.balance.observe(this) {
            if (it != null) {
                val profile = it.second
                if (profile != null && !profile.isVip) {
                    requireBinding.llBuyVip.isVisible = true
                    val remainTimes = it.first?.remainTimes ?: 0
                    // Shows uses as 5 minus the remaining count. For example, 2 remaining shows
                    // 3/5, and a missing count counts as 0, so it shows 5/5.
                    requireBinding.tvTry.text = "试用:${5 - remainTimes}/5"
                } else {
                    requireBinding.llBuyVip.isVisible = false
                    // When the profile is null or VIP, the bar is hidden and the list reloads.
                    requireBinding.paragraphList.refresh()
                }
            }
        }
        viewModel.summary.observe(this) {
            if (it != null) {
                // Both labels get the same text. A null summary shows a count of 0.
                requireBinding.learnContent.text = "已学习 ${it.finishedCount} 篇"
                requireBinding.tvUnlearnRight.text = "已学习 ${it.finishedCount} 篇"
            } else {
                requireBinding.learnContent.text = "已学习 0 篇"
                requireBinding.tvUnlearnRight.text = "已学习 0 篇"
            }
        }
    }

    private fun setupViews() {
        // Runs before the adapter exists, because it only touches views from the binding.
        updateTabUi()
        // Must be created before the list gets its listener and refresh, since the listener
        // callbacks use adapter.
        adapter = RendererAdapter(this)
        adapter.setListener { position -> onItemClick(position) }
        requireBinding.learnLeftItem.setOnClickListener { onLearnedTabClick(it) }
        requireBinding.unlearnRightItem.setOnClickListener { onUnlearnedTabClick(it) }
        requireBinding.llBuyVip.setOnClickListener { onBuyVipClick(it) }
        requireBinding.paragraphList.setAdapter(adapter)
        requireBinding.paragraphList.setListener(createListListener())
        requireBinding.paragraphList.view.addItemDecoration(SpacingItemDecoration(0, 30))
        // Starts the first load, which goes through startLoading with the initial mode of 0.
        requireBinding.paragraphList.refresh()
        requireBinding.tvUseGuide.setOnClickListener { onUseGuideClick(it) }
    }

    private fun onItemClick(position: Int) {
        // The cast assumes every adapter item is a ParagraphItemData. Any other item type here throws
        // ClassCastException.
        val data = adapter.items[position] as ParagraphItemRender.ParagraphItemData
        val articleId = data.item.id
        // The current mode goes along with the id, so the opened screen gets the tab the item was
        // listed under.
        startActivity(ParagraphLearnV2Activity.createIntent(this, articleId, mode))
    }

    @SensorsDataInstrumented
    private fun onLearnedTabClick(view: View) {
        // Sets mode before updateTabUi and the refresh, because both read it.
        mode = 0
        updateTabUi()
        requireBinding.paragraphList.refresh()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onUnlearnedTabClick(view: View) {
        // Same order as the other tab handler, with mode 1.
        mode = 1
        updateTabUi()
        requireBinding.paragraphList.refresh()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onBuyVipClick(view: View) {
        openTrackingPage()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onUseGuideClick(view: View) {
        openArticlePage()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onToolbarClick(view: View) {
        // Leaves through the default back handling.
        onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * tvUpdate is shown and hidden together with the list, and llEmpty takes their place when
     * there is nothing to show.
     */
    private fun applyEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            requireBinding.paragraphList.visibility = View.GONE
            requireBinding.tvUpdate.visibility = View.GONE
            requireBinding.llEmpty.visibility = View.VISIBLE
        } else {
            requireBinding.paragraphList.visibility = View.VISIBLE
            requireBinding.tvUpdate.visibility = View.VISIBLE
            requireBinding.llEmpty.visibility = View.GONE
        }
    }

    private fun updateTabUi() {
        // The dimension is truncated to whole pixels. It is the overlap size used for the negative
        // margins below.
        val marginValue = resources.getDimension(com.solvilix.listen.R.dimen.margin16).toInt()
        // Besides the tab groups and margins, this also swaps the empty-state texts and image and
        // the list background, so an empty result shows the text for the active tab.
        if (mode == 0) {
            requireBinding.tvEmptyTitle.text = "你已经全部学完了"
            requireBinding.tvEmptyDesc.text = "去复习一下吧！"
            requireBinding.ivEmpty.setImageResource(com.solvilix.listen.R.drawable.icon_sentence_unlearn_empty)
            requireBinding.unLearnedGroup.visibility = View.VISIBLE
            requireBinding.learnedGroup.visibility = View.INVISIBLE
            // The negative left margin pulls this tab over its neighbour. The existing right
            // margin is read back so that only the left and vertical margins change. The other
            // tab's negative right margin from the other branch is cleared.
            requireBinding.learnLeftItem.setMargins((requireBinding.learnLeftItem.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0, 0, 0, 0)
            requireBinding.unlearnRightItem.setMargins(-marginValue, 0, (requireBinding.unlearnRightItem.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0, 0)
            ContextCompat.getDrawable(this, com.solvilix.listen.R.drawable.bg_paragraph_list_unlearn)?.let {
                requireBinding.listContent.background = it
            }
        } else {
            requireBinding.tvEmptyTitle.text = "还没有学完的内容"
            requireBinding.tvEmptyDesc.text = "去创造你的学习记录吧～"
            requireBinding.ivEmpty.setImageResource(com.solvilix.listen.R.drawable.icon_sentence_empty)
            requireBinding.unLearnedGroup.visibility = View.INVISIBLE
            requireBinding.learnedGroup.visibility = View.VISIBLE
            // This mirrors the other branch: the left margin is kept and a negative right margin
            // overlaps the other tab, whose negative left margin is cleared.
            requireBinding.unlearnRightItem.setMargins(0, 0, (requireBinding.unlearnRightItem.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0, 0)
            requireBinding.learnLeftItem.setMargins((requireBinding.learnLeftItem.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0, 0, -marginValue, 0)
            ContextCompat.getDrawable(this, com.solvilix.listen.R.drawable.bg_paragraph_list_learn)?.let {
                requireBinding.listContent.background = it
            }
        }
    }

    private fun View.setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        // Views whose layout params are not MarginLayoutParams are left unchanged. Any side not
        // passed is set to 0.
        val lp = this.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.leftMargin = left
        lp.topMargin = top
        lp.rightMargin = right
        lp.bottomMargin = bottom
        // Assigning the params back makes the view request a new layout with the new margins.
        layoutParams = lp
    }

    private fun setupStatusBar() {
        supportActionBar?.hide()
        // The night-mode check picks the dark or light status-bar style and the status-bar colour
        // below.
        applyBarColors(darkStatusBar = DayNightModeUtils.shouldUseNightMode())
        val color = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#338AFFDC") else Color.parseColor("#DAFFE5")
        window.statusBarColor = color
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParagraphLearnListBinding.inflate(layoutInflater)
        // The content view is set before any listener or setup step reads requireBinding.
        setContentView(requireBinding.root)
        requireBinding.toolbar.setOnClickListener{ onToolbarClick(it) }
        setupStatusBar()
        ListenEventTracker.getInstance().logParagraphPv()
        // setupViews must run before observeViewModel, because the balance observer can call
        // refresh, and that relies on the adapter and listener set up here.
        setupViews()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy while binding is still set. It detaches the list listener
        // before the binding is dropped.
        requireBinding.paragraphList.setListener(null)
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Refetched on each resume, including a return from the learning screen, so the trial
        // count, VIP bar and learned count stay current.
        viewModel.getParagraphBalance()
        viewModel.getDictationSummary()
    }
}
