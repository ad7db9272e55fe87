/*
 * Describes the shortcut entries on the review widget. Each entry holds two drawables, a label, a
 * jump URL and a flag marking the exam training entry. buildEntrances assembles the list in
 * display order and adds the Care entry only for check-score status 1. Jump URLs come from format
 * templates filled with the plan id.
 */
package com.solvilix.biz.exam.plan.review.widget.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable

import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.utils.ui.DrawableUtils

import java.util.Locale

/**
 * Each instance loads the test paper drawables at construction, and the builders then overwrite
 * them inside apply.
 */
class VModelEntrances(
        context: Context
) : Model() {

    companion object {
        private const val URL_CARE_SERVICE =
                "https://www.exam-plan.example/testprepare/mobile/plans/%s/exam-insurance/root"
        private const val URL_EXCHANGE_SCORE =
                "https://www.exam-plan.example/testprepare/mobile/elevator/redeem?planId=%s"

        /**
         * Returns three entries (Care, exam paper, exchange) when checkScoreStatus is 1 and two
         * otherwise, keeping that order.
         */
        fun buildEntrances(
                context: Context,
                planId: String,
                checkScoreStatus: Int
        ): List<VModelEntrances> {
            val entrances = listOf(
                    buildCareEntrance(context, planId, checkScoreStatus),
                    VModelEntrances(context).apply {
                        this.drawableEn = DrawableUtils.getDrawable(
                                context,
                                R.drawable.biz_exam_plan_icon_review_test_paper_en
                        )
                        this.drawableLabel = DrawableUtils.getDrawable(
                                context,
                                R.drawable.biz_exam_plan_icon_review_test_paper_label
                        )
                        this.textLabel = "真题助手"
                        // This entry has no link; it is identified by isExamTraining instead.
                        this.jumpUrl = ""
                        this.isExamTraining = true
                    },
                    VModelEntrances(context).apply {
                        this.drawableEn = DrawableUtils.getDrawable(
                                context,
                                R.drawable.biz_exam_plan_icon_review_exchange_en
                        )
                        this.drawableLabel = DrawableUtils.getDrawable(
                                context,
                                R.drawable.biz_exam_plan_icon_review_exchange_label
                        )
                        this.textLabel = "积分兑换"
                        // Locale.US keeps formatting independent of the device locale. planId is
                        // inserted as given, so a planId of "42" ends the query with planId=42.
                        this.jumpUrl = String.format(Locale.US, URL_EXCHANGE_SCORE, planId)
                        this.isExamTraining = false
                    }
            )
            // Drops the Care slot when buildCareEntrance returned null.
            return entrances.filterNotNull()
        }

        private fun buildCareEntrance(
                context: Context,
                planId: String,
                status: Int
        ): VModelEntrances? {
            // Any status other than 1, including 2 through 6, yields null.
            return when (status) {
                // 仅预约查分状态(1)展示 Care 服务入口
                1 -> {
                    VModelEntrances(context).apply {
                        this.drawableEn = DrawableUtils.getDrawable(
                                context,
                                R.drawable.biz_exam_plan_icon_review_insurance_en
                        )
                        this.drawableLabel = DrawableUtils.getDrawable(
                                context,
                                R.drawable.biz_exam_plan_icon_review_insurance_label
                        )
                        this.textLabel = "Care服务"

                        this.jumpUrl = String.format(Locale.US, URL_CARE_SERVICE, planId)
                        this.isExamTraining = false
                    }
                }
                else -> {
                    null
                }
            }
        }
    }

    /**
     * These defaults match the exam paper entry.
     */
    var drawableEn: Drawable =
            DrawableUtils.getDrawable(context, R.drawable.biz_exam_plan_icon_review_test_paper_en)
    var drawableLabel: Drawable =
            DrawableUtils.getDrawable(
                    context,
                    R.drawable.biz_exam_plan_icon_review_test_paper_label
            )
    var textLabel: String = ""

    var jumpUrl: String = ""

    /**
     * True only for the exam paper entry built in buildEntrances.
     */
    var isExamTraining = false
}
