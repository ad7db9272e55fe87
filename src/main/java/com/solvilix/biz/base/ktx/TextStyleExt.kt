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

/**
 * 主要文字 (提示、主按钮): 加粗
 */
fun TextView.applyPrimaryStyle() = applyTextStyle()

/**
 * 次要文字 (如 "返回首页"): 常规字重
 */
fun TextView.applySecondaryStyle() {
    paint.isFakeBoldText = false
}
