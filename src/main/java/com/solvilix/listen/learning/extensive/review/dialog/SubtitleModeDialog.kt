/*
 * Lets the user choose one of four subtitle modes from a bottom sheet and stores the choice per
 * account. showWithModes shows the dialog, records which modes are offered and repaints the rows.
 * Tapping an offered row reports that mode to the listener and closes the dialog, while tapping a
 * row that is not offered does nothing beyond tracking. The membership button opens goUrl and is
 * hidden whenever the flag read at construction is not set. The companion reads and writes the
 * mode as an int under a key built from the user id.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.R
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.DialogExtensiveSubtitleChangeBinding
import com.solvilix.listen.learning.extensive.review.widget.Mode
import com.solvilix.biz.common.AccountHelper
import app.config.flags.YesNoFlagTwo
import cache.CacheHelper

class SubtitleModeDialog(private val baseContext: Context, private val listener: OnModeSelectedListener) : Dialog(baseContext) {

    private val binding = DialogExtensiveSubtitleChangeBinding.inflate(LayoutInflater.from(baseContext))
    /**
     * Read once when the dialog is built, so a later change to the flag is not seen by this
     * instance.
     */
    private val vip: Boolean = YesNoFlagTwo.isYes(baseContext)

    /**
     * Null until showWithModes runs; while it is null, every row tap is ignored, so opening with
     * plain show leaves the rows inert.
     */
    private var modes: Array<Mode>? = null
    private var goUrl: String? = null

    init {
        setContentView(binding.root)
        setupListeners()
    }

    interface OnModeSelectedListener {
        fun onModeSelected(mode: Mode)
    }

    private fun setupListeners() {
        binding.rlAll.setOnClickListener { onAllClicked(it) }
        binding.rlEnglish.setOnClickListener { onEnglishClicked(it) }
        binding.rlChinese.setOnClickListener { onChineseClicked(it) }
        binding.rlHideAll.setOnClickListener { onHideAllClicked(it) }

       // Once the flag hides the button here, setVipVisible keeps it hidden, so it can never
       // reappear for this instance.
       if (!vip){
           binding.ivDialogOpenVip.visibility = View.GONE
       }
        binding.ivDialogOpenVip.setOnClickListener { onVipClicked(it) }
    }

    private fun onAllClicked(view: View) {
        // A mode is accepted only if it is in the offered list. For example, with modes [EN, CN],
        // tapping this row leaves the dialog open.
        modes?.let {
            if (it.contains(Mode.ALL)) {
                listener.onModeSelected(Mode.ALL)
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onEnglishClicked(view: View) {
        modes?.let {
            if (it.contains(Mode.EN)) {
                listener.onModeSelected(Mode.EN)
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onChineseClicked(view: View) {
        modes?.let {
            if (it.contains(Mode.CN)) {
                listener.onModeSelected(Mode.CN)
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onHideAllClicked(view: View) {
        modes?.let {
            if (it.contains(Mode.NONE)) {
                listener.onModeSelected(Mode.NONE)
                dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onVipClicked(view: View) {
        // Unlike the row taps, this does not dismiss the dialog, and with no URL set it only
        // tracks the click.
        goUrl?.let { UrlRouter.openUrl(baseContext, it) }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * First resets all four rows to normal weight, grey text and hidden icons, so styling from an
     * earlier call does not linger. It then darkens the offered rows and bolds the current one.
     * For mode CN and modes [ALL, CN], ALL and CN are dark, EN and NONE stay grey, and CN is bold
     * with its icon. A current mode that is not offered still gets the bold text and icon but
     * keeps the grey colour.
     */
    private fun updateSelection(mode: Mode, modes: Array<Mode>) {
        this.modes = modes
        val colorNormal = baseContext.resources.getColor(R.color.color_cccccc)
        val textViews = arrayOf(binding.tvAll, binding.tvEnglish, binding.tvChinese, binding.tvHideAll)
        val iconViews = arrayOf(binding.ivAll, binding.ivEnglish, binding.ivChinese, binding.ivHideAll)

        textViews.forEachIndexed { index, textView ->
            textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            textView.setTextColor(colorNormal)
        }
        iconViews.forEach { it.visibility = View.GONE }

        val colorChooseable = baseContext.resources.getColor(R.color.color_333333_ffffff)
        modes.forEach {
            when (it) {
                Mode.ALL -> binding.tvAll.setTextColor(colorChooseable)
                Mode.EN -> binding.tvEnglish.setTextColor(colorChooseable)
                Mode.CN -> binding.tvChinese.setTextColor(colorChooseable)
                Mode.NONE -> binding.tvHideAll.setTextColor(colorChooseable)
            }
        }

        when (mode) {
            Mode.ALL -> {
                binding.ivAll.visibility = View.VISIBLE
                binding.tvAll.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            Mode.EN -> {
                binding.ivEnglish.visibility = View.VISIBLE
                binding.tvEnglish.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            Mode.CN -> {
                binding.ivChinese.visibility = View.VISIBLE
                binding.tvChinese.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            Mode.NONE -> {
                binding.ivHideAll.visibility = View.VISIBLE
                binding.tvHideAll.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    /**
     * The dialog is shown before goUrl and the selection are set, so the rows are painted after
     * the window appears.
     */
    fun showWithModes(mode: Mode, modes: Array<Mode>, goUrl: String) {
        super.show()
        this.goUrl = goUrl
        updateSelection(mode, modes)
    }

    override fun onStart() {
        super.onStart()
        // Makes the background transparent and lays the window out full width, content height, at
        // the bottom, with a 0.2 dim behind it.
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(0))
            val layoutParams = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.2f
                gravity = Gravity.BOTTOM
            }
            window.attributes = layoutParams
        }
    }

    /**
     * The button is visible only when both the flag read at construction and the argument are
     * true; any other combination hides it.
     */
    fun setVipVisible(visible:Boolean){
        if (vip){
            binding.ivDialogOpenVip.visibility = if (visible) View.VISIBLE else View.GONE
        }else{
            binding.ivDialogOpenVip.visibility = View.GONE
        }
    }

    companion object {
        // The subtitle mode is stored per user id
        @JvmStatic
        fun getSavedMode(context: Context): Mode {
            val uid = AccountHelper.getUserId(context)
            // The stored int is used as an index into Mode.values(). It maps back to the saved
            // mode where each mode's mode value equals its enum position. With nothing stored,
            // Mode.ALL.mode is the index used.
            return Mode.values()[CacheHelper.getInt(context, "subtitle_mode$uid", Mode.ALL.mode)]
        }

        @JvmStatic
        fun saveMode(context: Context, mode: Mode) {
            // Builds the same key as getSavedMode, "subtitle_mode" followed by the user id, so the
            // value written here is the one read back.
            CacheHelper.putInt(context, "subtitle_mode" + AccountHelper.getUserId(context), mode.mode)
        }
    }
}
