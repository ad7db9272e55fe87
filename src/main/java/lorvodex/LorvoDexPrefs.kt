/*
 * Stores the current daily-paper position (article, type, part, stage, plan, task) in CacheHelper
 * under account-scoped keys. Every getter and setter builds its key through buildPrefKey, and
 * getPageKey joins the stored values with the user id into one identifier. Unset strings read as
 * empty and unset ints as 0.
 */
package lorvodex

import com.solvilix.biz.common.AccountHelper
import android.content.Context
import cache.CacheHelper

object LorvoDexPrefs {
    fun getArticleId(context: Context): String {
        return CacheHelper.getString(context, buildPrefKey(context, "article_id"), "")
    }

    fun getArticleType(context: Context): Int {
        return CacheHelper.getInt(context, buildPrefKey(context, "article_type"), 0)
    }

    fun getPageKey(context: Context): String {
        val base = "pg." + AccountHelper.getUserId(context) + "." + getArticleId(context) + "." + getArticleType(context) + "." + getPartType(context) + "." + getStage(context)
        val planId = getPlanId(context)
        return if (planId.isBlank()) base else "$base.$planId"
    }

    fun getPartType(context: Context): Int {
        return CacheHelper.getInt(context, buildPrefKey(context, "part_type"), 0)
    }

    fun getPlanId(context: Context): String {
        return CacheHelper.getString(context, buildPrefKey(context, "plan_id"), "")
    }

    // Keys are scoped per account so different users keep separate progress
    fun buildPrefKey(context: Context, bizKey: String): String {
        // For user 42 and bizKey stage the key is pg_daily_paper_42_stage.
        return "pg_daily_paper_${AccountHelper.getUserId(context)}_$bizKey"
    }

    fun getStage(context: Context): Int {
        return CacheHelper.getInt(context, buildPrefKey(context, "stage"), 0)
    }

    fun getTaskId(context: Context): String {
        return CacheHelper.getString(context, buildPrefKey(context, "task_id"), "")
    }

    /**
     * This is also true when no type was ever stored, because the getter defaults to 0;
     * isStageZero behaves the same way.
     */
    fun isArticleTypeZero(context: Context): Boolean {
        return getArticleType(context) == 0
    }

    fun isStageZero(context: Context): Boolean {
        return getStage(context) == 0
    }

    fun setArticleId(context: Context, articleId: String) {
        CacheHelper.putString(context, buildPrefKey(context, "article_id"), articleId)
    }

    fun setArticleType(context: Context, articleType: Int) {
        CacheHelper.putInt(context, buildPrefKey(context, "article_type"), articleType)
    }

    fun setPartType(context: Context, partType: Int) {
        CacheHelper.putInt(context, buildPrefKey(context, "part_type"), partType)
    }

    fun setPlanId(context: Context, planId: String) {
        CacheHelper.putString(context, buildPrefKey(context, "plan_id"), planId)
    }

    fun setStage(context: Context, stage: Int) {
        CacheHelper.putInt(context, buildPrefKey(context, "stage"), stage)
    }

    fun setTaskId(context: Context, taskId: String) {
        CacheHelper.putString(context, buildPrefKey(context, "task_id"), taskId)
    }

    fun setTrainId(context: Context, planId: String) {
        CacheHelper.putString(context, buildPrefKey(context, "train_id"), planId)
    }
}
