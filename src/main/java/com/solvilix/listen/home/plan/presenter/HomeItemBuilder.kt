/*
 * Turns the home page's data into one ordered list of TypedItems for display. It also returns the
 * number of active plan cards. User study plans are first sorted into three buckets: unfinished
 * plans, plans whose tasks are all done, and cards for finished plans. The list is then assembled
 * in a fixed order: banners, plan cards or an empty placeholder, learn history, lesson review,
 * recommended plans, and finally a finished-plans header followed by its cards.
 */
package com.solvilix.listen.home.plan.presenter

import com.solvilix.listen.common.model.AdvBanner
import com.solvilix.listen.common.model.LearnHistory
import com.solvilix.listen.common.model.LessonReview
import com.solvilix.listen.common.model.StudyPlan
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.UserStudyPlan
import app.studyplan.ui.AlbumPlanViewHolder
import app.studyplan.ui.CompletedPlansHeaderViewHolder
import app.studyplan.ui.EmptyStatusViewHolder
import app.studyplan.ui.ExamPreparationViewHolder
import app.studyplan.ui.IntensivePlanViewHolder
import app.studyplan.ui.LearnHistoryAdapter
import app.studyplan.ui.LearnHistoryHolder
import app.studyplan.ui.LessonReviewViewHolder
import app.studyplan.ui.PlanBackgroundViewHolder
import app.studyplan.ui.PlanCardViewHolder
import app.studyplan.ui.RecommendPlanViewHolder
import app.studyplan.ui.StudyPlanViewHolder
import app.studyplan.ui.StudyPlanViewHolder2
import listen.list.TypedItem
import kotlin.jvm.JvmStatic

/**
 * Builds the home page TypedItem list from API response data.
 * Returns the number of in-progress plan cards together with the items.
 */
object HomeItemBuilder {

    /**
     * Lets Java callers use HomeItemBuilder.buildHomeItems directly instead of going through
     * INSTANCE.
     */
    @JvmStatic
    fun buildHomeItems(
        banners: List<AdvBanner>?,
        userStudyPlans: List<UserStudyPlan>?,
        studyPlans: List<StudyPlan>?,
        learnHistories: List<LearnHistory>,
        review: LessonReview?,
        userProfile: UserProfile
    ): Pair<Int, List<TypedItem>> {
        // The three plan buckets are filled during the loop and only appended to items later, so
        // their relative order on screen is fixed no matter how userStudyPlans is ordered; within
        // a bucket, input order is kept.
        val items = mutableListOf<TypedItem>()
        val inProgress = mutableListOf<TypedItem>()
        val completed = mutableListOf<TypedItem>()
        val recommended = mutableListOf<TypedItem>()
        val finishedPlans = ArrayList<UserStudyPlan>()
        val bannerItems = mutableListOf<TypedItem>()

        // Study plans
        userStudyPlans?.let { plans ->
            var finishedCount = 0

            for (up in plans) {
                // A plan whose status matches neither constant adds no item and is not counted.
                when (up.status) {
                    UserStudyPlan.STATUS_IN_PROGRESS -> {
                        // A plan type other than 1 or 2 is dropped here, so it never appears and
                        // never counts toward studyPlanCount.
                        when (up.plan.type) {
                            // The four branches cover every combination of the two flags.
                            // isAllTaskDone picks the completed or inProgress bucket, even though
                            // the plan's status is still in progress. isCustomized picks
                            // StudyPlanViewHolder2 over the album item.
                            1 -> {
                                when {
                                    up.isAllTaskDone && up.isCustomized ->
                                        completed.add(StudyPlanViewHolder2.PlanItem(up, up.available))
                                    up.isAllTaskDone && !up.isCustomized ->
                                        completed.add(AlbumPlanViewHolder.PlanItem(up, up.available))
                                    !up.isAllTaskDone && up.isCustomized ->
                                        inProgress.add(StudyPlanViewHolder2.PlanItem(up, up.available))
                                    !up.isAllTaskDone && !up.isCustomized ->
                                        inProgress.add(AlbumPlanViewHolder.PlanItem(up, up.available))
                                }
                            }
                            // Same split as type 1, but customized plans use
                            // StudyPlanViewHolder.StudyPlanItem and the others use IntensiveItem.
                            2 -> {
                                when {
                                    up.isAllTaskDone && up.isCustomized ->
                                        completed.add(StudyPlanViewHolder.StudyPlanItem(up, up.available))
                                    up.isAllTaskDone && !up.isCustomized ->
                                        completed.add(IntensivePlanViewHolder.IntensiveItem(up, up.available))
                                    !up.isAllTaskDone && up.isCustomized ->
                                        inProgress.add(StudyPlanViewHolder.StudyPlanItem(up, up.available))
                                    !up.isAllTaskDone && !up.isCustomized ->
                                        inProgress.add(IntensivePlanViewHolder.IntensiveItem(up, up.available))
                                }
                            }
                        }
                    }
                    UserStudyPlan.STATUS_FINISHED -> {
                        // At most two finished plans get a card; all of them go to the header
                        if (finishedCount < 2) {
                            // Customized finished plans get a background item; all others get a
                            // card item.
                            if (up.isCustomized) {
                                recommended.add(PlanBackgroundViewHolder.PlanBackgroundItem(up))
                            } else {
                                recommended.add(PlanCardViewHolder.PlanCardItem(up))
                            }
                            finishedCount++
                        }
                        // Example: with five finished plans, the first two in input order get
                        // cards, while finishedPlans holds all five.
                        finishedPlans.add(up)
                    }
                }
            }
        }

        // Banners come first
        banners?.let { bannerList ->
            for (b in bannerList) {
                // Each banner is copied field by field into one item; a null or empty banner list
                // adds nothing.
                bannerItems.add(
                    ExamPreparationViewHolder.ExamPreparationData(
                        b.imageUrl,
                        b.redirectUrl,
                        b.redirectUrlType,
                        b.title
                    )
                )
            }
        }
        items.addAll(bannerItems)

        // Only plans from the in-progress branch count. Example: two unfinished and one all-done
        // plan give 3, while finished-status plans add nothing.
        val studyPlanCount = inProgress.size + completed.size
        // The placeholder appears only when both buckets are empty, which is exactly when the
        // count is 0.
        if (inProgress.isEmpty() && completed.isEmpty()) {
            items.add(EmptyStatusViewHolder.EmptyItem())
        } else {
            items.addAll(inProgress)
            items.addAll(completed)
        }

        // Learn history
        if (learnHistories.isNotEmpty()) {
            // Every history entry is paired with the same userProfile, and all of them become a
            // single HistoryGroup row.
            val historyItems = ArrayList<LearnHistoryAdapter.HistoryItem>(learnHistories.size)
            for (h in learnHistories) {
                historyItems.add(LearnHistoryAdapter.HistoryItem(userProfile, h))
            }
            items.add(LearnHistoryHolder.HistoryGroup(historyItems))
        }

        // Lesson review
        review?.let {
            items.add(LessonReviewViewHolder.LessonReviewData(it))
        }

        // Recommend plans
        studyPlans?.let {
            if (it.isNotEmpty()) {
                // The whole list becomes one section item; an empty list adds no section.
                items.add(RecommendPlanViewHolder.StudyPlanSectionData(it))
            }
        }

        // Finished plans
        if (recommended.isNotEmpty()) {
            // The header is shown whenever at least one plan is finished, and it receives the full
            // finishedPlans list, which can be longer than the two cards shown.
            items.add(CompletedPlansHeaderViewHolder.HeaderData("已完成的计划", finishedPlans))
            items.addAll(recommended)
        }

        // The first value is the plan-card count, not items.size.
        return Pair(studyPlanCount, items)
    }
}
