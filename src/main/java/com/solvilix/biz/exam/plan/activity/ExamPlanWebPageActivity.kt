package com.solvilix.biz.exam.plan.activity

import android.content.Context
import android.content.Intent
import com.solvilix.biz.web.SolvilixWebPageActivity

/**
 * Built minimally for the exam-plan home (the parked one waits in src/pending): the page at the url.
 */
class ExamPlanWebPageActivity : SolvilixWebPageActivity() {

    companion object {
        fun createIntent(context: Context, url: String): Intent {
            return SolvilixWebPageActivity.createIntentWithUrl(ExamPlanWebPageActivity::class.java, context, url)
        }
    }
}
