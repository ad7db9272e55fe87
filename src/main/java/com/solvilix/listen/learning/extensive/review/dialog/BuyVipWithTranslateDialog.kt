/*
 * A full-width dialog at the bottom of the screen that offers membership. The close button
 * dismisses it, and the open button routes to a URL supplied when the dialog is shown. Callers
 * should use showWithUrl rather than plain show, because only showWithUrl stores the URL and sends
 * the display event. The window layout is reapplied each time onStart runs.
 */
package com.solvilix.listen.learning.extensive.review.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.DialogExtensiveBuyVipWithTranslateBinding
import com.solvilix.listen.analytics.EventTracker

class BuyVipWithTranslateDialog(private val baseContext: Context) :
    Dialog(baseContext) {

    private val binding =
        DialogExtensiveBuyVipWithTranslateBinding.inflate(LayoutInflater.from(baseContext))

    /**
     * Stays null until showWithUrl is called; while it is null, the open button only dismisses the
     * dialog.
     */
    private var url: String? = null;
    init {
        setContentView(binding.root)

        bindListeners()
    }


    private fun bindListeners() {
        binding.ivClose.setOnClickListener {

            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

        binding.ivDialogOpenVip.setOnClickListener {
            url?.let {
                UrlRouter.openUrl(baseContext, it)
            }

            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }

    }

    private fun trackPopupShown() {
        EventTracker.getInstance().event("Listen_Lesson_Pop_upwindowsdisplay").send()
    }

    /**
     * The URL is stored before the dialog appears, and the display event is sent only after
     * super.show returns; a null goUrl leaves the open button with no destination.
     */
    fun showWithUrl(goUrl:String?) {
        url = goUrl;
        super.show()

        trackPopupShown()
    }

    override fun onStart() {
        super.onStart()
        // A colour of 0 gives a fully transparent background, so only the layout's own drawing
        // shows. The window spans the width, sizes to its content, sits at the bottom and dims
        // what lies behind it by 0.2 on the 0 to 1 scale.
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(0))
            val layoutParams = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.2f
                gravity = Gravity.BOTTOM
            }
            // The attributes are assigned back because changing the returned object alone does not
            // tell the window to apply them.
            window.attributes = layoutParams
        }
    }

}
