/*
 * Hosts the exam plan home screen for the plan id passed through its intent, and leaves the screen
 * logic to a presenter. In onCreate the presenter gets its view, model and host, in that order,
 * and then has create() called on it. The plan is reloaded on every resume. Toolbar menu items
 * open the FAQ or notice page in a web page activity, or open the course download screen. The
 * presenter is destroyed together with the activity.
 */
package com.solvilix.biz.exam.plan.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.activity.ExamPlanWebPageActivity
import com.solvilix.biz.exam.plan.course.download.CourseDownloadActivity
import com.solvilix.biz.exam.plan.home.model.ExamPlanHomeModelImpl
import com.solvilix.biz.exam.plan.home.presenter.ExamPlanHomePresenter
import com.solvilix.biz.exam.plan.home.presenter.ExamPlanHomePresenterImpl
import com.solvilix.biz.exam.plan.home.view.ExamPlanHomeViewImpl

class ExamPlanHomeActivity : BizActivity() {

    /**
     * Nullable only because it is assigned inside the presenter's apply block; onCreateOptionsMenu
     * forces it non-null, which relies on onCreate having already run.
     */
    private var view: ExamPlanHomeViewImpl? = null
    private lateinit var presenter: ExamPlanHomePresenter
    private lateinit var planId: String

    companion object {
        private const val planIdKey = "key_extra_plan_id"
        private const val faqUrl = "https://www.vocab-app.example/testprepare/mobile/preparationFAQ"
        private const val noticeUrl = "https://www.vocab-app.example/testprepare/mobile/preparation-notices"

        fun createIntent(context: Context, planId: String): Intent {
            val i = Intent(context, ExamPlanHomeActivity::class.java)
            i.putExtra(planIdKey, planId)
            return i
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_home)

        // Throws IllegalArgumentException if the activity was started without the plan id extra,
        // so callers should build the intent with createIntent.
        planId = requireNotNull(intent.getStringExtra(planIdKey))

        // The view, model and host are all attached before create() is called.
        presenter = ExamPlanHomePresenterImpl().apply {
            view = ExamPlanHomeViewImpl(this@ExamPlanHomeActivity).also {
                this.attachView(it)
            }
            this.attachModel(ExamPlanHomeModelImpl(this@ExamPlanHomeActivity))
            this.attachHost(this@ExamPlanHomeActivity)
            this.create()
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading in onResume rather than onCreate refreshes the plan each time the user returns,
        // for example from the web page or download screen.
        presenter.loadPlan(planId)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return view?.inflateMenu(menu)!!
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.home_menu_faq -> startActivity(ExamPlanWebPageActivity.createIntent(this, faqUrl))
            R.id.home_menu_notice -> startActivity(ExamPlanWebPageActivity.createIntent(this, noticeUrl))
            R.id.home_menu_download -> {
                val downloadIntent = CourseDownloadActivity.buildIntent(
                        this, localDir = ".tp"
                )
                startActivity(downloadIntent)
            }
        }
        // The superclass is called for every item, including the ones handled above, and its
        // result is what gets returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }
}
