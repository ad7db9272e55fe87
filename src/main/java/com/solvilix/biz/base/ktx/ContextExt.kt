/*
 * Small Context helpers: colour and drawable lookups through ContextCompat, dp to pixel
 * conversion, boolean flags kept in CacheHelper, run-once actions built on those flags, two-button
 * dialogs and directories created on demand. Many functions are aliases that forward to color,
 * drawable, dpToPx, runOnce or showAlertDialog.
 */
package com.solvilix.biz.base.ktx

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import cache.CacheHelper
import java.io.File

/**
 * 资源、尺寸、开关与确认框的 Context 扩展
 */
fun Context.color(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.drawable(drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

fun Context.colorOf(colorRes: Int): Int = color(colorRes)

fun Context.drawableOf(drawableRes: Int): Drawable? = drawable(drawableRes)

/**
 * Adds 0.5 before truncating so the result is rounded, e.g. 3dp at density 1.5 gives 4.5 + 0.5 =
 * 5px.
 */
fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun dp2px(context: Context, dp: Float): Int = context.dpToPx(dp)

/**
 * JvmName stops this extension from clashing on the JVM with the top-level dp2px(Context, Float),
 * which compiles to the same parameters. The other JvmName annotations in this file do the same.
 */
@JvmName("dp2pxOf")
fun Context.dp2px(dp: Float): Int = dpToPx(dp)

fun getCompatColor(context: Context, colorRes: Int): Int = context.color(colorRes)

fun getColorCompat(context: Context, colorRes: Int): Int = context.color(colorRes)

@JvmName("colorCompat")
fun Context.getColorCompat(colorId: Int): Int = color(colorId)

@JvmName("compatDrawable")
fun Context.getCompatDrawable(drawableRes: Int): Drawable = requireNotNull(drawable(drawableRes))

fun getCompatDrawable(context: Context, drawableRes: Int): Drawable? = context.drawable(drawableRes)

fun getDrawableCompat(context: Context, drawableRes: Int): Drawable? = context.drawable(drawableRes)

@JvmName("drawableCompat")
fun Context.getDrawableCompat(drawableId: Int): Drawable? = drawable(drawableId)

fun loadDrawable(context: Context, drawableRes: Int): Drawable? = context.drawable(drawableRes)

fun getBooleanPref(context: Context, key: String, defaultValue: Boolean): Boolean =
    CacheHelper.getBoolean(context, key, defaultValue)

fun putBooleanPref(context: Context, key: String, value: Boolean) {
    CacheHelper.putBoolean(context, key, value)
}

/**
 * 每个 key 的动作在这台设备上只做一次
 */
fun Context.runOnce(key: String, action: () -> Unit) {
    // The flag is written before the action runs, so an action that throws is not retried on the
    // next call.
    if (!getBooleanPref(this, key, false)) {
        putBooleanPref(this, key, true)
        action()
    }
}

/**
 * 两个按钮的提示框: 点哪个按钮做哪个动作, 之后关闭
 */
fun showAlertDialog(
    context: Context,
    message: String,
    positiveText: String,
    negativeText: String,
    onPositive: () -> Unit = {},
    onNegative: () -> Unit = {},
    title: String? = null,
    cancelable: Boolean = true
) {
    // Both buttons close the dialog after their callback runs. A null title shows no title.
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(positiveText) { _, _ -> onPositive() }
        .setNegativeButton(negativeText) { _, _ -> onNegative() }
        .show()
}

/**
 * 确认框: 点确认执行 confirm, 点取消只关闭
 */
fun showConfirmDialog(
    context: Context,
    title: String?,
    message: String,
    negative: String,
    positive: String,
    cancelable: Boolean,
    confirm: () -> Unit
) = showAlertDialog(context, message, positive, negative, onPositive = confirm, title = title, cancelable = cancelable)

/**
 * Positional arguments put confirmListener on the positive button and cancelListener on the
 * negative one.
 */
fun Context.showConfirmDialog(
    message: String,
    negative: String,
    positive: String,
    cancelListener: () -> Unit = {},
    confirmListener: () -> Unit
) = showAlertDialog(this, message, positive, negative, confirmListener, cancelListener)

/**
 * 确认框: 点否定按钮 (如 "退出") 时做 onNegative
 */
fun showConfirmDialog(
    context: Context,
    message: String,
    positive: String,
    negative: String,
    onNegative: () -> Unit = {}
) = showAlertDialog(context, message, positive, negative, onNegative = onNegative)

/**
 * 应用目录 (外部存储不可用时为内部存储) 下名为 name 的子目录, 不存在时先建好
 */
fun Context.getStorageDir(name: String): File {
    // Falls back to filesDir when getExternalFilesDir returns null. mkdirs also creates missing
    // parents, so "audio/name" builds both levels.
    val dir = File(getExternalFilesDir(null) ?: filesDir, name)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}

fun getDrawable(context: Context, drawableRes: Int): Drawable? = context.drawable(drawableRes)

/**
 * 只做一次 (如引导), 记在本地
 */
fun Context.showOnce(key: String, action: () -> Unit) = runOnce(key, action)

/**
 * 模块 name 的缓存目录 (应用缓存目录下的子目录), 不存在时先建好
 */
fun Context.getBizCacheDir(name: String): File {
    // Same as getStorageDir but under cacheDir, whose files the system may clear.
    val dir = File(cacheDir, name)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}

/**
 * 模块 name 的音频目录 (应用目录下), 不存在时先建好
 */
fun Context.audioDir(name: String): File = getStorageDir("audio/$name")

/**
 * 模块 name 的音频缓存目录 (应用缓存目录下), 不存在时先建好
 */
fun Context.audioCacheDir(name: String): File = getBizCacheDir("audio/$name")
