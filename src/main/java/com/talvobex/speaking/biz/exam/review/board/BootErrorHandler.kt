/*
 * Shows a short toast with the throwable's message, falling back to a fixed text when the error or
 * its message is null or empty.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

internal class BootErrorHandler(
        private val context: Context
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        val msg = e?.message

        Toast.makeText(context,
                if (TextUtils.isEmpty(msg)) "网络未知错误" else msg,
                Toast.LENGTH_SHORT)
                .show()
    }
}
