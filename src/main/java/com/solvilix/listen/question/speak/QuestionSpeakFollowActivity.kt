package com.solvilix.listen.question.speak

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solvilix.biz.common.BizActivity
import com.solvilix.listen.R

/**
 * 练口语随版精听: 一道题的跟读页. For now only what its caller (NativeHrefListener) needs: the
 * intent that carries the question id, and the page's layout.
 */
class QuestionSpeakFollowActivity : BizActivity() {

    companion object {
        private const val EXTRA_QUESTION_ID = "question_id"

        fun createIntent(context: Context, questionId: String?): Intent {
            return Intent(context, QuestionSpeakFollowActivity::class.java)
                .putExtra(EXTRA_QUESTION_ID, questionId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_speak_follow)
    }
}
