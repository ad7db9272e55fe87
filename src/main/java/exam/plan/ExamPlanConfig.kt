/*
 * Reads exam-plan settings from CacheHelper under keys scoped to the current user, e.g.
 * "exam_plan_42_level" for user 42. Level 1, which is also the default, maps to cet4; any other
 * level maps to cet6.
 */
package exam.plan

import com.solvilix.biz.common.AccountHelper
import android.content.Context
import cache.CacheHelper

object ExamPlanConfig {
    fun getLevel(context: Context): Int =
        CacheHelper.getInt(context, buildPrefKey(context, "level"), 1)

    fun getExamType(context: Context): String =
        if (getLevel(context) == 1) "cet4" else "cet6"

    fun getPlanId(context: Context): String =
        CacheHelper.getString(context, buildPrefKey(context, "plan_id"), "")

    fun buildPrefKey(context: Context, bizKey: String) =
        "exam_plan_${AccountHelper.getUserId(context)}_${bizKey}"
}
