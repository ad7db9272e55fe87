/*
 * Supplies ViewPager pages for a list of banners, inflating one image view per item and forwarding
 * taps to a listener. setBanners replaces the whole list and refreshes the pager. instantiateItem
 * builds and attaches a page and returns that view as its key, so isViewFromObject can match by
 * identity and destroyItem can detach it. A tap goes through handleBannerClick, which unpacks the
 * banner's fields into the listener callback.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.solvilix.listen.R
import com.solvilix.listen.common.model.BannerItemBean
import com.solvilix.listen.misc.image.ImageLoader

/**
 * Banner pages: one clickable image per [BannerItemBean].
 */
class AlbumBannerAdapter(private val context: Context) : PagerAdapter() {

    private val imageLoader = ImageLoader(context)
    private val bannerList = mutableListOf<BannerItemBean>()

    /**
     * The object is the view that instantiateItem returned, so the cast holds.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return bannerList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_extensive_top_banner_child, container, false)

        val imageView = view.findViewById<ImageView>(R.id.iv_banner)

        // getOrNull yields null for a position outside the list, so the page is left blank and
        // unclickable instead of throwing.
        val bannerInfo = bannerList.getOrNull(position)

        bannerInfo?.imageUrl?.apply {
            imageLoader.loadUrl(
                this
            ).intoView(imageView)
        }
        bannerInfo?.let {
            imageView.setOnClickListener {
                handleBannerClick(bannerInfo)
            }
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }


    /**
     * A null list clears every banner and leaves the pager with no pages.
     */
    fun setBanners(list: List<BannerItemBean>?) {
        bannerList.clear()
        list?.apply { bannerList.addAll(this) }
        notifyDataSetChanged()
    }

    private var listener: BannerClickListener? = null

    fun setListener(listener: BannerClickListener?) {
        this.listener = listener
    }

    interface BannerClickListener {
        /**
         * 点击Banner
         */
        fun onBannerClick(
            position: Int, redirectUrlType: Int,
            id: String?,
            redirectUrl: String?,
            title: String?,
            userType: String?
        )
    }

    /**
     * With no listener set, the tap is ignored.
     */
    private fun handleBannerClick(bannerInfo: BannerItemBean) {
        listener?.onBannerClick(
            bannerInfo.position, bannerInfo.redirectUrlType, bannerInfo.id, bannerInfo.redirectUrl,
            bannerInfo.title, bannerInfo.userType
        )
    }
}
