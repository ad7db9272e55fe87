/*
 * The word book's progress view: it is attached to an activity, refreshed, and provided either as
 * is or for a given Book.Out.
 */
package com.solvilix.biz.word.sdk

import android.app.Activity
import android.view.View

/**
 * 单词模块: 单词书的进度视图
 */
interface WordInfoService {
    fun attach(activity: Activity)
    fun refresh()
    fun provideView(): View?
    fun provideView(out: Book.Out): View?
    fun release()
}
