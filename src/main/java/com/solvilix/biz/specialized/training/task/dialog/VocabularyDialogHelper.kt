/*
 * Shows a one-button alert about vocabulary training. The button has no listener, so tapping it
 * just dismisses the dialog.
 */
package com.solvilix.biz.specialized.training.task.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * 第一次做词汇阶段测试前的说明
 */
class VocabularyDialogHelper(private val context: Context) {

    fun show() {
        AlertDialog.Builder(context)
            .setMessage("词汇训练: 选出单词的正确释义; 做完一节后会有阶段测试")
            .setPositiveButton("知道了", null)
            .show()
    }
}
