/*
 * Binds one home-feed card with a title, a vertical list of albums and an optional auto-scrolling
 * banner. The constructor wires the nested album list once. It shares a recycled view pool passed
 * in by the caller and routes album taps to the course or campaign callbacks. Each bind sets the
 * top padding, title and album items. When banners are present it lazily builds the banner adapter
 * and page indicator and feeds them the banners; when there are none it stops scrolling and hides
 * the banner group. Banner taps go to the callback, and page changes go to the indicator.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solvilix.listen.R
import com.solvilix.listen.common.model.BannerItemBean
import com.solvilix.listen.databinding.ItemHomeAlbumVerticalBinding
import com.solvilix.listen.learning.extensive.model.Course
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedViewHolder

/**
 * 竖版专辑卡片：标题、专辑列表以及可选的轮播 banner
 */
class AlbumVerticalViewHolder(
    mBinding: ItemHomeAlbumVerticalBinding,
    recyclerViewPool: RecyclerView.RecycledViewPool
) : TypedViewHolder<AlbumVerticalViewHolder.AlbumVerticalData, HomeAlbumAdapter.HomeAlbumCallback>(mBinding.root) {

    private val binding: ItemHomeAlbumVerticalBinding = mBinding

    /**
     * Created on the first bind that has banners and reused by every later bind of this holder;
     * while it is null, the banner group has never been shown.
     */
    private var bannerAdapter: AlbumBannerAdapter? = null

    private var circleNavigator: CircleNavigator? = null

    private val albumAdapter: AlbumVerticalAdapter

    private val topPadding: Float

    private val bottomPadding: Float

    init {
        albumAdapter = AlbumVerticalAdapter(itemContext)
        topPadding = itemContext.resources.getDimension(R.dimen.padding16)
        bottomPadding = itemContext.resources.getDimension(R.dimen.padding10)
        val layoutPosition = adapterPosition
        val llm = LinearLayoutManager(itemContext)
        // Lets the layout manager hand its child views back to the shared pool when the list is
        // detached from the window, so other cards using the same pool can reuse them.
        llm.setRecycleChildrenOnDetach(true)
        mBinding.recyclerView.setLayoutManager(llm)
        mBinding.recyclerView.setRecycledViewPool(recyclerViewPool)
        mBinding.recyclerView.setAdapter(albumAdapter)
        val spacing = itemContext.resources.getDimension(R.dimen.padding8).toInt()
        // Gaps go between album rows only, never above the first one.
        mBinding.recyclerView.addItemDecoration(ItemSpacingDecoration(spacing))
        albumAdapter.setListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Ignores the tap when the adapter has no items or the position falls outside the
                // current list, such as a stale position after setItems replaced the data.
                val albums = albumAdapter.items ?: return
                if (position < 0 || position >= albums.size) {
                    return
                }
                val album: ExtensiveAlbumInfo = albums[position]
                // Enabled albums open their course and all other albums are reported as a
                // campaign; both calls carry the card title as currently displayed.
                if (album.enabled) {
                    listener?.onCourseClick(
                        binding.title.getText().toString(),
                        Course.to(album.course)
                    )
                } else {
                    listener?.onCampaignClick(binding.title.getText().toString(), album.campaign)
                }
            }
        })
    }

    /**
     * Builds the banner adapter, the circle indicator and their listeners only once; later calls
     * return at once because bannerAdapter is already set.
     */
    private fun initBanner() {
        if (null != bannerAdapter) {
            return
        }
        bannerAdapter = AlbumBannerAdapter(itemContext)
        circleNavigator = CircleNavigator(itemContext)
        val mNormalColor = ContextCompat.getColor(itemContext, R.color.color_ffffff_50p)
        // The dot radius is half the width3 dimension in pixels with integer division, so an odd
        // size such as 7 px gives 3.
        val radius = itemContext.resources.getDimensionPixelSize(R.dimen.width3) / 2
        circleNavigator?.setRadius(radius)
        circleNavigator?.setNormalCircleColor(mNormalColor)
        circleNavigator?.setSelectedCircleColor(Color.WHITE)
        binding.bannerIndicator.setNavigator(circleNavigator)
        binding.banner.setInterval(4000)
        binding.banner.setAutoScrollDurationFactor(6.0)
        bannerAdapter?.setListener(object : AlbumBannerAdapter.BannerClickListener {
            override fun onBannerClick(
                position: Int,
                redirectUrlType: Int,
                id: String?,
                redirectUrl: String?,
                title: String?,
                userType: String?
            ) {
                listener?.onHorizonAlbumClick(
                    position,
                    redirectUrlType,
                    id,
                    redirectUrl,
                    title,
                    userType
                )
            }
        })
        // banner滚播监听
        binding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Every ViewPager scroll event is forwarded to the indicator so the highlighted dot
            // follows the visible page.
            override fun onPageScrollStateChanged(state: Int) {
                binding.bannerIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.bannerIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.bannerIndicator.onPageSelected(position)
            }
        })
    }

    override fun bind(data: AlbumVerticalData) {
        // A big top gap uses the padding16 dimension and a small one uses padding10; the other
        // three sides are always reset to 0.
        val paddingTop: Float = if (data.isTopPaddingBig) topPadding else bottomPadding
        binding.root.setPadding(0, paddingTop.toInt(), 0, 0)
        binding.title.setText(data.title)
        albumAdapter.setItems(data.albums)
        val banners: List<BannerItemBean>? = data.bannerDatas
        if (!banners.isNullOrEmpty()) {
            initBanner()
            val count = banners.size
            binding.groupBanner.setVisibility(View.VISIBLE)
            // Keeps one page per banner alive off screen, so all banner pages stay created.
            binding.banner.setOffscreenPageLimit(count)
            bannerAdapter?.setBanners(banners)
            binding.banner.setAdapter(bannerAdapter)
            // With a single banner, auto-scroll and swiping are off and the dots are hidden; with
            // two or more, the banner cycles and shows one dot per page.
            if (count > 1) {
                binding.banner.startAutoScroll()
                circleNavigator?.setVisibility(View.VISIBLE)
                binding.banner.setScrollEnable(true)
            } else {
                circleNavigator?.setVisibility(View.GONE)
                binding.banner.stopAutoScroll()
                binding.banner.setScrollEnable(false)
            }
            circleNavigator?.setCircleCount(count)
            circleNavigator?.notifyDataSetChanged()
        } else {
            // Auto-scroll is stopped before hiding so that a recycled holder that had banners does
            // not keep scrolling unseen; any banner adapter already built is kept for later binds.
            binding.banner.stopAutoScroll()
            binding.groupBanner.setVisibility(View.GONE)
        }
    }

    /**
     * Adapter item type 0; a null and an empty bannerDatas both hide the banner.
     */
    data class AlbumVerticalData(
        val title: String,
        val albums: List<ExtensiveAlbumInfo>,
        val bannerDatas: List<BannerItemBean>?,
        val isTopPaddingBig: Boolean
    ) : TypedItem(0)

    class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only adapter position 0 gets no offset, and every other row gets the spacing above
            // it; a view without an adapter position (-1) also gets the gap.
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.set(0, 0, 0, 0)
            } else {
                outRect.set(0, spacing, 0, 0)
            }
        }
    }

}
