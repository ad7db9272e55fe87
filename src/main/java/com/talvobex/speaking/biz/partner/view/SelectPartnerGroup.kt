/*
 * A LinearLayout that accepts only SelectPartnerView children and keeps at most one of them
 * selected. Each child is registered as it is added, and its own selection callback is replaced
 * with one that passes the tapped view to the group's callback and then clears the selection marks
 * on all other children. The group's callback is read at tap time, so it can be set before or
 * after the children are added.
 */
package com.talvobex.speaking.biz.partner.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlin.jvm.JvmOverloads

class SelectPartnerGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    dStyle: Int = 0,
) : LinearLayout(context, attrs, dStyle) {

    private var selectedCallback: ((SelectPartnerView) -> Unit)? = null
    private val partnerViews = mutableListOf<SelectPartnerView>()

    fun setOnSelectedCallback(callback: (SelectPartnerView) -> Unit) {
        selectedCallback = callback
    }

    /**
     * Runs before the framework attaches the view, so any other view type is rejected with
     * IllegalArgumentException and never joins the layout.
     */
    private fun registerPartner(child: View?) {
        if (child is SelectPartnerView) {
            // The framework's one-argument addView passes through the three-argument overload, so
            // this runs twice for one add; the check keeps each child listed once.
            if (child !in partnerViews) partnerViews.add(child)
            child.setOnSelectedCallback { selected ->
                selectedCallback?.invoke(selected)
                deselectOthers(selected)
            }
        } else {
            throw IllegalArgumentException("SelectPartnerGroup can only add SelectPartnerView")
        }
    }

    override fun addView(child: View?) {
        registerPartner(child)
        super.addView(child)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        registerPartner(child)
        super.addView(child, index, params)
    }

    private fun deselectOthers(selected: SelectPartnerView) {
        for (partnerView in partnerViews) {
            if (partnerView != selected) {
                partnerView.setPartnerSelected(false)
            }
        }
    }
}
