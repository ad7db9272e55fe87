/*
 * On click, opens the entrance's jump URL in a web page activity started from the home view's
 * activity.
 */
package com.solvilix.biz.exam.plan.home.view

import android.view.View
import com.solvilix.biz.exam.plan.activity.ExamPlanWebPageActivity
import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel

internal class PlanEntranceAction(
    private val entranceRendering: ExamPlanHomeViewModel.PlanEntranceRendering,
    private val homeView: ExamPlanHomeViewImpl,
    private val viewModel: ExamPlanHomeViewModel,
) {
    operator fun invoke(view: View) {
        // The URL goes through unchanged, so the rendering alone decides which page opens.
        getActivity(homeView).startActivity(
            ExamPlanWebPageActivity.createIntent(
                getActivity(homeView),
                entranceRendering.jumpUrl
            )
        )
    }
}
