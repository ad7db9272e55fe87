/*
 * Shows a no-title confirmation dialog with two buttons: the negative one cancels it, and the
 * positive one passes the dialog to the caller's callback.
 */
package com.talvobex.speaking.biz.selvodex.simulation.review

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.talvobex.speaking.databinding.DialogSimulationReviewRestartBinding
import com.solvilix.listen.R

class ReviewRestartDialog(
    context: Context,
    private val onPositiveClicked: (ReviewRestartDialog) -> Unit
) : Dialog(context, R.style.SolvilixBase_Dialog_NoTitle) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    DialogSimulationReviewRestartBinding.inflate(layoutInflater)
        .also {
          setContentView(it.root)
          it.negative.setOnClickListener {
            cancel()
          }
          // The positive button does not close the dialog itself; the callback gets the dialog and
          // must dismiss it if that is wanted.
          it.positive.setOnClickListener {
            onPositiveClicked.invoke(this)
          }
        }

    // Set after setContentView so the window spans the full width while keeping only its content's
    // height.
    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

  }
}
