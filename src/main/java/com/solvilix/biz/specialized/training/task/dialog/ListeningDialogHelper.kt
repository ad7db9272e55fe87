/*
 * Shows a one-button alert about listening training. The button has no listener, so tapping it
 * just dismisses the dialog.
 */
package com.solvilix.biz.specialized.training.task.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * 第一次做听力阶段测试前的说明
 */
class ListeningDialogHelper(private val context: Context) {

    fun show() {
        AlertDialog.Builder(context)
            .setMessage("听力训练: 先听音频, 再选出正确答案; 做完一节后会有阶段测试")
            .setPositiveButton("知道了", null)
            .show()
    }
}
