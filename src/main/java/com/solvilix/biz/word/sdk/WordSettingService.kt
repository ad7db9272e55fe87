/*
 * Gives the Intent that opens the word module's settings page.
 */
package com.solvilix.biz.word.sdk

import android.content.Context
import android.content.Intent

/**
 * 单词模块: 背单词设置页
 */
interface WordSettingService {
    fun createIntent(context: Context): Intent
}
