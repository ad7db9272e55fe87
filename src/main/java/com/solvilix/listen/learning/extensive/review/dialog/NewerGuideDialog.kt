/*
 * A full-width guide sheet at the bottom of the screen that closes when its acknowledgement view
 * is tapped, or, because isCanceledOnTouchOutside returns true, when the user taps outside it.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.R
import com.solvilix.listen.misc.cview.BaseBottomDialog

class NewerGuideDialog : BaseBottomDialog() {

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getLayoutId(): Int {
        return R.layout.dialog_newer_guide_content
    }

    override fun bindViews(rootView: View) {
        rootView.findViewById<View>(R.id.tv_iknow).setOnClickListener {
            onKnowClicked(it)
        }
    }

    /**
     * The tracking call comes after dismiss, so the click is recorded even though the dialog is
     * already closing.
     */
    private fun onKnowClicked(view:View){
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }
}
