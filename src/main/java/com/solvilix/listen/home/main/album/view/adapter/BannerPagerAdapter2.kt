/*
 * Supplies banner pages for a ViewPager from a list of carousel entries, each page an inflated
 * image view that also serves as its own page key. setCarousels replaces the list and notifies the
 * pager. instantiateItem loads the image and attaches a tap handler. That handler forwards the
 * entry's redirect fields to the registered listener and then records the click for analytics.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.R
import com.solvilix.listen.common.model.Carousel
import com.solvilix.listen.misc.image.ImageLoader

class BannerPagerAdapter2(private val context: Context) : PagerAdapter() {
    private val imageLoader: ImageLoader
    /**
     * Entries may be null; a null entry still yields a page, but one with no image and no tap
     * handler.
     */
    private val carousels: MutableList<Carousel?> = ArrayList<Carousel?>()
    private var clickListener: BannerClickListener? = null

    init {
        imageLoader = ImageLoader(context)
    }

    override fun getCount(): Int {
        return carousels.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Because instantiateItem returns the page view itself, a view belongs to a page exactly
        // when it is that returned object.
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Returns null both for an out-of-range position and for a null entry.
     */
    fun getCarousel(position: Int): Carousel? {
        if (position < 0 || position >= carousels.size) {
            return null
        }
        return carousels[position]
    }

    fun setCarousels(newData: List<Carousel?>?) {
        // Copies the new entries into this adapter's own list; a null argument just clears it,
        // leaving zero pages.
        carousels.clear()
        if (null != newData) {
            carousels.addAll(newData)
        }
        notifyDataSetChanged()
    }

    fun setClickListener(listener: BannerClickListener?) {
        this.clickListener = listener
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_extensive_top_banner_child, container, false)
        val imageView = view.findViewById<ImageView>(R.id.iv_banner)
        // Out-of-range positions still get an inflated, empty page so the pager always receives a
        // view.
        if (position >= 0 && position < carousels.size) {
            val carousel = carousels[position]
            val url = carousel?.imageUrl
            if (null != url) {
                imageLoader.loadUrl(url).intoView(imageView)
            }
            if (carousel != null) {
                imageView.setOnClickListener { v -> onBannerClicked(position, carousel, v) }
            }
        }
        container.addView(view)
        return view
    }

    private fun onBannerClicked(position: Int, carousel: Carousel, view: View) {
        // The analytics tracking below runs even when no listener is registered.
        if (this.clickListener != null) {
            this.clickListener!!.onBannerClick(
                position, carousel.redirectUrlType,
                carousel.id,
                carousel.redirectUrl, carousel.title, carousel.userType
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    interface BannerClickListener {
        fun onBannerClick(
            position: Int, redirectUrlType: Int, id: String?,
            url: String?, title: String?, userType: String?
        )
    }

}
