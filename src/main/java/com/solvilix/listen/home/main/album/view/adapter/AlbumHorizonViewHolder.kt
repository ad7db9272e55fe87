/*
 * Binds one album section: it sets the top padding and title, fills a three-column grid from the
 * albums, and shows or hides a banner pager. The grid adapter is wired once in init and shares the
 * recycled view pool passed in by the caller. A grid tap goes to the callback as either a course
 * or a campaign, according to the item's enabled flag. The banner adapter, circle indicator and
 * their listeners are created on the first bind that has banners and are reused after that. Each
 * later bind updates the banner data, auto-scroll, swiping and indicator count.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.solvilix.listen.R
import com.solvilix.listen.common.model.BannerItemBean
import com.solvilix.listen.databinding.ItemHomeAlbumHorizonBinding
import com.solvilix.listen.learning.extensive.model.Course
import listen.list.BaseListAdapter
import listen.list.TypedItem
import listen.list.TypedViewHolder

/**
 * Album section: a title, a three-column grid of albums and an optional banner.
 */
class AlbumHorizonViewHolder(
    mBinding: ItemHomeAlbumHorizonBinding
    , recyclerViewPool: RecyclerView.RecycledViewPool
) : TypedViewHolder<AlbumHorizonViewHolder.AlbumHorizonData, HomeAlbumAdapter.HomeAlbumCallback>(mBinding.root) {

    /**
     * Created by initBanner, so it stays null until a bind receives banners.
     */
    private var bannerAdapter: BannerPagerAdapter? = null
    private var circleNavigator: CircleNavigator? = null
    private val binding = mBinding
    private val adapter5 = AlbumCommonHorizonAdapter(itemContext)
    private val paddingLarge = itemContext.resources.getDimension(R.dimen.padding16)
    private val paddingSmall = itemContext.resources.getDimension(R.dimen.padding10)

    init {
        val gridLayoutManager = GridLayoutManager(itemContext, 3)
        // Lets the grid hand its children back to the shared pool when the RecyclerView detaches.
        gridLayoutManager.recycleChildrenOnDetach = true
        mBinding.recyclerView.layoutManager =
            gridLayoutManager
        mBinding.recyclerView.setRecycledViewPool(recyclerViewPool)
        mBinding.recyclerView.adapter = adapter5
        adapter5.setListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The position is checked against the current items, because a click can arrive
                // for an index that is no longer in the list.
                val list = adapter5.items ?: return
                if (position in 0 until list.size) {
                    val data = list[position]
                    // enabled marks a course and otherwise a campaign, and the section title goes
                    // with either callback.
                    if (data.enabled) {
                        getListener()?.onCourseClick(
                            binding.title.text.toString(),
                            Course.to(data.course)
                        )
                    } else {
                        getListener()?.onCampaignClick(
                            binding.title.text.toString(),
                            data.campaign
                        )
                    }
                }
            }
        })
    }

    private fun initBanner() {
        // This guard makes repeated binds reuse the same adapter, navigator and listeners instead
        // of stacking new ones.
        if (bannerAdapter != null) return
        bannerAdapter = BannerPagerAdapter(itemContext)
        circleNavigator = CircleNavigator(itemContext)
        val color = ContextCompat.getColor(itemContext, R.color.color_ffffff_50p)
        // The radius is half of width3, so each dot's diameter is that dimension.
        val size = itemContext.resources.getDimensionPixelSize(R.dimen.width3) / 2
        circleNavigator?.setRadius(size)
        circleNavigator?.setNormalCircleColor(color)
        circleNavigator?.setSelectedCircleColor(Color.WHITE)
        binding.bannerIndicator.setNavigator(circleNavigator)
        binding.banner.setInterval(4000)
        binding.banner.setAutoScrollDurationFactor(6.0)
        bannerAdapter?.setOnBannerClickListener(object :
            BannerPagerAdapter.OnBannerClickListener {
            override fun onBannerClick(
                position: Int,
                redirectUrlType: Int,
                id: String?,
                redirectUrl: String?,
                title: String?,
                userType: String?
            ) {
                getListener()?.onHorizonAlbumClick(
                    position,
                    redirectUrlType,
                    id,
                    redirectUrl,
                    title,
                    userType
                )

            }
        })
        // The indicator does not observe the pager by itself, so every page event is forwarded to
        // keep the dots in step with the swipe.
        binding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                binding.bannerIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.bannerIndicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                binding.bannerIndicator.onPageSelected(position)
            }

        })

    }

    override fun bind(data: AlbumHorizonData) {
        // Only the top padding varies, and left, right and bottom are reset to 0 on every bind.
        val padding = if (data.isTopPaddingBig) paddingLarge else paddingSmall
        binding.root.setPadding(0, padding.toInt(), 0, 0)
        binding.title.text = data.title
        adapter5.setItems(data.albums)
        val bannerDatas = data.bannerDatas
        // Stopping auto-scroll keeps a recycled holder from scrolling a hidden banner left over
        // from an earlier bind.
        if (bannerDatas.isNullOrEmpty()) {
            binding.banner.stopAutoScroll()
            binding.groupBanner.visibility = View.GONE
            return
        }
        initBanner()
        val size = bannerDatas.size
        binding.groupBanner.visibility = View.VISIBLE
        // Keeps every page alive; for example, with 3 banners the limit is 3, so all 3 pages stay
        // built.
        binding.banner.offscreenPageLimit = size
        bannerAdapter?.setBanners(data.bannerDatas)
        // The adapter is reassigned on each bind so that the pager rebuilds its pages from the new
        // list.
        binding.banner.adapter = bannerAdapter
        // With a single banner there is nothing to move to, so auto-scroll and swiping are turned
        // off and the dots are hidden.
        if (size > 1) {
            binding.banner.startAutoScroll()
            circleNavigator?.visibility = View.VISIBLE
            binding.banner.setScrollEnable(true)
        } else {
            circleNavigator?.visibility = View.GONE
            binding.banner.stopAutoScroll()
            binding.banner.setScrollEnable(false)
        }
        // The count is set before the navigator is notified, so the redraw shows one dot per
        // banner.
        circleNavigator?.circleCount = size
        circleNavigator?.notifyDataSetChanged()
    }

    /**
     * A null or empty bannerDatas hides the whole banner group in bind.
     */
    data class AlbumHorizonData(
        val title: String,
        val albums: List<ExtensiveAlbumInfo>, val bannerDatas: List<BannerItemBean>?,
        val isTopPaddingBig: Boolean
    ) : TypedItem(0)

}
