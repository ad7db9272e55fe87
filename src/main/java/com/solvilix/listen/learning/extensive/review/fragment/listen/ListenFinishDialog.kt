/*
 * Full-width dialog anchored to the bottom and shown when listening ends, offering restart and, if
 * a next callback is given, a next action. Construction inflates the layout, wires the buttons and
 * starts an asynchronous fetch of the user summary, whose sentence count is written into a text
 * view. The subscription lives in a field: detaching from the window cancels and clears it, and
 * reattaching fetches again only when it is null.
 */
package com.solvilix.listen.learning.extensive.review.fragment.listen

import rx.android.schedulers.AndroidSchedulers

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import logging.Logger
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.listen.R
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.model.UserSummary
import rx.Subscription
import rx.schedulers.Schedulers

/**
 * 听力结束Dialog
 */
class ListenFinishDialog(
    context: Context,
    private val onRestartClicked: () -> Unit,
    private val onNextClicked: (() -> Unit)?
) : Dialog(context, R.style.SolvilixBase_Dialog_NoTitle) {

    /**
     * Set to null only when detaching finds it still subscribed; otherwise it stays set and
     * reattaching skips the fetch.
     */
    private var summarySubscription: Subscription? = null

    init {
        setContentView(R.layout.dialog_layout_listen_finish)
        window?.let {
            val lp = it.attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.Solvilix_Listen_WindowBottomInAndOutStyle
            }
            // Assigning the modified attributes back to the window applies the bottom gravity,
            // full width and slide animation.
            it.attributes = lp
        }

        bindButtons()
        // Runs at construction, so the request starts before the dialog is shown.
        fetchUserSummary()
    }

    private fun fetchUserSummary() {
        val context = context
        // The request runs on the IO scheduler and results come back on the main thread, where the
        // handler updates a view.
        summarySubscription = ExtensiveService.getInstance(context).userSummary
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SBRespController.create(
                    context,
                    object : SBRespHandler<UserSummary>() {
                        override fun onSuccess(userSummary: UserSummary) {
                            val textView = findViewById<TextView>(R.id.tv_number_of_sentences)
                            textView.text = userSummary.listenSentenceCount.toString()
                        }

                        override fun onFailure(error: Throwable) {
                            // A failure is only logged; the count view keeps its value from the
                            // layout.
                            Logger.error("fetchUserSummary", error.toString())
                        }
                    }
                )
            )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // init has already set the field, so this refetches only after a detach has cleared it.
        if (summarySubscription == null) {
            fetchUserSummary()
        }
    }

    override fun onDetachedFromWindow() {
        summarySubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
                summarySubscription = null
            }
        }
        super.onDetachedFromWindow()
    }

    private fun bindButtons() {
        // With no next callback, the two-button container is hidden and only restart2 is wired;
        // otherwise restart2 is hidden and restart and next are wired.
        if (onNextClicked == null) {
            findViewById<View>(R.id.container_normal).visibility = View.GONE

            findViewById<TextView>(R.id.restart2).setOnClickListener {
                // Each button dismisses the dialog first and then runs its callback.
                this@ListenFinishDialog.dismiss()
                onRestartClicked.invoke()
            }
        } else {
            findViewById<View>(R.id.container_normal).visibility = View.VISIBLE
            findViewById<TextView>(R.id.restart2).visibility = View.GONE

            findViewById<TextView>(R.id.restart).setOnClickListener {
                this@ListenFinishDialog.dismiss()
                onRestartClicked.invoke()
            }

            findViewById<TextView>(R.id.next).setOnClickListener {
                this@ListenFinishDialog.dismiss()
                onNextClicked.invoke()
            }
        }
    }
}
