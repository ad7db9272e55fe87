package com.solvilix.biz.exam.plan.common.util.res

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object DrawableUtils {
    fun color(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    fun drawable(context: Context, id: Int): Drawable = ContextCompat.getDrawable(context, id)!!

    /**
     * Runs the block only the first time the key is seen (kept in the app's preferences).
     */
    fun runOnce(context: Context, key: String, block: () -> Unit) {
        val prefs = context.getSharedPreferences("biz_exam_plan_once", Context.MODE_PRIVATE)
        if (!prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).apply()
            block()
        }
    }
}
