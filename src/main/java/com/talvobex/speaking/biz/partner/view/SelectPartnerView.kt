/*
 * A FrameLayout that stacks a circular avatar, a ring border, a tip icon and a name label into one
 * tappable partner item. Setting partner loads the avatar with Glide and shows the name. A tap
 * marks the item selected and then reports it through the callback. setPartnerSelected only
 * switches the ring and tip between VISIBLE and GONE, so a parent such as SelectPartnerGroup can
 * clear other items without firing their callbacks.
 */
package com.talvobex.speaking.biz.partner.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ids.DrawableIds
import util.DimensionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.ui.cview.iv.ImageView
import kotlin.jvm.JvmOverloads

class SelectPartnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    dStyle: Int = 0,
) : FrameLayout(context, attrs, dStyle) {

    /**
     * Set through partner, which also shows the partner's avatar and name; partner or partnerId
     * read before that throws.
     */
    private lateinit var mPartner: PartnersApi.Partner

    var partner: PartnersApi.Partner
        get() = mPartner
        set(value) {
            mPartner = value
            // The Glide request manager is created on first use from this view's context, and the
            // load targets the avatar view, which init creates before any setter call can run.
            requestManager.load(value.imageUrlV2).into(avatarView)
            nameTextView.text = value.name
        }

    /**
     * Sizes are converted from dp when the view is built; the avatar and ring are 120dp squares,
     * and the tip is a 40dp square.
     */
    private val itemSize = DimensionUtils.dp(120f)
    private val selectedBorderWidth = DimensionUtils.dp(4f)
    private val selectedTipTopOffset = DimensionUtils.dp(8f)
    private val selectedTipSize = DimensionUtils.dp(40f)

    private lateinit var avatarView: ImageView
    private lateinit var selectedBorderView: android.widget.ImageView
    private lateinit var selectedTipView: android.widget.ImageView
    private lateinit var nameTextView: TextView

    private val requestManager: RequestManager by lazy {
        Glide.with(context)
    }

    private var selectedCallback: ((SelectPartnerView) -> Unit)? = null

    init {
        avatarView = ImageView(context).also {
            it.layoutParams = LayoutParams(itemSize, itemSize)
            it.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
            it.roundAsCircle()
        }
        // The order of addView sets the drawing order: the avatar is at the bottom, the ring and
        // tip are drawn over it, and the name is added last.
        addView(avatarView)

        selectedBorderView = android.widget.ImageView(context).also {
            it.layoutParams = LayoutParams(itemSize, itemSize)
            it.setImageDrawable(
                GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setStroke(selectedBorderWidth, Color.parseColor("#FFD560"))
                }
            )
        }
        addView(selectedBorderView)
        // Stays hidden until setPartnerSelected(true) runs, so a new item starts unselected.
        selectedBorderView.visibility = View.GONE

        selectedTipView = android.widget.ImageView(context).also {
            // The params set no gravity, so the tip sits at the top-left corner of the frame, over
            // the avatar.
            it.layoutParams = LayoutParams(selectedTipSize, selectedTipSize)
            it.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
            it.setImageResource(DrawableIds.icon_partner_select_tip)
        }
        addView(selectedTipView)
        selectedTipView.visibility = View.GONE

        nameTextView = TextView(context).also {
            it.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                // Places the name under the avatar: 120dp + 8dp = 128dp from the top, centred
                // across the width.
                topMargin = itemSize + selectedTipTopOffset
            }
            it.textSize = 16f
            it.setTextColor(Color.WHITE)
        }
        addView(nameTextView)

        // The whole frame is the click target, not only the avatar.
        setOnClickListener(::onItemClick)
    }

    @SensorsDataInstrumented
    private fun onItemClick(view: View) {
        // The item is selected before the callback runs, so a group that clears all other items
        // leaves this one showing its ring and tip.
        setPartnerSelected(true)
        selectedCallback?.invoke(this)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Sets only visibility and never calls the callback, so calling it from a selection handler
     * cannot loop.
     */
    fun setPartnerSelected(selected: Boolean) {
        if (selected) {
            selectedBorderView.visibility = View.VISIBLE
            selectedTipView.visibility = View.VISIBLE
        } else {
            selectedBorderView.visibility = View.GONE
            selectedTipView.visibility = View.GONE
        }
    }

    val partnerId: String get() = mPartner.id

    fun setOnSelectedCallback(callback: (SelectPartnerView) -> Unit) {
        selectedCallback = callback
    }
}
