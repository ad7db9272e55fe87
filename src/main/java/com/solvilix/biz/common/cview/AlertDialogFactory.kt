/*
 * Gives Java and Kotlin callers one place to get an AlertDialog.Builder for a context.
 */
package com.solvilix.biz.common.cview

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * 应用统一样式的提示框
 */
object AlertDialogFactory {

    @JvmStatic
    fun builder(context: Context): AlertDialog.Builder = AlertDialog.Builder(context)
}
