/*
 * Asks the user to rate the app in a dialog that cannot be cancelled. Its three buttons open this
 * app's store page, open the feedback screen, or just close. Each button handler runs its action,
 * dismisses the dialog and reports the click for analytics.
 */
package com.solvilix.listen.home.main.thiz.cview

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.R
import com.solvilix.listen.feedback.FeedbackIntents

class MarketCommentDialog(context: Context, listener: Listener?) : Dialog(
    context, R.style.SolvilixBase_Dialog_NoTitle
) {

    interface Listener

    init {
        setContentView(R.layout.layout_market_comment)
        // Back presses and outside touches do not close the dialog, so only the three buttons
        // dismiss it.
        setCancelable(false)
        // Must run after setContentView, because findViewById searches the layout set there.
        bindButtons()
    }

    private fun openFeedback() {
        context.startActivity(FeedbackIntents.createFeedbackIntent(context))
    }

    /**
     * Builds a market details URI from this app's package name. If no app can open it, the
     * startActivity exception is caught and a toast is shown.
     */
    private fun openMarketPage() {
        try {
            val uri = Uri.parse("market://details?id=${context.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            Toast.makeText(
                context,
                R.string.market_comment_dialog_not_install_market_tip,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun bindButtons() {
        val goMarket = findViewById<TextView>(R.id.go_market)
        val goFeedback = findViewById<TextView>(R.id.go_feedback)
        val close = findViewById<TextView>(R.id.close)
        goMarket.setOnClickListener({ view: View -> this.onMarketClick(view) })
        goFeedback.setOnClickListener({ view: View -> this.onFeedbackClick(view) })
        close.setOnClickListener({ view: View -> this.onDismissClick(view) })
    }

    @SensorsDataInstrumented
    private fun onMarketClick(view: View) {
        this.openMarketPage()
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onFeedbackClick(view: View) {
        this.openFeedback()
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onDismissClick(view: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
