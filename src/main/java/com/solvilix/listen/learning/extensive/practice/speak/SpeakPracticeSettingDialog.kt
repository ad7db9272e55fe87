/*
 * Presents a bottom sheet of speak practice settings: a five-step playback speed group, a
 * translation hint switch, an optional auto-record switch, and debug and prefect switches for
 * staff. The two switch preferences are stored in CacheHelper through the companion helpers, so
 * other code can read them without a dialog instance. Once BaseBottomDialog calls bindViews,
 * switch changes are written to the cache and tracked. Speed, debug and prefect changes go only to
 * the listener given by setListener.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import com.solvilix.biz.common.AccountHelper
import abtest.NewFlowExperiment
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.databinding.DialogSpeakPracticeSettingBinding
import com.solvilix.listen.misc.cview.BaseBottomDialog
import cache.CacheHelper
import com.solvilix.listen.analytics.EventTracker
/**
 * The JvmOverloads default gives Java callers a no-argument constructor, and with
 * autoRecordAllowed false the auto-record row is always hidden.
 */
class SpeakPracticeSettingDialog @JvmOverloads constructor(private val autoRecordAllowed: Boolean = false) : BaseBottomDialog(), RadioGroup.OnCheckedChangeListener {

    companion object {

        /**
         * Both flags read as true when nothing has been saved, and the V2 dialog uses the same
         * keys, so the two dialogs share these settings.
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

    private lateinit var mBinding: DialogSpeakPracticeSettingBinding

    /**
     * Only onSpeedChanged must be implemented; the other two have empty default bodies, so callers
     * that ignore debug options need not override them.
     */
    interface SpeakSettingListener {
        fun onSpeedChanged(speed: Float)

        fun onPrefectChanged(enabled: Boolean) {}

        fun onDebugChanged(enabled: Boolean) {}
    }

    /**
     * Null until setListener runs; every callback uses a safe call, so events before then are
     * dropped.
     */
    private var listener: SpeakSettingListener? = null

    fun setListener(listener: SpeakSettingListener) {
        this.listener = listener
    }

    override fun getWindowAnimations(): Int {
        return R.style.Animation_Design_BottomSheetDialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun bindViews(rootView: View) {
        mBinding = DialogSpeakPracticeSettingBinding.bind(rootView)
        // The listener is attached before check, so if speed_100 is not already selected, the
        // check reaches onCheckedChanged and reports 1.0f to any listener set by then.
        mBinding.playSpeedRate.setOnCheckedChangeListener(this)
        mBinding.playSpeedRate.check(R.id.speed_100)
        // The stored value is applied before the listener is attached, so restoring it neither
        // rewrites the cache nor sends an event.
        mBinding.switchOpenTranslate.isChecked = isTranslateEnabled(rootView.context)
        mBinding.switchOpenTranslate.setOnCheckedChangeListener { button, isChecked ->
            setTranslateEnabled(rootView.context, isChecked)
            // Each toggle reports both flags and reads the untouched one back from the cache. For
            // example, turning hints off with auto-record never saved sends false and true.
            EventTracker.getInstance().event("Listen_ListenTraining_Setting")
                    .put("translation_hints", isChecked)
                    .put("auto_record", isAutoRecordEnabled(rootView.context))
                    .track()
            SensorsDataAutoTrackHelper.trackViewOnClick(button)
        }
        if (autoRecordAllowed && NewFlowExperiment.isNew()) {
            mBinding.autoRecording.visibility = View.VISIBLE
            // Clears any earlier listener so that restoring the saved state cannot run it and echo
            // the value into the cache or analytics.
            mBinding.switchAutoRecording.setOnCheckedChangeListener(null)
            mBinding.switchAutoRecording.isChecked = isAutoRecordEnabled(rootView.context)
            mBinding.switchAutoRecording.setOnCheckedChangeListener { button, isChecked ->
                setAutoRecordEnabled(rootView.context, isChecked)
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
                // Returning here leaves the debug and prefect rows as the layout declares them,
                // with no listeners.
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
        return R.layout.dialog_speak_practice_setting
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Maps each radio id to a playback multiplier; an id outside the five cases sends nothing.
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
        // Runs for every group and id, even unmatched ones, so the selection is always recorded.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }
}
