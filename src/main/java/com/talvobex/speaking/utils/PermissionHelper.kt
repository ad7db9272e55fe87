/*
 * Shows an explanation dialog before a permission request. The two public entry points differ only
 * in which callback method runs when the user confirms; cancel just closes the dialog.
 */
package com.talvobex.speaking.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * 申请系统权限前先弹说明框; 用户确认后由回调发起系统申请, 取消则什么也不做.
 */
object PermissionHelper {

    interface PermissionCallback {
        /** showPermissionDialog 确认后 */
        fun onConfirm() {}

        /** requestPermission (存储写权限) 确认后 */
        fun requestWritePermission() {}
    }

    @JvmStatic
    fun showPermissionDialog(context: Context, @StringRes desc: Int, callback: PermissionCallback) {
        requestWithRationale(context, desc) { callback.onConfirm() }
    }

    @JvmStatic
    fun requestPermission(context: Context, @StringRes desc: Int, callback: PermissionCallback) {
        requestWithRationale(context, desc) { callback.requestWritePermission() }
    }

    @JvmStatic
    fun requestWithRationale(context: Context, @StringRes desc: Int, onConfirm: () -> Unit) {
        // The confirm action runs after the dialog is dismissed. Closing the dialog any other way
        // runs nothing.
        AlertDialog.Builder(context)
            .setMessage(desc)
            .setPositiveButton("去授权") { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
