/*
 * Calls the exam-plan home view makes on its presenter. loadPlan renders the whole page, and
 * destroy cancels its pending requests.
 */
package com.solvilix.biz.exam.plan.home.presenter

import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel
import mvp.BaseView

/**
 * The exam-plan home's actions: loading the plan and the taps its view passes on.
 */
interface ExamPlanHomePresenter : BaseView {
    fun loadPlan(planId: String)
    fun onDialogCloseClick()
    /**
     * Only a tag equal to PopStatus.POP_CHECK_IN leads to a progress update and a reload; other
     * tags just close the dialog.
     */
    fun onDialogButtonClick(tag: Any?)
    fun onShareClick(rendering: ExamPlanHomeViewModel.PlanShareRendering)
    fun onNoticeClick(rendering: ExamPlanHomeViewModel.PlanNoticeRendering)
    fun onSearchScoreClick(rendering: ExamPlanHomeViewModel.PlanAppointmentScore)
    fun onExamTaskClick(rendering: ExamPlanHomeViewModel.ExamTaskRendering, index: Int)
    fun onEntranceClick(rendering: ExamPlanHomeViewModel.PlanEntranceRendering)
    fun openMarket(packageName: String)
    fun destroy()
}
