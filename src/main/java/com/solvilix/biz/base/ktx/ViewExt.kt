/*
 * Small View helpers for visibility, click debouncing, inflation and Glide image loading. Each
 * acts only on the view it is called on and keeps no shared state.
 */
@file:JvmName("ViewExtKt")

package com.solvilix.biz.base.ktx

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Maps true to VISIBLE and false to GONE; visible, visibleIf and setVisibleOrGone each delegate
 * here.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visible(visible: Boolean = true) = setVisible(visible)

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * 连点只算一次: 上一次点击后 500 毫秒内的点击不处理
 */
fun View.onSafeClick(action: (View) -> Unit) {
    // last lives in this closure, so each onSafeClick call gets its own clock; e.g. clicks at
    // 1000, 1300 and 1600 ms run action at 1000 and 1600 only, since 1300 is within 500 ms of
    // 1000.
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500) {
            last = now
            action(it)
        }
    }
}

fun onClick(view: View, action: (View) -> Unit) = view.setOnClickListener { action(it) }

/**
 * Passes this as parent so the layout params resolve against it, attaching only when attachToRoot
 * is true.
 */
fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/**
 * 按条件显示: 不显示时为 GONE
 */
fun View.visibleIf(visible: Boolean) = setVisible(visible)

fun View.setVisibleOrGone(visible: Boolean) = setVisible(visible)

/**
 * 用 Glide 把图片 (地址、文件或资源) 放进这个 ImageView
 */
fun android.widget.ImageView.loadImage(source: Any?) {
    com.bumptech.glide.Glide.with(this).load(source).into(this)
}

/**
 * 隐藏时仍占着位置
 */
fun View.setVisibleKeepLayout(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
