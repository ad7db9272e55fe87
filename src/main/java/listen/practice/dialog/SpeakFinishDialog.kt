/*
 * Bottom-anchored dialog that shows a practice score and an action button, and fetches the user's
 * summary to fill in a sentence count. The constructor sets the layout and window attributes,
 * binds the score and button text, then starts the summary request. The request runs on the io
 * scheduler, and its result is applied on the main thread. Back and outside touches are disabled,
 * so the dialog closes only through the button, which dismisses it before invoking the optional
 * callback.
 */
package listen.practice.dialog

import rx.android.schedulers.AndroidSchedulers

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import logging.Logger
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.listen.R
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.model.UserSummary
import rx.schedulers.Schedulers

class SpeakFinishDialog(
    context: Context,
    private val score: Int,
    private val _actionText: String = "完成练习",
    private val callback: (() -> Unit)? = null
) :
    Dialog(context, com.arialyy.aria.R.style.SolvilixBase_Dialog_NoTitle) {
    init {
        setContentView(R.layout.dialog_layout_speak_finish)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.let {
            val attrs = it.attributes
            attrs.gravity = Gravity.BOTTOM
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.windowAnimations = R.style.Solvilix_Listen_WindowBottomInAndOutStyle
            it.attributes = attrs
        }
        // Both steps look up views, so they must follow setContentView.
        bindViews()
        loadUserSummary()
    }

    private fun loadUserSummary() {
        ExtensiveService.getInstance(context)
            .getUserSummary()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SBRespController.create(context, object : SBRespHandler<UserSummary>() {
                override fun onSuccess(userSummary: UserSummary) {
                    // The count arrives asynchronously, so this view shows whatever the layout
                    // holds until success; on failure the error is only logged.
                    findViewById<TextView>(R.id.tv_number_of_sentences).text = userSummary.speakSentenceCount.toString()
                }

                override fun onFailure(throwable: Throwable) {
                    Logger.error(
                        "fetchUserSummary",
                        throwable.toString()
                    )
                }
            }))
    }

    private fun bindViews() {
        val tvFinish = findViewById<TextView>(R.id.tv_finish)
        val tvScore = findViewById<TextView>(R.id.tv_score)
        tvScore.text = score.toString()
        tvFinish.text = _actionText
        tvFinish.setOnClickListener {
            dismiss()
            callback?.invoke()
        }
    }
}
