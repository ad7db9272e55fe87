@file:JvmName("ContextExt2Kt")

package com.solvilix.biz.base.ktx

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import cache.CacheHelper

fun Context.getColorCompat(colorId: Int): Int = ContextCompat.getColor(this, colorId)

fun Context.getDrawableCompat(drawableId: Int): Drawable? = ContextCompat.getDrawable(this, drawableId)

fun Context.dp2px(dp: Float): Int = dpToPx(dp)

fun getBooleanPref(context: Context, key: String, defaultValue: Boolean): Boolean =
    CacheHelper.getBoolean(context, key, defaultValue)

fun putBooleanPref(context: Context, key: String, value: Boolean) {
    CacheHelper.putBoolean(context, key, value)
}

/**
 * 每个 key 的动作在这台设备上只做一次
 */
fun Context.runOnce(key: String, action: () -> Unit) {
    if (!CacheHelper.getBoolean(this, key, false)) {
        CacheHelper.putBoolean(this, key, true)
        action()
    }
}

/**
 * 确认框: 点否定按钮 (如 "退出") 时做 onNegative
 */
fun showConfirmDialog(
    context: Context,
    message: String,
    positive: String,
    negative: String,
    onNegative: () -> Unit = {}
) {
    AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(positive, null)
        .setNegativeButton(negative) { _, _ -> onNegative() }
        .show()
}

fun showAlertDialog(
    context: Context,
    message: String,
    positiveText: String,
    negativeText: String,
    onPositive: () -> Unit = {},
    onNegative: () -> Unit = {}
) {
    AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> onPositive() }
        .setNegativeButton(negativeText) { _, _ -> onNegative() }
        .show()
}
