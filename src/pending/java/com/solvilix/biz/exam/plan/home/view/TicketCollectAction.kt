/*
 * On click, opens the ticket collection web page for the current plan, built from the plan id and
 * the appointment score's status.
 */
package com.solvilix.biz.exam.plan.home.view

import android.view.View
import com.solvilix.biz.exam.plan.activity.ExamPlanWebPageActivity
import com.solvilix.biz.exam.plan.home.view.viewmodel.ExamPlanHomeViewModel
import java.util.Locale

internal class TicketCollectAction(
    private val score: ExamPlanHomeViewModel.PlanAppointmentScore,
    private val homeView: ExamPlanHomeViewImpl,
    private val viewModel: ExamPlanHomeViewModel,
) {
    operator fun invoke(view: View) {
        getActivity(homeView).startActivity(
            ExamPlanWebPageActivity.createIntent(
                getActivity(homeView),
                String.format(
                    Locale.US,
                    "https://www.vocabapp.example/testprepare/mobile/preparation/tickect-collect?planId=%s&status=%d",
                    getPlanId(homeView),
                    score.status
                )
            )
        )
    }
}
