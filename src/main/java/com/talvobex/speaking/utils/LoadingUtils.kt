/*
 * Shows and hides a single LoadingDialog per instance, created on first use from the given
 * context. Both calls leave the dialog alone while the context is a finishing Activity.
 */
package com.talvobex.speaking.utils

import android.app.Activity
import android.content.Context
import ui.LoadingDialog

class LoadingUtils(private val mContext: Context) {
    private val loadingDialog by lazy {
        LoadingDialog(mContext)
    }

    fun dismissLoading() {
        if (!(mContext is Activity && mContext.isFinishing)) {
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }
    }

    fun showLoading(title: String?) {
        // A dialog that is already showing is closed and then shown again, so a second call
        // updates it. A null or empty title keeps the previous title.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        if (!title.isNullOrEmpty()) {
            loadingDialog.setTitle(title)
        }
        if (mContext is Activity && mContext.isFinishing) return
        loadingDialog.show()
    }
}
