/*
 * Shared helpers for resource colours, drawables and dp-to-pixel conversion.
 */
package com.solvilix.biz.exam.plan.common.utils.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * 备考计划页面取颜色, 图片和尺寸
 */
object DrawableUtils {

    /**
     * requireNotNull throws IllegalArgumentException when no drawable is returned.
     */
    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): Drawable = requireNotNull(ContextCompat.getDrawable(context, drawableRes))

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /**
     * Adding 0.5 rounds to the nearest pixel; for example, 1 dp at density 2.75 gives 3.25, which
     * becomes 3.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
