/*
 * Lets the user pick an auto-close timer from a three-column grid: no auto close, a fixed number
 * of minutes, or a custom time chosen in a separate picker dialog. The chosen grid position is
 * kept in SessionState and restored whenever the dialog opens. Each choice ends in either a start
 * or a cancel timing-off request to ExtensiveReviewService, with the duration given in seconds.
 * Choosing custom dismisses this dialog and shows the picker, and the picker's callback then marks
 * the last grid cell and schedules that time.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.session.SessionState
import com.solvilix.listen.R
import com.solvilix.listen.databinding.DialogLessonTimeCloseSettingBinding
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.misc.cview.BaseBottomDialog
import comment.TimeCloseAdapter

class ExtensiveTimeCloseDialog : BaseBottomDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_lesson_time_close_setting
    override fun getWidth(): Int = -1
    override fun getWindowAnimations(): Int = R.style.Animation_Design_BottomSheetDialog
    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * Set in bindViews; the getter below throws if it is read before then.
     */
    private var _binding: DialogLessonTimeCloseSettingBinding? = null
    private val binding: DialogLessonTimeCloseSettingBinding
        get() = _binding!!

    /**
     * Position decides the action, not the value: position 0 cancels the timer, the last position
     * opens the picker, and every position in between is a minute count.
     */
    private val timeOptions: List<Int> by lazy {
        listOf(
            -1, // 不自动关闭
            10,
            20,
            30,
            60,
            90,
            -2 // 自定义
        )
    }
    private val adapter: TimeCloseAdapter by lazy { TimeCloseAdapter(requireContext()) }
    private val pickerDialog: BottomTimePickerDialog by lazy { BottomTimePickerDialog() }

    override fun bindViews(rootView: View) {
        _binding = DialogLessonTimeCloseSettingBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pickerDialog.setListener(
            object : BottomTimePickerDialog.OnBottomTimeSelectedListener {
                override fun onTimeSelected(hour: Int, minute: Int) {
                    // A picked time of 0 hours and 0 minutes is ignored, so the previous selection
                    // and timer stay as they were.
                    if (hour > 0 || minute > 0) {
                        // Custom is always the last option, so with seven options this is index 6.
                        // The index is stored before scheduleClose because scheduleClose reads it
                        // back from SessionState.
                        val customIndex = adapter.itemCount - 1
                        SessionState.setIndex(customIndex)
                        adapter.setSelectedPosition(customIndex)
                        scheduleClose(hour, minute)
                    }
                }
            })

        adapter.setListener { position -> onItemClicked(position) }

        binding.rv.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rv.adapter = adapter
        adapter.setItems(timeOptions)
        adapter.setSelectedPosition(SessionState.getIndex())
    }

    private fun onItemClicked(position: Int) {
        val list = adapter.getItems()
        // Positions outside the list are ignored.
        if (position < 0 || position >= list.size) return
        if (position == list.lastIndex) {
            //自定义
            pickerDialog.show(
                parentFragmentManager, "tag_ExtensiveTimePickerDialog"
            )
            dismissAllowingStateLoss()
        } else if (position == 0) {
            //不自动关闭
            SessionState.setIndex(position)
            cancelClose()
        } else {
            //分钟数
            SessionState.setIndex(position)
            // For example, position 3 maps to 30, so the timer is set for 1800 seconds.
            val minute = list[position]
            scheduleClose(0, minute)
        }
    }

    private fun scheduleClose(hour: Int, minute: Int) {
        // Converts hours and minutes to seconds in Long arithmetic, so 1 hour 30 minutes becomes
        // (60 + 30) * 60 = 5400.
        ExtensiveReviewService.sendStartTimingOff(
            binding.rv.context, SessionState.getIndex(), (hour * 60L + minute) * 60
        )
    }

    private fun cancelClose() {
        ExtensiveReviewService.sendCancelTimingOff(binding.rv.context)
    }
}
