/*
 * Shows an hour and minute picker as a full-width sheet pinned to the bottom of the screen, using
 * the bottom-sheet window animation. The base dialog supplies the layout from getLayoutId and
 * hands the inflated root to bindViews, which registers this object as the click handler for both
 * buttons. On confirm, onClick passes the two picker values to the listener given through
 * setListener and then closes the dialog. On cancel, it only closes.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.R
import com.solvilix.listen.databinding.DialogExtensiveBottomTimePickerBinding
import com.solvilix.listen.misc.cview.BaseBottomDialog

class BottomTimePickerDialog : BaseBottomDialog(), View.OnClickListener {

    private var listener: OnBottomTimeSelectedListener? = null
    /**
     * Assigned only in bindViews, so reading it before the base dialog calls bindViews throws;
     * onClick is safe to use it because the buttons are wired in that same call.
     */
    private lateinit var binding: DialogExtensiveBottomTimePickerBinding

    fun setListener(listener: OnBottomTimeSelectedListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_extensive_bottom_time_picker

    override fun bindViews(rootView: View) {
        binding = DialogExtensiveBottomTimePickerBinding.bind(rootView)

        binding.negative.setOnClickListener(this)
        binding.positive.setOnClickListener(this)

    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT


    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimations(): Int {
        return R.style.Animation_Design_BottomSheetDialog
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.negative -> {
                dismiss()
            }
            R.id.positive -> {
                // The listener is optional: if setListener was never called, confirm still closes
                // the dialog but reports nothing.
                listener?.onTimeSelected(
                    binding.pickerHour.value,
                    binding.pickerMinute.value
                )
                dismiss()
            }
        }
        // Runs for every click, including a null view or an id that matches neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    interface OnBottomTimeSelectedListener {
        fun onTimeSelected(hour: Int, minute: Int)
    }
}
