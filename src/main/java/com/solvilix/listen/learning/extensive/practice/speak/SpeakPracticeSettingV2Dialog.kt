/*
 * Shows the same bottom sheet settings as SpeakPracticeSettingDialog, minus the translation
 * switch. It offers a five-step speed group, an auto-record switch when allowed and the new-flow
 * experiment is on, and staff-only debug and prefect switches. Its companion reads and writes the
 * same CacheHelper keys as that dialog, so a change in either is seen by both. bindViews must run
 * before any callback, since onCheckedChanged reads the lateinit binding.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import com.solvilix.biz.common.AccountHelper
import abtest.NewFlowExperiment
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.databinding.DialogSpeakPracticeSettingV2Binding
import com.solvilix.listen.misc.cview.BaseBottomDialog
import cache.CacheHelper
import com.solvilix.listen.analytics.EventTracker
/**
 * Defaults to false, which keeps the auto-record row gone regardless of the experiment.
 */
class SpeakPracticeSettingV2Dialog @JvmOverloads constructor(private val autoRecordAllowed: Boolean = false) : BaseBottomDialog(), RadioGroup.OnCheckedChangeListener {

    companion object {

        /**
         * Unsaved flags read as true, and both keys match the other settings dialog.
         */
        fun isAutoRecordEnabled(context: Context): Boolean {
            return CacheHelper.getBoolean(context, "com.solvilix.listen.speak.v2.auto_record", true)
        }

        fun isTranslateEnabled(context: Context): Boolean {
            return CacheHelper.getBoolean(context, "sp_translate", true)
        }

        fun setAutoRecordEnabled(context: Context, autoRecord: Boolean) {
            CacheHelper.putBoolean(context, "com.solvilix.listen.speak.v2.auto_record", autoRecord)
        }

        fun setTranslateEnabled(context: Context, enabled: Boolean) {
            CacheHelper.putBoolean(context, "sp_translate", enabled)
        }
    }

    private lateinit var mBinding: DialogSpeakPracticeSettingV2Binding

    /**
     * Unlike the first dialog's listener, every method here is abstract, so implementers must
     * handle debug and prefect changes too.
     */
    interface SpeakSettingV2Listener {
        fun onSpeedChanged(speed: Float)

        fun onPrefectChanged(enabled: Boolean)

        fun onDebugChanged(enabled: Boolean)
    }

    private var listener: SpeakSettingV2Listener? = null

    fun setListener(listener: SpeakSettingV2Listener) {
        this.listener = listener
    }

    override fun getWindowAnimations(): Int {
        return R.style.Animation_Design_BottomSheetDialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun bindViews(rootView: View) {
        mBinding = DialogSpeakPracticeSettingV2Binding.bind(rootView)
        mBinding.playSpeedRate.setOnCheckedChangeListener(this)
        // Because the listener is already attached, this check sends 1.0f to a listener set
        // beforehand whenever the selection actually changes.
        mBinding.playSpeedRate.check(R.id.speed_100)
        if (autoRecordAllowed && NewFlowExperiment.isNew()) {
            mBinding.autoRecording.visibility = View.VISIBLE
            // Detaching first keeps the restored state from firing an earlier listener.
            mBinding.switchAutoRecording.setOnCheckedChangeListener(null)
            mBinding.switchAutoRecording.isChecked = isAutoRecordEnabled(rootView.context)
            mBinding.switchAutoRecording.setOnCheckedChangeListener { button, isChecked ->
                setAutoRecordEnabled(rootView.context, isChecked)
                // The translation flag is read from the cache, since this dialog has no switch for
                // it.
                EventTracker.getInstance().event("Listen_ListenTraining_Setting")
                        .put("translation_hints", isTranslateEnabled(rootView.context))
                        .put("auto_record", isChecked)
                        .track()
                SensorsDataAutoTrackHelper.trackViewOnClick(button)
            }
        } else {
            mBinding.autoRecording.visibility = View.GONE
        }

        // Debug options are only shown for the qa build or to staff accounts
        if (!"stable64".equals("qa", ignoreCase = true)) {
            if (!AccountHelper.getUser(rootView.context).isStaff) {
                // Non-staff users leave here, so the debug and prefect switches never get
                // listeners.
                return
            }
        }
        mBinding.debug.visibility = View.VISIBLE
        mBinding.switchDebug.setOnCheckedChangeListener { button, isChecked ->
            listener?.onDebugChanged(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }

        mBinding.prefect.visibility = View.VISIBLE
        mBinding.switchPrefect.setOnCheckedChangeListener { button, isChecked ->
            listener?.onPrefectChanged(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_speak_practice_setting_v2
    }

    override fun getWidth(): Int {
        // This is the same MATCH_PARENT constant the other dialogs take from
        // WindowManager.LayoutParams, which inherits it.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (group == mBinding.playSpeedRate) {
            // Radio ids map to multipliers from 0.5f to 1.5f; other ids send nothing.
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
        // Tracking runs for any group and id, matched or not.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
}
