/*
 * Shows a banner for the listening-task check-in. It fetches the check-in status and the check-in
 * setting together, then shows an automatic-check-in text, shows a tappable go-check-in prompt, or
 * hides itself. A fetch starts in the constructor when ReAnswerFlags allows it, and the host can
 * ask for another through updateUsedTime, refreshOnTime and onStatusChanged, which all go through
 * refreshStatusIfNeeded. Tapping the go-check-in span sends a manual check-in request behind a
 * loading dialog and opens the check-in web page when it succeeds. The fetched status is cached in
 * checkinStatus and copied into ReAnswerFlags and the progress settings by applyStatus, and
 * detaching cancels the requests and the delayed hide.
 */
package com.solvilix.listen.home.main.thiz.cview

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.gson.JsonElement
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.api.checkinv3.model.CheckinStatus
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.listen.R
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.home.thiz.event.SyncEvent
import app.eventbus.EventBusPoster
import listen.settings.ExtensiveListenSettings
import listen.settings.ReAnswerFlags
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ui.LoadingDialog
import com.solvilix.bay.lib.core.ServiceRegistry

/**
 * A FrameLayout that inflates its own reminder layout, so it can be declared in XML or built in
 * code through the overloaded constructors.
 */
class ExtensiveCheckinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        // Shared by all instances: once closed, the reminder stays hidden for the process lifetime.
        private var closedByUser: Boolean = false
    }

    /**
     * Last status given to applyStatus. It stays null until a fetch returns NOT_YET_CHECKIN or an
     * autoCheckin setting, and refreshStatusIfNeeded and onStatusChanged compare against it.
     */
    private var checkinStatus: CheckinStatus? = null
    /**
     * Both subscriptions are kept so onDetachedFromWindow can unsubscribe any request still
     * running.
     */
    private var fetchSubscription: Subscription? = null
    private var actionSubscription: Subscription? = null
    /**
     * Dialog of the latest manual check-in, kept so that detaching can dismiss it.
     */
    private var checkinDialog: LoadingDialog? = null
    /**
     * applyStatus calls markTodayDone on this.
     */
    private val progressHelper =
        ExtensiveListenSettings(context)
    /**
     * Mirrors the close button's visibility; refreshOnTime bails out, and a fetched status keeps
     * the reminder hidden, only when this and closedByUser are both true.
     */
    private var enabled: Boolean = true
    /**
     * The automatic-check-in text stays up for 2000 ms before hideRunnable hides the banner.
     */
    private val delayMillis = 2000L
    /**
     * Bound to the main looper, so the delayed hide changes visibility on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hideView() }

    private val rootView: View
    private val tipView: TextView
    private val closeButton: ImageView

    init {
        ReAnswerFlags.loadSetting(context)
        // With attachToRoot true, inflate returns this FrameLayout, so rootView is the view itself
        // with the layout added as its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_extensive_check_in_remind, this, true)
        tipView = rootView.findViewById(R.id.check_in_tip)
        closeButton = rootView.findViewById(R.id.close_remind)
        // Sets the shared closedByUser flag before hiding. Later fetches and refreshOnTime then
        // keep the banner hidden while enabled is true.
        closeButton.setOnClickListener {
            closedByUser = true
            visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The fetch starts from the constructor, not from onAttachedToWindow, so the request can
        // finish before the view is attached.
        fetchOnAttachIfEnabled()
    }

    /**
     * The practice page shows the reminder without its close button.
     */
    fun setCompactMode(compact: Boolean) {
        // Unlike setCloseButtonVisible, this leaves enabled alone, so the closedByUser checks
        // still apply.
        closeButton.visibility = if (compact) View.GONE else View.VISIBLE
    }

    /**
     * Today's listening time changed: once the required time is reached, the checkin status is
     * fetched again.
     */
    fun updateUsedTime(totalUsedTime: Long, requiredTime: Long) {
        // Equal values count as reached: 600 against 600 triggers a refresh, 599 does not.
        if (totalUsedTime >= requiredTime) refreshStatusIfNeeded()
    }

    private fun hideView() {
        visibility = View.GONE
    }

    /**
     * No request is made when the cached status is already HAVE_CHECKIN or when
     * ReAnswerFlags.loadSetting returns true. A null cache passes the first check because
     * TextUtils.equals of null and a non-null string is false.
     */
    private fun refreshStatusIfNeeded() {
        if (TextUtils.equals(checkinStatus?.status, "HAVE_CHECKIN")) return
        if (ReAnswerFlags.loadSetting(context)) return

        fetchCheckStatus()
    }

    private fun fetchCheckStatus() {
        val checkinService =
            ServiceRegistry.getInstance().getService(CheckinService::class.java)
        val disposableObservable = checkinService
            .getCheckinStatus(context)
        val checkInSettingObservable = ExtensiveService
            .getInstance(context)
            .getCheckInStatus()

        // zip emits only after both sources have emitted, and it errors if either source errors,
        // so the banner is decided from both results together.
        val zip = Observable.zip(
            disposableObservable,
            checkInSettingObservable
        ) { status: CheckinStatus, setting: ExtensiveApi.CheckInSetting ->
            Pair(status, setting)
        }
        // Requests run on the IO scheduler and callbacks arrive on the main thread, where
        // visibility and text can be changed.
        fetchSubscription = zip
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<Pair<CheckinStatus, ExtensiveApi.CheckInSetting>>() {
                // A reminder the user closed stays hidden; otherwise finished and auto shows the
                // auto text; finished, not auto and not checked in shows the go-checkin prompt;
                // every other combination hides the banner.
                override fun onSuccess(data: Pair<CheckinStatus, ExtensiveApi.CheckInSetting>) {
                    val autoCheckin = data.second.autoCheckin
                    val listenTaskFinished = data.second.listenTaskFinished
                    val haveCheckin = data.second.haveCheckin
                    // Example: listenTaskFinished true, autoCheckin false and haveCheckin true
                    // skip both show branches and hide the banner.
                    if (enabled && closedByUser) {
                        visibility = View.GONE
                    } else if (listenTaskFinished && autoCheckin) {
                        showAutoCheckinText()
                        visibility = View.VISIBLE
                    } else if (listenTaskFinished && !autoCheckin && !haveCheckin) {
                        showGoCheckinText()
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                    // applyStatus runs for a NOT_YET_CHECKIN status, or for any status when
                    // autoCheckin is set, whichever banner branch ran. Other statuses with
                    // autoCheckin false leave checkinStatus unchanged.
                    if (TextUtils.equals(
                            data.first.status,
                            "NOT_YET_CHECKIN"
                        ) || autoCheckin
                    ) {
                        applyStatus(data.first, autoCheckin)
                    }

                }

                // A failed request hides the banner rather than showing a stale prompt.
                override fun onFailure(e1: RespException?) {
                    visibility = View.GONE

                }
            })

        fetchSubscription = checkinService.getCheckinStatus(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<CheckinStatus>() {
                override fun onSuccess(data: CheckinStatus) {
                }
            })

    }

    /**
     * Builds a web intent with DefaultWebViewListener attached and starts it from this view's
     * context.
     */
    private fun openCheckinWebPage() {
        val intent = WebIntentBuilder(context)
            .url("https://web.example/grammy/checkin/listen-checkin?common_share=true")
            .listener(DefaultWebViewListener::class.java)
            .build()
        context.startActivity(intent)
    }

    /**
     * Returns when ReAnswerFlags.loadSetting is true. Otherwise it fetches only if
     * ReAnswerFlags.isEnabled(), which applyStatus sets to true only for NOT_YET_CHECKIN.
     */
    private fun fetchOnAttachIfEnabled() {
        if (ReAnswerFlags.loadSetting(context)) return
        if (ReAnswerFlags.isEnabled()) {
            fetchCheckStatus()
        }
    }

    /**
     * Each call creates a new LoadingDialog and replaces checkinDialog. The dialog shows in
     * onStart and is dismissed on both outcomes. Success opens the check-in page, failure toasts
     * the error message, and both hide the banner.
     */
    private fun requestManualCheckin() {
        val loadingDialog = LoadingDialog(context)
        checkinDialog = loadingDialog
        actionSubscription = ExtensiveService
            .getInstance(context)
            .checkInListen()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<JsonElement>() {
                override fun onStart() {
                    loadingDialog.showLoading()
                }

                override fun onSuccess(data: JsonElement?) {
                    loadingDialog.dismissDialog()
                    openCheckinWebPage()
                    visibility = View.GONE

                }

                override fun onFailure(e: RespException?) {
                    loadingDialog.dismissDialog()
                    Toast.makeText(context, e?.message, Toast.LENGTH_SHORT).show()
                    visibility = View.GONE

                }
            })
    }


    /**
     * The clickable span here only reports the click for analytics. The text is shown for
     * delayMillis before the banner hides itself.
     */
    private fun showAutoCheckinText() {
        tipView.setCompoundDrawables(null, null, null, null)
        val spannableString = SpannableStringBuilder(
            context.getString(R.string.home_extensive_auto_check_in)
        )
        val styleSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.color_ffe87e)
                ds.isUnderlineText = false
            }
        }
        // Span indices end before the second number, so 7 to 12 styles five characters. setSpan
        // throws if the resource text is shorter than 12 characters.
        spannableString.setSpan(styleSpan, 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tipView.text = spannableString
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        tipView.movementMethod = LinkMovementMethod.getInstance()
        // Each call posts one more hide without removing an earlier one, and onDetachedFromWindow
        // removes every pending post of hideRunnable.
        handler.postDelayed(hideRunnable,delayMillis)

    }

    /**
     * Unlike showAutoCheckinText, this keeps the compound drawables and schedules no hide, so the
     * prompt stays up until a fetch, a tap or the close button changes it.
     */
    private fun showGoCheckinText() {
        val spannableString = SpannableStringBuilder(
            context.getString(R.string.home_extensive_go_check_in)
        )
        val styleSpan = object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                requestManualCheckin()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, R.color.color_ffe87e)
                ds.isUnderlineText = false

            }
        }
        // Styles the three characters at indices 9 to 11. A tap there starts requestManualCheckin.
        spannableString.setSpan(styleSpan, 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tipView.text = spannableString
        tipView.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Caches the status and copies it into ReAnswerFlags. NOT_YET_CHECKIN enables the flag, marks
     * today done and posts SyncEvent. HAVE_CHECKIN disables it and marks today done only when
     * autoCheckin is set. Any other value disables it.
     */
    private fun applyStatus(status: CheckinStatus, autoCheckin: Boolean) {
        checkinStatus = status
        when (status.status) {
            "HAVE_CHECKIN" -> {
                ReAnswerFlags.setEnabled(false)
                if (autoCheckin) {
                    progressHelper.markTodayDone()
                }
            }

            "NOT_YET_CHECKIN" -> {
                ReAnswerFlags.setEnabled(true)
                progressHelper.markTodayDone()
                EventBusPoster.postEvent(SyncEvent())
            }

            else -> {
                ReAnswerFlags.setEnabled(false)
            }
        }
    }

    /**
     * Also sets enabled, so hiding the close button makes later fetches and refreshOnTime ignore
     * closedByUser.
     */
    fun setCloseButtonVisible(visible: Boolean) {
        enabled = visible
        closeButton.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Drops pending requests and the delayed hide so no callback touches a detached view, and
        // closes the loading dialog that a dropped check-in would have closed.
        fetchSubscription?.takeIf { !it.isUnsubscribed }?.unsubscribe()
        actionSubscription?.takeIf { !it.isUnsubscribed }?.unsubscribe()
        checkinDialog?.dismiss()
        handler.removeCallbacks(hideRunnable)

        super.onDetachedFromWindow()
    }


    /**
     * Stops when the user closed a closable reminder or when fewer tasks are finished than
     * required. For example, 3 of 3 goes on to refreshStatusIfNeeded, while 2 of 3 returns.
     */
    fun refreshOnTime(listenTaskFinishCount: Long, listenTaskCount: Long) {
        if (enabled && closedByUser) return
        if (listenTaskFinishCount < listenTaskCount) return
        refreshStatusIfNeeded()
    }


    /**
     * Refreshes only when the given status string differs from the cached one. With nothing
     * cached, any non-null status counts as different.
     */
    fun onStatusChanged(status: CheckinStatus) {
        if (!TextUtils.equals(status.status, checkinStatus?.status)) {
            refreshStatusIfNeeded()
        }
    }
}
