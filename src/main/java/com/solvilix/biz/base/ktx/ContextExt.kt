package com.solvilix.biz.base.ktx

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import java.io.File

/**
 * 资源、尺寸与确认框的 Context 扩展
 */
fun Context.color(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.drawable(drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

fun Context.colorOf(colorRes: Int): Int = color(colorRes)

fun Context.drawableOf(drawableRes: Int): Drawable? = drawable(drawableRes)

fun Context.dpToPx(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

fun dp2px(context: Context, dp: Float): Int = context.dpToPx(dp)

fun getCompatColor(context: Context, colorRes: Int): Int = context.color(colorRes)

fun getColorCompat(context: Context, colorRes: Int): Int = context.color(colorRes)

@JvmName("compatDrawable")
fun Context.getCompatDrawable(drawableRes: Int): Drawable = requireNotNull(drawable(drawableRes))

fun getCompatDrawable(context: Context, drawableRes: Int): Drawable? = context.drawable(drawableRes)

fun getDrawableCompat(context: Context, drawableRes: Int): Drawable? = context.drawable(drawableRes)

fun loadDrawable(context: Context, drawableRes: Int): Drawable? = context.drawable(drawableRes)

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
) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setNegativeButton(negative, null)
        .setPositiveButton(positive) { _, _ -> confirm() }
        .show()
}

fun Context.showConfirmDialog(
    message: String,
    negative: String,
    positive: String,
    cancelListener: () -> Unit = {},
    confirmListener: () -> Unit
) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setNegativeButton(negative) { _, _ -> cancelListener() }
        .setPositiveButton(positive) { _, _ -> confirmListener() }
        .show()
}

/**
 * 应用目录 (外部存储不可用时为内部存储) 下名为 name 的子目录, 不存在时先建好
 */
fun Context.getStorageDir(name: String): File {
    val dir = File(getExternalFilesDir(null) ?: filesDir, name)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir
}
