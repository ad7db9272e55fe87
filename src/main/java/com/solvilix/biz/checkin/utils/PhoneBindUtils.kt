/*
 * Runs DiaryHandler's phone check with an empty confirm, so editing simply continues when a phone
 * is bound.
 */
package com.solvilix.biz.checkin.utils

import com.solvilix.biz.checkin.diary.DiaryHandler
import com.solvilix.biz.common.BizActivity

/**
 * 打开日记编辑时检查手机号绑定: 未绑定时提示去绑定, 取消则关掉编辑页
 */
fun checkPhoneBind(activity: BizActivity) {
    DiaryHandler(activity).handleEdit(object : DiaryHandler.Callback {
        override fun onCancel() {
            activity.finish()
        }

        override fun onConfirm() {
        }
    })
}
