/*
 * Loads the user's current word book: for a book id, which may be null, the listener hears
 * onLoading and then onLoaded with a Book.Out or null.
 */
package com.solvilix.biz.word.sdk

import android.app.Activity

/**
 * 单词模块: 用户当前的单词书
 */
interface WordBookService {
    fun attach(activity: Activity)
    fun fetch(bookId: String?, listener: Listener)

    interface Listener {
        fun onLoading()
        fun onLoaded(out: Book.Out?)
    }
}
