/*
 * Puts the hint text into its view and hides the whole component when that text is empty.
 */
package com.solvilix.biz.homework.translation.components.hint

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent

/** 翻译的提示 (词汇和写作提示); 没有提示时不显示 */
class TranslationHintComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_translation_hint, gone) {

    fun bind(data: VModelTranslationHint) {
        find<TextView>(R.id.translation_hint_tv_content).text = data.hintContent
        // Hides the whole root. The text is still set, so a later bind with a hint shows it again.
        root.visibility = if (data.hintContent.isEmpty()) View.GONE else View.VISIBLE
    }
}
