/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a buy button and a give-up
 * button. Buy opens the stored URL through UrlRouter and leaves the dialog open. Give-up dismisses
 * the dialog and runs the give-up callback. Every dismissal, give-up included, also runs the
 * dismiss callback from onDismiss.
 */
package com.solvilix.listen.learning.paragraph.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.solvilix.listen.R
import com.solvilix.listen.common.web.UrlRouter

/**
 * 听力订阅 vip 引导弹窗
 */
class BuyVipDialogFragment : DialogFragment(R.layout.fragment_paragraph_buy_bottom) {

    private var onDismissCallBack: (() -> Unit)? = null

    private var onGiveUpCallBack: (() -> Unit)? = null

    /**
     * Default target that setUrl replaces; it is read only when buy is tapped, so a later setUrl
     * still applies.
     */
    private var url = "https://sa.example/t/b1o"

    private fun openVipUrl() {
        UrlRouter.openUrl(requireContext(), url)
    }

    private fun onBuyVipClick(v: View) {
        openVipUrl()
    }

    private fun onGiveUpClick(v: View) {
        dismiss()
        onGiveUpCallBack?.invoke()
    }

    fun setOnDismissCallBack(onDismissCallBack: () -> Unit) {
        this.onDismissCallBack = onDismissCallBack
    }

    fun setOnGiveUpCallBack(onGiveUpCallBack: () -> Unit) {
        this.onGiveUpCallBack = onGiveUpCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is built, so the bottom-dialog theme applies to it.
        setStyle(STYLE_NORMAL, R.style.Theme_Talvobex_BottomDialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallBack?.invoke()
    }

    override fun onStart() {
        super.onStart()

        // There is no dialog when the fragment is not shown as one.
        val dialog = dialog ?: return
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val window = dialog.window
        val wlp = window?.attributes?.apply {
            gravity = Gravity.BOTTOM
        }
        // Writing the attributes back applies the bottom gravity.
        dialog.window?.attributes = wlp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tvBuyVip = view.findViewById<TextView>(R.id.tv_buy_vip)
        val tvGiveUp = view.findViewById<TextView>(R.id.tv_give_up)
        tvBuyVip.setOnClickListener {
            onBuyVipClick(it)
        }
        tvGiveUp.setOnClickListener {
            onGiveUpClick(it)
        }
    }

    fun setUrl(url: String) {
        this.url = url
    }

}
