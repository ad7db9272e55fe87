/*
 * Builds the exam-plan camp screen from one inflated layout and splits it into banner, score,
 * daily-task and popup components. Construction inflates the layout, creates the components, wires
 * their click callbacks and queues a one-time guide. The presenter later pushes data through
 * bindExamPlan, which maps the wrapper, or its userPlan, into a model for each component. Most
 * callbacks open a URL in a web screen that uses the exam web layout and listener. The others
 * start native activities, launch another app, or use the training SDK's intent. The components
 * are lateinit, so they must exist before initEvents or bindExamPlan touches them.
 */
package com.solvilix.biz.exam.plan.home.camp.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.base.ktx.runOnce
import com.solvilix.biz.common.UserCache
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.checkin.checkin.CheckinActivity
import com.solvilix.biz.exam.plan.common.helper.AppLauncher
import com.solvilix.biz.exam.plan.common.helper.ExamPlanGuideHelper
import com.solvilix.biz.exam.plan.common.helper.StatsHelper
import com.solvilix.biz.exam.plan.course.VideoCourseActivity
import com.solvilix.biz.exam.plan.home.camp.presenter.CampPresenter
import com.solvilix.biz.exam.plan.home.camp.view.mapper.BannerMapper
import com.solvilix.biz.exam.plan.home.camp.view.mapper.CheckPopupMapper
import com.solvilix.biz.exam.plan.home.camp.view.mapper.CheckScoreMapper
import com.solvilix.biz.exam.plan.home.camp.view.mapper.DailyTasksMapper
import com.solvilix.biz.exam.plan.home.camp.view.components.banner.BannerComponent
import com.solvilix.biz.exam.plan.home.camp.view.components.checkpopup.CheckPopupComponent
import com.solvilix.biz.exam.plan.home.camp.view.components.checkscore.CheckScoreComponent
import com.solvilix.biz.exam.plan.home.camp.view.components.dailytasks.DailyTasksComponent
import com.solvilix.biz.exam.plan.home.thiz.view.viewmodel.ExamPlanWrapper
import com.solvilix.biz.exam.plan.web.ExamPlanWebViewListener
import com.solvilix.biz.exam.plan.words.ExamPlanWordActivity
import com.solvilix.biz.specialized.training.sdk.TrainingSdkRouter
import com.solvilix.biz.web.WebIntentBuilder

class CampViewImpl(
    activity: Activity
) : SBMvpView<CampPresenter>(activity), CampView {

    /**
     * All four are assigned in initComponents, which init calls. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bannerComponent: BannerComponent
    private lateinit var checkScoreComponent: CheckScoreComponent
    private lateinit var dailyTasksComponent: DailyTasksComponent
    private lateinit var checkPopupComponent: CheckPopupComponent

    /**
     * This is inflated with no parent view. Kotlin runs property initializers and init blocks in
     * textual order, so this must stay above init for initComponents to find its children.
     */
    @SuppressLint("InflateParams")
    private val rootView: View =
        LayoutInflater.from(activity).inflate(R.layout.biz_exam_plan_layout_camp, null)

    /**
     * Components must be created before initEvents attaches listeners to them, or the lateinit
     * access fails.
     */
    init {
        initComponents()
        initEvents()
    }

    private fun initComponents() {
        bannerComponent =
            BannerComponent(y(), rootView.findViewById<LinearLayout>(R.id.camp_banner_view_root))
        checkScoreComponent =
            CheckScoreComponent(y(), rootView.findViewById<LinearLayout>(R.id.camp_daily_tasks_view_root), false)
        dailyTasksComponent =
            DailyTasksComponent(y(), rootView.findViewById<LinearLayout>(R.id.camp_daily_tasks_view_root), false)
        checkPopupComponent =
            CheckPopupComponent(y(), rootView.findViewById<LinearLayout>(R.id.camp_daily_tasks_view_root), false)
        // This is called last so the guide is queued only after every component has been built
        // from rootView.
        showGuideAfterLayout()
    }

    private fun initEvents() {
        bannerComponent.setEvents {
            onStudyCardClick {
                WebIntentBuilder(y())
                    .url(it)
                    .layout(R.layout.biz_exam_plan_activity_exam_web)
                    .listener(ExamPlanWebViewListener::class.java)
                    .build()
                    .also {
                        y().startActivity(it)
                    }
            }
        }
        checkScoreComponent.setEvents {
            onQScoreClick {
                // The click is logged with the current user id before the score page opens.
                StatsHelper.logUserEvent(y(), "click_access", UserCache.userIdStr(y()))
                WebIntentBuilder(y())
                    .url(it)
                    .layout(R.layout.biz_exam_plan_activity_exam_web)
                    .listener(ExamPlanWebViewListener::class.java)
                    .build()
                    .also {
                        y().startActivity(it)
                    }
            }
        }
        dailyTasksComponent.setEvents {
            onTrainingClick {
                // The training screen's intent comes from whatever service is registered for
                // TrainingSdkRouter, not from a direct activity class.
                val intent = ServiceManager.instance().getService(TrainingSdkRouter::class.java)
                    .createIntent(y())
                y().startActivity(intent)
            }
            onSentenceLevelClick {
                // AppLauncher receives the package name plus a callback block. Inside that block,
                // onWordPractice opens the in-app word screen with the value it is given.
                AppLauncher.launch(y(), "com.solvilix.sentence") {
                    onWordPractice {
                        y().startActivity(
                            ExamPlanWordActivity.createIntent(
                                y(),
                                it
                            )
                        )
                    }
                }
            }
            onCourseClick {
                y().startActivity(VideoCourseActivity.newIntent(y(), it))
            }
            // This callback receives both the page URL and the plan id. The plan id is logged as
            // the event value before the page opens.
            onDeskMateClick { url, planId ->
                StatsHelper.logEvent(y(), "icon_more_click", planId)
                WebIntentBuilder(y())
                    .url(url)
                    .layout(R.layout.biz_exam_plan_activity_exam_web)
                    .listener(ExamPlanWebViewListener::class.java)
                    .build()
                    .also {
                        y().startActivity(it)
                    }
            }
        }
        checkPopupComponent.setEvents {
            onDebrisClick {
                WebIntentBuilder(y())
                    .url(it)
                    .layout(R.layout.biz_exam_plan_activity_exam_web)
                    .listener(ExamPlanWebViewListener::class.java)
                    .build()
                    .also {
                        y().startActivity(it)
                    }
            }
            onCheckinClick {
                y().startActivity(CheckinActivity.createIntent(y()))
            }
            onHabitAwardClick {
                // A blank string, whether empty or whitespace only, makes the click do nothing
                // instead of opening a web page with no address.
                if (it.isNotBlank()) {
                    WebIntentBuilder(y())
                        .url(it)
                        .layout(R.layout.biz_exam_plan_activity_exam_web)
                        .listener(ExamPlanWebViewListener::class.java)
                        .build()
                        .also {
                            y().startActivity(it)
                        }
                }
            }
        }
    }

    /**
     * The banner and score mappers use only userPlan, while the daily-task and popup mappers take
     * the whole wrapper. Each call re-maps and rebinds all four components.
     */
    override fun bindExamPlan(examPlanWrapper: ExamPlanWrapper) {
        bannerComponent.bind(BannerMapper.map(examPlanWrapper.userPlan, y()))
        checkScoreComponent.bind(
            CheckScoreMapper.map(
                examPlanWrapper.userPlan,
                y()
            )
        )
        dailyTasksComponent.bind(
            DailyTasksMapper.map(
                examPlanWrapper,
                y()
            )
        )
        checkPopupComponent.bind(
            CheckPopupMapper.map(
                examPlanWrapper,
                y()
            )
        )
    }

    private fun showGuideAfterLayout() {
        // Posting to the root view's queue defers building the guide until after construction
        // returns, instead of doing it inside init.
        rootView.post {
            val view =
                LayoutInflater.from(y()).inflate(R.layout.biz_exam_plan_layout_guide_home, null)
            // set the underline in exit button
            view.findViewById<TextView>(R.id.guide_home_view_exit).paint.apply {
                // Assigning flags replaces every existing paint flag, including anti-aliasing, so
                // anti-aliasing has to be turned on again on the next line.
                flags = Paint.UNDERLINE_TEXT_FLAG
                isAntiAlias = true
            }
            ExamPlanGuideHelper().apply {
                // The key includes the user id, so each user on the device sees the guide once;
                // runOnce runs the block only the first time for that key.
                y().runOnce("SHOW_EXAM_PLAN_HOME_GUIDE_${UserCache.userIdStr(y())}") {
                    show(y(), view, view.findViewById<TextView>(R.id.guide_home_view_exit))
                }
            }
        }
    }

    /**
     * This returns the single view inflated at construction, which holds every component's
     * container.
     */
    override fun getRootView(): View {
        return rootView
    }
}
