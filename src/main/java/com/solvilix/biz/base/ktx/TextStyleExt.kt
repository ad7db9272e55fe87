@file:JvmName("TextStyleExtKt")

package com.solvilix.biz.base.ktx

import android.widget.TextView

/**
 * 标题文字: 加粗
 */
fun TextView.applyTextStyle() {
    paint.isFakeBoldText = true
}

/**
 * 小节标签 (如 "简介"): 加粗
 */
fun TextView.applyLabelStyle() = applyTextStyle()
