/*
 * Turns a click on one exam task into navigation chosen by the task's type. Plan and level tasks
 * are handed to the presenter found from the home view. Course video tasks start the video
 * activity directly with the task's object and task ids.
 */
package com.solvilix.biz.exam.plan.home.view

import android.view.View
import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel

internal class ExamTaskAction(
        private val receiverModel: ExamPlanHomeViewModel,
        private val examTask: ExamPlanHomeViewModel.ExamTaskRendering,
        private val index: Int,
        private val homeView: ExamPlanHomeViewImpl,
        private val viewModel: ExamPlanHomeViewModel,
        ) {
    operator fun invoke(view: View) {
        // Task types other than these three match no branch, so the click does nothing.
        when (examTask.taskType) {
            ExamPlanHomeViewModel.TASK_TYPE_PLAN -> {
                // Because of the safe call, nothing opens when no presenter is returned.
                getPresenter(homeView)?.openTask(getPlanId(homeView), examTask.taskType)
            }

            ExamPlanHomeViewModel.TASK_TYPE_LEVEL -> {
                getPresenter(homeView)?.openLevel(viewModel.level)
            }

            ExamPlanHomeViewModel.TASK_TYPE_COURSE_VIDEO -> {
                getActivity(homeView).startActivity(
                    CourseVideoActivity.createIntent(
                        getActivity(homeView),
                        examTask.objectsId,
                        examTask.taskId
                    )
                )
            }
        }
    }
}
