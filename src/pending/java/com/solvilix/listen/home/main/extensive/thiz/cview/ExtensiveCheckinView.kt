/*
 * Shows a check-in reminder whose tip text holds a tappable link, and keeps the reminder's
 * visibility in step with the user's check-in status. If the prompt has not been dismissed and
 * check-in is enabled, construction fetches the status. A "NOT_YET_CHECKIN" result shows the view,
 * any other result hides it, and applyStatus records the status in ReviewHelper.settings. Tapping
 * the link submits a check-in behind a progress dialog, then hides the view; on success it also
 * opens the check-in page. Both requests are cancelled when the view leaves the window.
 */
package com.solvilix.listen.home.main.extensive.thiz.cview

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.bay.lib.core.ServiceManager
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import com.solvilix.biz.common.cview.ProgressDialog
import com.solvilix.listen.R
import com.solvilix.listen.common.api.client.ExtensiveApi2
import com.solvilix.listen.learning.extensive.review.NotificationPromptHelper
import com.solvilix.listen.learning.extensive.review.ReviewHelper

import rx.e.e
import rx.j

class ExtensiveCheckinView : FrameLayout {

    /**
     * Holds the latest status fetch from loadCheckinStatus so that onDetachedFromWindow can cancel
     * it.
     */
    private var checkinSubscription: j? = null
    /**
     * Holds the check-in submission from sendCheckin; onDetachedFromWindow also uses it to decide
     * whether the dialog needs dismissing.
     */
    private var statusSubscription: j? = null
    /**
     * Holds the last status passed to applyStatus; showIfNeeded reads it to skip refetching.
     */
    private var status: CheckinStatus? = null
    private var checkinDialog: ProgressDialog? = null
    /**
     * Property initializers run after the FrameLayout super call, so context is already set when
     * this helper is built.
     */
    private val reviewManager = NotificationPromptHelper(context)

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attr, defStyleAttr) {
        ReviewHelper.settings.isPromptDismissed(context)
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_extensive_check_in_remind, this, true)
        val checkinTip = emptyView.findViewById(R.id.check_in_tip) as TextView
        val builder = SpannableStringBuilder(context.getString(R.string.home_extensive_go_check_in))
        builder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                sendCheckin()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.color_ffe87e)
                ds.isUnderlineText = false
            }
        }, 9, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        checkinTip.setText(builder)
        // Without LinkMovementMethod, the ClickableSpan receives no taps.
        checkinTip.setMovementMethod(LinkMovementMethod.getInstance())

        loadStatusIfNeeded()
    }

    /**
     * The dialog is kept in checkinDialog so that it can be dismissed if the view detaches
     * mid-request.
     */
    private fun sendCheckin() {
        val progressDialog = ProgressDialog(context)
        checkinDialog = progressDialog
        statusSubscription = ExtensiveApi2.getInstance(context).submitCheckin().b(e.d()).a(rx.a.b.a.a())
                .b(object : SBRespHandler<JsonElement>() {
                    override fun onStart() {
                        progressDialog.show()
                    }

                    override fun onSuccess(t: JsonElement?) {
                        progressDialog.dismiss()
                        openCheckinPage()
                        visibility = View.GONE
                    }

                    override fun onFailure(error: RespException?) {
                        progressDialog.dismiss()
                        Toast.makeText(context, error?.message, Toast.LENGTH_SHORT).show()
                        visibility = View.GONE
                    }
                })
    }

    /**
     * Both branches pass the result through applyStatus. No onFailure override is given here, so a
     * failed fetch is left to SBRespHandler's default handling.
     */
    private fun loadCheckinStatus() {
        checkinSubscription = ServiceManager.getInstance().getService(CheckinService::class.java).fetchCheckinStatus(context)
                .b(e.d()).a(rx.a.b.a.a())
                .b(object : SBRespHandler<CheckinStatus>() {
                    override fun onSuccess(t: CheckinStatus) {
                        // Every state stores the status; only the "NOT_YET_CHECKIN" state shows the view,
                        // any other state hides it.
                        if (TextUtils.equals(t.status, "NOT_YET_CHECKIN")) {
                            applyStatus(t)
                            reviewManager.show()
                            visibility = View.VISIBLE
                        } else {
                            applyStatus(t)
                            visibility = View.GONE
                        }
                    }
                })
    }

    private fun openCheckinPage() {
        val intent = ServiceManager.getInstance().getService(CheckinService::class.java).createCheckinIntent(context)
        context.startActivity(intent)
    }

    /**
     * If the prompt was dismissed or check-in is disabled, no request is made, and the view keeps
     * the visibility its layout gives it.
     */
    private fun loadStatusIfNeeded() {
        val settings = ReviewHelper.settings
        if (!settings.isPromptDismissed(context) && ReviewHelper.settings.isCheckinEnabled) {
            loadCheckinStatus()
        }
    }

    /**
     * Refetches the status unless the range is reversed, the stored status is "HAVE_CHECKIN", or
     * the prompt was dismissed. For example, endAt 100 with startAt 200 returns at once, while
     * equal values pass. Unlike loadStatusIfNeeded, this method does not check isCheckinEnabled.
     */
    fun showIfNeeded(endAt: Long, startAt: Long) {
        if (endAt < startAt) {
            return
        }
        // status stays null until applyStatus runs, and a null status does not match here.
        if (TextUtils.equals(status?.status, "HAVE_CHECKIN")) {
            return
        }
        val settings = ReviewHelper.settings
        if (settings.isPromptDismissed(context)) {
            return
        }

        loadCheckinStatus()
    }

    /**
     * isCheckinPending is rewritten on every call: it becomes true only for "NOT_YET_CHECKIN" and
     * false otherwise. "HAVE_CHECKIN" also hides the view.
     */
    fun applyStatus(checkoutStatus: CheckinStatus) {
        status = checkoutStatus
        when (checkoutStatus.status) {
            "NOT_YET_CHECKIN" -> {
                ReviewHelper.settings.isCheckinPending = true
            }
            "HAVE_CHECKIN" -> {
                ReviewHelper.settings.isCheckinPending = false
                visibility = View.GONE
            }
            else -> {
                ReviewHelper.settings.isCheckinPending = false
            }
        }
    }

    /**
     * Each subscription is cancelled only while it is still active. The dialog is dismissed only
     * when the submission was still running, because a finished submission has already dismissed
     * it.
     */
    override fun onDetachedFromWindow() {
        if (checkinSubscription?.isUnsubscribed == false) {
            checkinSubscription?.unsubscribe()
        }
        if (statusSubscription?.isUnsubscribed == false) {
            statusSubscription?.unsubscribe()
            checkinDialog?.dismiss()
        }
        super.onDetachedFromWindow()
    }
}
