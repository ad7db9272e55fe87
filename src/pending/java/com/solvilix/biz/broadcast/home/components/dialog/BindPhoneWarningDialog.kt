/*
 * Shows a non-cancelable dialog whose only button runs a caller-supplied bind action and then
 * closes the dialog. Callers register callbacks through setListener, whose builder lambda fills a
 * fresh Listener via doOnGoBind and doOnBackPressed. Both dialog events read that listener, so a
 * callback left unset does nothing. Because the dialog is not cancelable, the back key does not
 * dismiss it and only notifies the listener.
 */
package com.solvilix.biz.broadcast.home.components.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.base.ktx.initialize
import com.solvilix.biz.broadcast.databinding.BizBroadcastLayoutBindPhoneDialogBinding
import theme.Styles

class BindPhoneWarningDialog(context: Context) : Dialog(context, Styles.SolvilixBase_Dialog_NoTitle) {

    private val binding: BizBroadcastLayoutBindPhoneDialogBinding by lazy {
        BizBroadcastLayoutBindPhoneDialogBinding.inflate(layoutInflater)
    }

    private var listener: Listener? = null

    init {
        setContentView(binding.root)
        setCancelable(false)
        initialize()
    }

    private fun initialize() {
        binding.tvTitle.initialize()
        binding.btGoBind.initialize()

        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.btGoBind.setOnClickListener(::onGoBindClick)
    }

    @SensorsDataInstrumented
    private fun onGoBindClick(view: View) {
        // The callback runs before dismiss, so it still sees the dialog showing.
        listener?.onGoBind?.invoke()
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        listener?.onBackPressed?.invoke()
    }

    fun setListener(listenerBuilder: Listener.() -> Unit) {
        // Each call replaces the previous listener entirely, and any callback not set in this
        // builder becomes null.
        listener = Listener().apply(listenerBuilder)
    }

    inner class Listener {

        /**
         * Only the setter is private; assign it through the builder method.
         */
        var onBackPressed: (() -> Unit)? = null
            private set
        var onGoBind: (() -> Unit)? = null
            private set

        fun doOnGoBind(action: () -> Unit) {
            onGoBind = action
        }

        fun doOnBackPressed(action: () -> Unit) {
            onBackPressed = action
        }
    }

}
