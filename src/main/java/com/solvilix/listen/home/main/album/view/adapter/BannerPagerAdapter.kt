/*
 * Supplies the pages of a banner carousel, inflating one image page per banner and forwarding taps
 * to a registered listener. setBanners replaces the whole list and notifies the pager.
 * instantiateItem builds a fresh view each time, adds it to the container and returns the view
 * itself as the page key, which isViewFromObject compares and destroyItem removes. No views are
 * reused between pages.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.common.model.BannerItemBean
import com.solvilix.listen.misc.image.ImageLoader

class BannerPagerAdapter(private val context: Context) : PagerAdapter() {

    private val imageLoader = ImageLoader(context)

    /**
     * Owned copy of the banners; setBanners clears and refills it rather than keeping the caller's
     * list.
     */
    private val banners: MutableList<BannerItemBean> = mutableListOf()

    private var listener: OnBannerClickListener? = null

    override fun getCount(): Int = banners.size

    /**
     * Works because instantiateItem returns the page view itself as the key.
     */
    override fun isViewFromObject(view: View, view2: Any): Boolean = (view == view2)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView =
            LayoutInflater.from(context)
                .inflate(R.layout.item_extensive_top_banner_child, container, false)
        val bannerImageView = itemView.findViewById<ImageView>(R.id.iv_banner)
        // A position outside the list still gets an inflated, attached page, just with no image
        // and no click handler.
        if (position in 0 until banners.size) {
            val banner = banners[position]
            banner?.imageUrl?.let { imageUrl ->
                imageLoader.loadUrl(imageUrl)
                    .intoView(bannerImageView)
            }

            banner?.let {
                // The click lambda captures this banner, so each page reports the banner it was
                // built for.
                bannerImageView.setOnClickListener {
                    onBannerClicked(banner, it)
                }
            }
        }
        container.addView(itemView)
        return itemView
    }

    @SensorsDataInstrumented
    private fun onBannerClicked(bannerInfo: BannerItemBean, it: View) {
        // The listener receives the banner's own fields; position is the value stored in the bean,
        // not the page index.
        listener?.onBannerClick(
            position = bannerInfo.position,
            redirectUrlType = bannerInfo.redirectUrlType,
            id = bannerInfo.id,
            redirectUrl = bannerInfo.redirectUrl,
            bannerName = bannerInfo.title,
            userType = bannerInfo.userType
        )

        // Runs after the listener and even when none is set, so every tap is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Removes exactly the view returned by instantiateItem for this page.
        container.removeView(item as View)
    }

    fun setBanners(list: List<BannerItemBean>?) {
        banners.clear()
        // A null list leaves the carousel empty, with a count of zero.
        list?.let { banners.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnBannerClickListener(listener: OnBannerClickListener?) {
        this.listener = listener
    }

    interface OnBannerClickListener {

        fun onBannerClick(
            position: Int,
            redirectUrlType: Int,
            id: String?,
            redirectUrl: String?,
            bannerName: String?,
            userType: String?
        )
    }
}
