/*
 * Rendering, the error and content states, and the pages a home tap can open: the word page or
 * app, the level-up home, a course video, or a link.
 */
package com.solvilix.biz.exam.plan.home.view

import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel

/**
 * What the exam-plan home's presenter asks of its view.
 */
interface ExamPlanHomeView {
    fun renderExamPreparePlan(model: ExamPlanHomeViewModel?)
    fun openElevatorHome(writeId: String?)
    fun openWordActivity(pageType: Int)
    fun openWordsApp()
    fun openCourseVideo(courseId: String, taskId: String)
    fun openUrl(url: String?)
    fun syncWordStates()
    fun showError()
    fun showContent()
}
