/*
 * Builds the user tab's view and routes its clicks to other screens. The constructor inflates one
 * layout, creates three components on it, and then attaches their click callbacks. That order
 * matters because the callbacks are set on lateinit fields that initComponents assigns.
 * showExamPlan turns the plan's userPlan into data for each component through its own mapper and
 * binds it. Most clicks open a web page with the same exam web layout and ExamPlanWebViewListener,
 * and a few log a stats event first.
 */
package com.solvilix.biz.exam.plan.home.user.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View

import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.broadcast.sdk.BroadcastService
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.helper.StatsHelper
import com.solvilix.biz.exam.plan.home.thiz.view.viewmodel.ExamPlanWrapper
import com.solvilix.biz.exam.plan.home.user.presenter.UserPresenter
import com.solvilix.biz.exam.plan.home.user.view.mapper.ExtraFeatureDataMapper
import com.solvilix.biz.exam.plan.home.user.view.mapper.MineZoneDataMapper
import com.solvilix.biz.exam.plan.home.user.view.mapper.ProfileDataMapper
import com.solvilix.biz.exam.plan.home.user.view.components.extrafeature.ExtraFeatureComponent
import com.solvilix.biz.exam.plan.home.user.view.components.minezone.MineZoneComponent
import com.solvilix.biz.exam.plan.home.user.view.components.profile.ProfileComponent
import com.solvilix.biz.exam.plan.lecture.LectureSheetActivity
import com.solvilix.biz.exam.plan.paper.home.CetPaperHomeActivity
import com.solvilix.biz.exam.plan.web.ExamPlanWebViewListener
import com.solvilix.biz.web.WebIntentBuilder

class UserViewImpl(activity: Activity) : SBMvpView<UserPresenter>(activity), UserView {

  /**
   * Inflated once in init and handed out unchanged by getViewRoot.
   */
  private val viewRoot: View

  /**
   * Assigned in initComponents, so reading it before the constructor finishes would throw
   * UninitializedPropertyAccessException.
   */
  private lateinit var profileComponent: ProfileComponent

  private lateinit var extraFeatureComponent: ExtraFeatureComponent

  private lateinit var mineZoneComponent: MineZoneComponent

  init {
    // Inflates with a null parent, so the layout root is not attached to anything here.
    viewRoot = LayoutInflater.from(activity).inflate(R.layout.biz_exam_plan_layout_user, null)

    // initComponents has to run before initEvents, because initEvents calls setListener on the
    // components it creates.
    initComponents()
    initEvents()
  }

  private fun initComponents() {
    // All three components get the same view, the one found by user_mine_view_root, along with the
    // same false flag.
    profileComponent = ProfileComponent(activity,
                                        viewRoot.findViewById(R.id.user_mine_view_root),
                                        false)
    extraFeatureComponent = ExtraFeatureComponent(activity,
                                                  viewRoot.findViewById(R.id.user_mine_view_root),
                                                  false)
    mineZoneComponent = MineZoneComponent(activity,
                                          viewRoot.findViewById(R.id.user_mine_view_root),
                                          false)
  }

  private fun initEvents() {
    // Each callback receives values from the component, such as a URL or a planId, and launches a
    // screen from the activity.
    profileComponent.setListener {
      onStudyProgressClick {
        studyProgressUrl, planId ->
        StatsHelper.logClick(activity, "learning_process_click", planId)
        activity.startActivity(WebIntentBuilder(activity).url(studyProgressUrl).layout(
            R.layout.biz_exam_plan_activity_exam_web).listener(
            ExamPlanWebViewListener::class.java).build())
      }
      onCareClick {
        careUrl ->
        activity.startActivity(WebIntentBuilder(activity).url(careUrl).layout(R.layout.biz_exam_plan_activity_exam_web).listener(ExamPlanWebViewListener::class.java).build())
      }
    }
    extraFeatureComponent.setListener {
      onCetPaperClick {
        planId ->
        activity.startActivity(CetPaperHomeActivity.newIntent(activity, planId))
      }
      onBroadcastClick {
        planId ->
        val intent = ServiceManager.getInstance().getService(
            BroadcastService::class.java).createIntent(activity, planId)
        activity.startActivity(intent)
      }
    }
    mineZoneComponent.setListener {
      onCourseClick {
        courseUrl ->
        activity.startActivity(WebIntentBuilder(activity).url(courseUrl).layout(
            R.layout.biz_exam_plan_activity_exam_web).listener(
            ExamPlanWebViewListener::class.java).build())
      }
      onLectureClick {
        planId ->
        activity.startActivity(LectureSheetActivity.newIntent(activity,planId))
      }
      onGrammarHelpClick {
        grammarHelpUrl, planId ->
        StatsHelper.logClick(activity, "grammar_helper_click", planId)
        activity.startActivity(WebIntentBuilder(activity).url(grammarHelpUrl).layout(
            R.layout.biz_exam_plan_activity_exam_web).listener(
            ExamPlanWebViewListener::class.java).build())
      }
      onIncomeClick {
        incomeUrl ->
        if(incomeUrl.isNotBlank()) {
          activity.startActivity(WebIntentBuilder(activity).url(incomeUrl).layout(
              R.layout.biz_exam_plan_activity_exam_web).listener(
              ExamPlanWebViewListener::class.java).build())
        }
      }
    }
  }

  override fun showExamPlan(examPlanData: ExamPlanWrapper) {
    val userPlan = examPlanData.userPlan
    // The profile and mine zone mappers also receive the activity, while the extra feature mapper
    // gets only the userPlan.
    profileComponent.bind(ProfileDataMapper.map(userPlan, activity))
    extraFeatureComponent.bind(ExtraFeatureDataMapper.map(examPlanData.userPlan))
    mineZoneComponent.bind(MineZoneDataMapper.map(examPlanData.userPlan, activity))
  }

  /**
   * Returns the root inflated in init; nothing in this class attaches it to a parent.
   */
  override fun getViewRoot(): View {
    return viewRoot
  }
}
