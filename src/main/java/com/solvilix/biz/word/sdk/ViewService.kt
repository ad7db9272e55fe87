/*
 * A view that the word module provides to other pages: attach gives it an activity, provideView
 * returns the view (possibly null), and release frees it.
 */
package com.solvilix.biz.word.sdk

import android.app.Activity
import android.view.View

/**
 * 单词模块提供给其他页面的一块视图; 由单词模块注册到 ServiceManager
 */
interface ViewService {
    fun attach(activity: Activity)
    fun provideView(): View?
    fun release()
}

/** 开始背单词的视图 */
interface StartViewService : ViewService

/** 今日已背完的视图 */
interface FinishViewService : ViewService
