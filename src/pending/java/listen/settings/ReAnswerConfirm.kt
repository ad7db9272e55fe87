/*
 * Stores re-answer choices per user in CacheHelper: one retry-mode number per user, and one
 * confirmed flag per user and lesson. The lesson key appends the user id and the lesson id with no
 * separator between them.
 */
package listen.settings

import android.content.Context
import ab.AccountHelper
import mi.CacheHelper

object ReAnswerConfirm {
    fun getRetryCount(context: Context?): Int {
        return CacheHelper.getInt(
            context, "key_confirm_re_answer_" + AccountHelper.getUserId(
                context
            ), 0
        )
    }

    fun isConfirmed(context: Context?, lessonId: String): Boolean {
        return CacheHelper.getBoolean(
            context,
            "key_confirm_re_answer_lesson_" + AccountHelper.getUserId(context) + lessonId, false
        )
    }

    fun setRetryMode(context: Context?, enabled: Boolean) {
        val str = AccountHelper.getUserId(context)
        // Enabled stores 1 and disabled stores 2, and getRetryCount returns 0 when nothing was
        // ever stored, which gives three states.
        val retryCount = if (enabled) 1 else 2
        CacheHelper.putInt(context, "key_confirm_re_answer_$str", retryCount)
    }

    fun setConfirmed(context: Context?, confirmed: Boolean, lessonId: String) {
        CacheHelper.putBoolean(
            context,
            "key_confirm_re_answer_lesson_" + AccountHelper.getUserId(context) + lessonId,
            confirmed
        )
    }
}
