/*
 * Offers only the five-step playback speed choice as a bottom sheet and passes the picked
 * multiplier to the listener given by setListener; it stores nothing itself.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.databinding.DialogSpeakPracticeSpeedSettingBinding
import com.solvilix.listen.misc.cview.BaseBottomDialog

class SpeakPracticeSpeedDialog : BaseBottomDialog(), RadioGroup.OnCheckedChangeListener {

    private lateinit var mBinding: DialogSpeakPracticeSpeedSettingBinding

    interface SpeakSpeedListener {
        fun onSpeedChanged(speed: Float)
    }

    /**
     * Stays null until setListener is called; speed changes before then are lost through the safe
     * calls.
     */
    private var listener: SpeakSpeedListener? = null

    fun setListener(listener: SpeakSpeedListener) {
        this.listener = listener
    }

    override fun getWindowAnimations(): Int {
        return R.style.Animation_Design_BottomSheetDialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun bindViews(rootView: View) {
        mBinding = DialogSpeakPracticeSpeedSettingBinding.bind(rootView)
        mBinding.playSpeedRate.setOnCheckedChangeListener(this)
        // With the listener attached first, this check reports 1.0f whenever it changes the
        // selection, so a listener set before showing learns the starting speed.
        mBinding.playSpeedRate.check(R.id.speed_100)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_speak_practice_speed_setting
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Only the speed group is handled; for example, tapping speed_80 sends 0.8f, and an
        // unknown id sends nothing.
        if (group == mBinding.playSpeedRate) {
            when (checkedId) {
                R.id.speed_50 -> {
                    listener?.onSpeedChanged(0.5f)
                }
                R.id.speed_80 -> {
                    listener?.onSpeedChanged(0.8f)
                }
                R.id.speed_100 -> {
                    listener?.onSpeedChanged(1.0f)
                }
                R.id.speed_120 -> {
                    listener?.onSpeedChanged(1.2f)
                }
                R.id.speed_150 -> {
                    listener?.onSpeedChanged(1.5f)
                }
            }
        }
        // This is recorded on every call, even when no speed was sent.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
}
