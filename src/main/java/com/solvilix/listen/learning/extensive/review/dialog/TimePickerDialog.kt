/*
 * An hour and minute picker shown through the base bottom dialog, using whatever width, gravity
 * and animation that base supplies, since none are overridden here. bindViews wires both buttons
 * to onClick. Confirm passes the picker values to the listener and closes the dialog, while cancel
 * only closes it.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.R
import com.solvilix.listen.databinding.DialogExtensiveTimePickerBinding
import com.solvilix.listen.misc.cview.BaseBottomDialog

class TimePickerDialog : BaseBottomDialog(), View.OnClickListener {

    private var listener: OnTimeSelectedListener? = null
    /**
     * Set only in bindViews; onClick can rely on it because the buttons are registered in the same
     * call.
     */
    private lateinit var binding: DialogExtensiveTimePickerBinding

    fun setListener(listener: OnTimeSelectedListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_extensive_time_picker

    override fun bindViews(rootView: View) {
        binding = DialogExtensiveTimePickerBinding.bind(rootView)
        binding.negative.setOnClickListener(this)
        binding.positive.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.negative -> {
                dismiss()
            }
            R.id.positive -> {
                // If no listener was set, confirm still dismisses the dialog without reporting a
                // time.
                listener?.onTimeSelected(
                    binding.pickerHour.value,
                    binding.pickerMinute.value
                )
                dismiss()
            }
        }
        // Tracks every click, whichever branch ran and even when the view is null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    interface OnTimeSelectedListener {
        fun onTimeSelected(hour: Int, minute: Int)
    }
}
