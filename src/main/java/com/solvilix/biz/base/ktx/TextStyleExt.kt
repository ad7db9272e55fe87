@file:JvmName("TextStyleExtKt")

package com.solvilix.biz.base.ktx

import android.widget.TextView

/**
 * 标题文字: 加粗
 */
fun TextView.applyTextStyle() {
    paint.isFakeBoldText = true
}
