/*
 * Binds the top card of the home feed: a header with today's listening progress, check-in status
 * and total check-in days, followed by an auto-scrolling carousel banner. The constructor looks up
 * all views, applies the typeface, and wires the indicator, banner adapter and page listener once,
 * so bind only updates data. bind refreshes the header first, then shows or hides the banner by
 * carousel count. Taps, banner taps and page selections go through the adapter callback. An auto
 * check-in event may be posted once today's task is finished.
 */
package com.solvilix.listen.home.main.album.view.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.api.checkinv3.model.CheckinDaysNum
import com.solvilix.api.checkinv3.model.CheckinStatus
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.listen.R
import com.solvilix.listen.common.model.Carousel
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.misc.cview.AutoScrollViewPager
import com.solvilix.ui.cview.tab.MagicIndicator
import app.tips.ListenTipPrefs
import app.eventbus.EventBusPoster
import app.listen.checkin.ShowAutoCheckInEvent
import listen.list.TypedItem
import listen.list.TypedViewHolder

class ExtensiveViewHolder(itemView: View) :
    TypedViewHolder<ExtensiveViewHolder.ExtensiveData, HomeAlbumAdapter.HomeAlbumCallback>(itemView),
    View.OnClickListener {
    private val bannerIndicator: MagicIndicator
    private val circleNavigator: CircleNavigator
    private val banner: AutoScrollViewPager
    private val checkInDaysContainer: View
    private val checkInContainer: View
    private val helloContainer: View
    private val helloText: TextView
    private val checkInDaysText: TextView
    private val todayTaskText: TextView
    private val checkStatusContainer: LinearLayout
    private val checkStatusText: TextView
    private val progressBar: ProgressBar
    private val typeface: Typeface

    private val bannerAdapter: BannerPagerAdapter2
    /**
     * Holds the carousels of the latest bind; the banner adapter keeps its own copy of the list
     * for its pages.
     */
    private var carousels: List<Carousel?>? = null

    init {
        bannerIndicator = findView(R.id.banner_indicator) as MagicIndicator
        circleNavigator = CircleNavigator(itemContext)
        banner = findView(R.id.banner) as AutoScrollViewPager
        checkInDaysContainer = itemView.findViewById<View>(R.id.check_in_days_container)
        checkInContainer = itemView.findViewById<View>(R.id.check_in_container)
        helloContainer = itemView.findViewById<View>(R.id.hello_container)
        helloText = itemView.findViewById<TextView>(R.id.tv_hello)
        checkInDaysText = itemView.findViewById<TextView>(R.id.check_in_days)
        todayTaskText = itemView.findViewById<TextView>(R.id.today_task)
        checkStatusContainer =
            itemView.findViewById<LinearLayout>(R.id.container_check_status)
        checkStatusText = itemView.findViewById<TextView>(R.id.check_status)
        progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)
        bannerAdapter = BannerPagerAdapter2(itemContext)
        // The same font is applied to the day count and the greeting text.
        this.typeface = FontUtils.getTypeface(itemContext, "Oswald-Medium.otf")
        this.checkInDaysText!!.setTypeface(typeface)
        this.helloText!!.setTypeface(typeface)
        // This holder handles clicks for both containers, and onClick tells them apart by view id.
        this.checkInDaysContainer!!.setOnClickListener(this)
        this.checkStatusContainer!!.setOnClickListener(this)
        val mNormalColor = ContextCompat.getColor(itemContext, R.color.color_ffffff_50p)
        val radius = itemContext.resources.getDimensionPixelSize(R.dimen.width3) / 2
        this.circleNavigator!!.setRadius(radius)
        this.circleNavigator!!.setNormalCircleColor(mNormalColor)
        this.circleNavigator!!.setSelectedCircleColor(Color.WHITE)
        this.bannerIndicator!!.setNavigator(circleNavigator)
        this.banner!!.setInterval(4000)
        this.banner!!.setAutoScrollDurationFactor(6.0)
        // Banner taps are forwarded unchanged as a recommend click.
        this.bannerAdapter!!.setClickListener(object : BannerPagerAdapter2.BannerClickListener {
            public override fun onBannerClick(
                position: Int, redirectUrlType: Int, id: String?,
                url: String?, title: String?, userType: String?
            ) {
                listener?.onRecommendClick(
                    position, redirectUrlType,
                    id, url, title, userType
                )
            }
        })
        this.banner!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            public override fun onPageScrollStateChanged(state: Int) {
                bannerIndicator!!.onPageScrollStateChanged(state)
            }

            public override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                bannerIndicator!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            // Every page selection, automatic scrolling included, reports the carousel now shown
            // through onVerticalAlbumClick; a position with no entry or a null entry reports
            // nothing.
            public override fun onPageSelected(position: Int) {
                bannerIndicator!!.onPageSelected(position)
                val carousel = bannerAdapter!!.getCarousel(position)
                if (carousel != null) {
                    listener?.onVerticalAlbumClick(
                        position, carousel.redirectUrlType,
                        carousel.id, carousel.redirectUrl, carousel.title, carousel.userType
                    )
                }
            }
        })
    }

    private fun updateHeader(data: ExtensiveData?) {
        // A null item leaves every header view as an earlier bind left it.
        if (data == null) {
            return
        }
        val summary = data.dailySummary
        if (summary != null) {
            // Times are turned into whole minutes by truncation, so 150 used gives 2.
            val usedMins = (summary.totalUsedTime / 60).toInt()
            val reqMins = (summary.requiredTime / 60).toInt()
            todayTaskText!!.setText(String.format("%d/%dmin", usedMins, reqMins))
            // Progress uses a scale of 0 to 41 that starts at 1, so the bar is never empty: 15 of
            // 30 minutes gives 1 + 0.5 * 40 = 21, and exactly finishing gives 41.
            val percent = (1 + usedMins * 1.0f / reqMins * 40).toInt()
            if (progressBar!!.max != 40 + 1) {
                progressBar.max = 40 + 1
            }
            if (progressBar.progress != percent) {
                progressBar.progress = percent
            }
            val hasShownTip = ListenTipPrefs.isCheckInTipShown(itemContext)
            val status = data.checkinStatus
            val isCheckedIn = status?.status == "HAVE_CHECKIN"
            val checkInSetting = summary.checkInSetting
            val checkInEnabled = checkInSetting?.autoCheckin ?: false
            // The auto check-in event is requested only when all of these hold: today's task is
            // finished, the user has not checked in, auto check-in is off or unset, and the tip
            // has not been shown before. A null status counts as not checked in.
            if (summary.isFinished && !isCheckedIn && !checkInEnabled && !hasShownTip) {
                // Posting to the container's message queue sends the sticky event after the
                // current bind returns instead of during it.
                checkInContainer!!.post(Runnable { this.postAutoCheckin(summary) })
            }
        }
        val status = data.checkinStatus
        // When status is null, the text and icon keep whatever an earlier bind set.
        if (status != null) {
            // HAVE_CHECKIN shows the checked-in text with a check icon; any other status shows the
            // go-check-in prompt and clears the icon.
            if (TextUtils.equals(status.status, "HAVE_CHECKIN")) {
                checkStatusText!!.setText(itemContext.getString(R.string.check_status_have_checkin))
                val check = ContextCompat.getDrawable(
                    itemContext,
                    R.drawable.icon_extensive_checkin_check
                )
                checkStatusText.setCompoundDrawablesWithIntrinsicBounds(check, null, null, null)
            } else {
                checkStatusText!!.setText(itemContext.getString(R.string.home_extensive_item_go_check_in))
                checkStatusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
        val daysNum = data.checkinDaysNum
        if (null != daysNum) {
            val checkinDaysTotal = daysNum.checkinDaysTotal
            // A total of zero days shows the greeting in place of the day count; null days data
            // leaves both containers unchanged.
            if (checkinDaysTotal == 0) {
                checkInDaysContainer!!.setVisibility(View.GONE)
                helloContainer!!.setVisibility(View.VISIBLE)
            } else {
                checkInDaysText!!.setText(checkinDaysTotal.toString())
                checkInDaysContainer!!.setVisibility(View.VISIBLE)
                helloContainer!!.setVisibility(View.GONE)
            }
        }
    }

    private fun postAutoCheckin(summary: UserDailySummary) {
        val event = ShowAutoCheckInEvent(summary.checkInSetting)
        EventBusPoster.postStickyEvent(event)
    }

    override fun bind(data: ExtensiveData?) {
        updateHeader(data)
        carousels = data?.carousels
        //carousels 为空时直接隐藏轮播 banner
        val count = if (data?.carousels != null) data?.carousels!!.size else 0
        // count is zero for both null and empty carousels; the adapter then keeps its previous
        // pages, but the pager is stopped and hidden.
        if (count == 0) {
            banner!!.stopAutoScroll()
            banner.visibility = View.GONE
        } else {
            banner!!.visibility = View.VISIBLE
            // Keeps every page alive off screen, and the adapter is attached again on each bind
            // after its list is replaced.
            banner.setOffscreenPageLimit(count)
            bannerAdapter.setCarousels(data?.carousels)
            banner.setAdapter(bannerAdapter)
            // A single carousel gets no auto-scroll, no swiping and no dots; two or more cycle
            // with one dot per page.
            if (bannerAdapter.count > 1) {
                banner.startAutoScroll()
                circleNavigator!!.setVisibility(View.VISIBLE)
                banner.setScrollEnable(true)
            } else {
                banner.stopAutoScroll()
                circleNavigator!!.setVisibility(View.GONE)
                banner.setScrollEnable(false)
            }
            circleNavigator!!.setCircleCount(bannerAdapter.count)
            circleNavigator.notifyDataSetChanged()
        }
    }

    public override fun onClick(v: View?) {
        // Check-status taps call onRetry and check-in-days taps call onSeeAllClick; any other view
        // only gets the analytics call.
        when (v?.id) {
            R.id.container_check_status -> {
                listener?.onRetry()
            }

            R.id.check_in_days_container -> {
                listener?.onSeeAllClick()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Adapter item type 0; every field is optional, and a null field leaves its part of the header
     * unchanged, while null carousels hide the banner.
     */
    class ExtensiveData : TypedItem(0) {
        var carousels: List<Carousel?>? = null
        var checkinDaysNum: CheckinDaysNum? = null
        var checkinStatus: CheckinStatus? = null
        var dailySummary: UserDailySummary? = null
    }

    companion object {}
}
