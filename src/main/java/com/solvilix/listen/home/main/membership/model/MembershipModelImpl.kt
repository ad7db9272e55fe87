/*
 * Data source for the membership home screen. Each method returns an rx Observable straight from
 * one singleton API service, adding only fixed arguments and the context held by SBMvpModel. Only
 * the module-order and promotion calls catch errors. They replace a failure with a null value, so
 * subscribers get null instead of an error. Errors from every other stream reach subscribers
 * unchanged.
 */
package com.solvilix.listen.home.main.membership.model

import android.content.Context
import app.listen.home.HomeModelRepository
import com.google.gson.JsonElement
import com.solvilix.biz.common.mvp3.SBMvpModel
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.api.service.KtListenApiService
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.api.service.MemberApiService
import com.solvilix.listen.common.api.service.PlanService
import com.solvilix.listen.common.model.AdvBanner
import com.solvilix.listen.common.model.HomeBigMemberUpgradeHint
import com.solvilix.listen.common.model.HomeMemberOrderBean
import com.solvilix.listen.common.model.HomeModelPage
import com.solvilix.listen.common.model.ListenStatistics
import com.solvilix.listen.common.model.MainGoal
import com.solvilix.listen.common.model.MemberAlbumPages
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.PlanLevel
import com.solvilix.listen.common.model.StudyPlan
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.UserSummary
import rx.Observable

class MembershipModelImpl(context: Context) : SBMvpModel(context), HomeModelRepository {

    override fun fetchBigMemberUpgradeHint(): Observable<HomeBigMemberUpgradeHint> {
        return MemberApiService.getInstance().fetchBigMemberUpgradeHint()
    }

    override fun fetchHomeMemberModuleOrder(): Observable<Page<HomeMemberOrderBean>> {
        // A failed request emits a null page instead of ending the stream with an error.
        return KtListenApiService.getInstance().fetchHomeMemberModuleOrder()
            .onErrorReturn { nullPageOnError(it) }
    }

    /**
     * The throwable is not inspected, so every kind of failure maps to null.
     */
    private fun nullPageOnError(e: Throwable): Page<HomeMemberOrderBean>? {
        return null
    }

    override fun fetchListenPromotion(): Observable<AdvBanner> {
        // The banner is requested with the fixed argument 4, and any failure becomes a null
        // banner.
        return KtListenApiService.getInstance().fetchBanner(4).onErrorReturn { nullBannerOnError(it) }
    }

    private fun nullBannerOnError(e: Throwable?): AdvBanner? {
        return null
    }

    override fun fetchListenStatistics(): Observable<ListenStatistics> {
        return ListenService2.getInstance(context).getListenStatistics()
    }

    override fun fetchPlanSettings(type: Int): Observable<HomeModelPage<JsonElement>> {
        return PlanService.getInstance(context).getPlanSettings(type)
    }

    override fun fetchUserProfile(): Observable<UserProfile> {
        return ListenService2.getInstance(context).getUserProfile()
    }

    override fun fetchUserSummary(): Observable<UserSummary> {
        return ExtensiveService.getInstance(context).getUserSummary()
    }

    override fun fetchMainGoals(): Observable<Page<MainGoal>> {
        return PlanService.getInstance(context).getMainGoals()
    }

    override fun fetchPlanLevels(): Observable<Page<PlanLevel>> {
        // getPlanLevels always receives the fixed argument 1.
        return PlanService.getInstance(context).getPlanLevels(1)
    }

    override fun fetchMemberAlbums(): Observable<MemberAlbumPages> {
        return ListenService2.getInstance(context).getMemberAlbums()
    }

    override fun fetchStudyPlans(
        page: Int,
        levelId: String
    ): Observable<Page<StudyPlan>> {
        // Passes the same leading 18 as fetchRecommendedStudyPlans. The two differ only in the
        // service method used and in filtering by level id or by main goal id.
        return PlanService.getInstance(context).getLevelPlans(18, page, levelId)
    }

    override fun fetchRecommendedStudyPlans(
        page: Int,
        mainGoalId: String
    ): Observable<Page<StudyPlan>> {
        return PlanService.getInstance(context).getGoalPlans(18, page, mainGoalId);
    }

    override fun fetchDefaultStudyPlans(): Observable<Page<StudyPlan>> {
        // The default plans come from ListenService2, not PlanService, with the fixed argument 4
        // and no paging.
        return ListenService2.getInstance(context).getListenPlanRecommend(4)
    }
}
