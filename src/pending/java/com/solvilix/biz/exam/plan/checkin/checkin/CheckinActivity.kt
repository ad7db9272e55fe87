/*
 * Shows the check-in state of an exam plan. onCreate reads a cached planId and level, creates the
 * check-in component and a retry handler, then loads the status. createCheckInRequest uses the
 * cached plan when it is valid. Otherwise it fetches the camp entrance and the user plan online,
 * stores them, and only then requests the check-in. A status of 0 opens a web page and closes this
 * screen, and a status of 2 binds the component. The planId and level fields are written by the
 * online path and read by the web URL and the component.
 */
package com.solvilix.biz.exam.plan.checkin.checkin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solvilix.biz.base.ktx.None
import com.solvilix.biz.base.ktx.Option
import com.solvilix.biz.base.ktx.Some
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.formatDate
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.helper.ErrorHandler
import com.solvilix.biz.common.cview.IndicatorWrapper
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.checkin.checkin.factory.CheckinIntentFactory
import com.solvilix.biz.exam.plan.checkin.checkin.components.checkin.CheckinComponent
import com.solvilix.biz.exam.plan.common.api.CampApi
import com.solvilix.biz.exam.plan.common.api.CourseApi
import com.solvilix.biz.exam.plan.common.api.model.CheckinStatus
import com.solvilix.biz.exam.plan.common.helper.CampHelper
import com.solvilix.biz.exam.plan.web.ExamPlanWebViewListener
import com.solvilix.biz.misc.log.Logger
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.ui.cview.indicator.IndicatorFailureListener
import rx.Observable
import java.util.Date
import java.util.Locale

class CheckinActivity : BizActivity() {

    /**
     * A value of 0 counts as no cached level. Together with a blank planId check, it forces the
     * online lookup.
     */
    private var level = 0
    private var planId = ""
    private lateinit var mCmpCheckIn: CheckinComponent

    companion object CheckinLauncher {
        @JvmStatic
        fun createIntent(context: Context, bizType: String = "biz_type_test_prepare"): Intent {
            return Intent(context, CheckinActivity::class.java).apply {
                putExtra("key_biz_type", bizType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_checkin)
        // Without a launch intent the screen stays on the bare layout and nothing is loaded.
        if (intent == null) return

        // 初始化
        CampHelper.extract(this).let {
            planId = it.first
            level = it.second
        }
        // The component has to exist before loadCheckIn runs, because a status of 2 binds it.
        initCheckInComponent()
        setupFailureHandler()
        loadCheckIn()
    }

    private fun setupFailureHandler() {
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener(object : IndicatorFailureListener {
            override fun onHandleFailure() {
                // A retry goes through the plan validity check again. If an earlier attempt saved
                // the plan and then failed on fetchCheckin, the saved plan is reused.
                loadCheckIn()
            }
        })
    }

    private fun initCheckInComponent() {
        mCmpCheckIn = CheckinComponent(this, findViewById(R.id.check_in_view_root))
    }

    private fun loadCheckIn() {
        // Loading is shown on every call, retries included. Success switches to content before the
        // status is handled, and failure switches to the failure view.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        createCheckInRequest().bindToLifecycle(this).subscribeBy(
                {
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                    handleCheckinStatus(it)
                },
                {
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
                    ErrorHandler.handle(it)
                }
        )
    }

    private fun createCheckInRequest(): Observable<CheckinStatus> {
        // 本地缓存的计划无效时，先在线获取计划再请求打卡状态
        val request: Option<Observable<CheckinStatus>> = if (planId.isBlank() || level == 0) {
            Logger.log(TAG, "planId and level is invalid, fail back to request online!")
            Some(CourseApi.getInstance(this).fetchCampEntrance()
                    .flatMap { CourseApi.getInstance(this).fetchUserPlan(it.planId) }
                    .flatMap {
                        // These writes happen inside the stream, so the fields change only after
                        // fetchUserPlan emits. handleCheckinStatus later reads the updated values.
                        planId = it.planId
                        level = it.level
                        // Persisting the plan lets later loads skip the online lookup.
                        CampHelper.save(this, planId, level)
                        CampApi.getInstance(this).fetchCheckin(planId)
                    })
        }
        else {
            None
        }
        return when (request) {
            is None -> CampApi.getInstance(this).fetchCheckin(planId)
            is Some -> request.value
        }
    }

    private fun handleCheckinStatus(status: CheckinStatus) {
        // Only statuses 0 and 2 are handled. Any other value leaves the content view shown with
        // nothing bound.
        when (status.status) {
            0 -> {
                // The web page receives planId, level and today's date formatted by formatDate.
                // This screen then finishes, so back navigation skips it.
                startActivity(WebIntentBuilder(this)
                        .url(String.format(Locale.US, "https://web.learning.example/tp-camp/process/oops?plan_id=%s&level=%s&date=%s",
                                planId, "$level", formatDate(Date())))
                        .listener(ExamPlanWebViewListener::class.java)
                        .build())
                finish()
            }

            // The factory builds the component's data from the status, this activity and the
            // current planId.
            2 -> mCmpCheckIn.bind(CheckinIntentFactory.create(status, this, planId))
        }
    }

    override fun onDestroy() {
        // Releases the component before the activity's own teardown.
        mCmpCheckIn.destroy()
        super.onDestroy()
    }

}
