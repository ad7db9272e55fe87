/*
 * Enables the words-comment feature only when the cached plan for its experiment key is exactly
 * "wordscomment"; the read and reset both pass "nowordscomment" as default.
 */
package abtest

import android.content.Context
import app.abtest.AbTestUtils

object ContextFlagChecker {
    fun isWordsCommentEnabled(context: Context): Boolean =
        "wordscomment" == AbTestUtils.getCachedPlan(context, EXPERIMENT_KEY, GROUP_NO_WORDS_COMMENT)

    fun reset(context: Context) {
        AbTestUtils.loadPlanWithFallback(context, EXPERIMENT_KEY, GROUP_NO_WORDS_COMMENT)
    }

    private const val EXPERIMENT_KEY = "burzsi"
    private const val GROUP_NO_WORDS_COMMENT = "nowordscomment"
}
