/*
 * Defines the data source the home screen uses. Each backend resource has its own method, and
 * every method returns an RxJava 1 Observable. HomeState is a mutable holder in which a caller can
 * gather those results. Paged endpoints return a Page or HomeModelPage wrapper. Most of the
 * matching HomeState fields hold plain lists instead, so a caller has to unwrap them before
 * storing.
 */
package app.listen.home

import com.google.gson.JsonElement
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
import com.solvilix.tools.mvp.model.IMvpModel
import rx.Observable

interface HomeModelRepository : IMvpModel {
    fun fetchUserProfile(): Observable<UserProfile>

    fun fetchUserSummary(): Observable<UserSummary>

    fun fetchListenPromotion(): Observable<AdvBanner>

    fun fetchListenStatistics(): Observable<ListenStatistics>

    fun fetchMainGoals(): Observable<Page<MainGoal>>

    fun fetchPlanLevels(): Observable<Page<PlanLevel>>

    fun fetchMemberAlbums(): Observable<MemberAlbumPages>

    /**
     * The recommended variant takes the same sitePlanId and levelId pair, and both return
     * Page<StudyPlan>. fetchDefaultStudyPlans takes no parameters.
     */
    fun fetchStudyPlans(sitePlanId: Int, levelId: String): Observable<Page<StudyPlan>>

    fun fetchRecommendedStudyPlans(sitePlanId: Int, levelId: String): Observable<Page<StudyPlan>>

    fun fetchDefaultStudyPlans(): Observable<Page<StudyPlan>>

    fun fetchHomeMemberModuleOrder(): Observable<Page<HomeMemberOrderBean>>

    /**
     * Returns a raw JsonElement payload, so the caller must parse the plan-settings shape itself.
     */
    fun fetchPlanSettings(traceId: Int): Observable<HomeModelPage<JsonElement>>

    fun fetchBigMemberUpgradeHint(): Observable<HomeBigMemberUpgradeHint>

    /**
     * Every data field starts as null, so null cannot tell a field that was never loaded from one
     * the backend left empty. The ready field starts as true and is not tied to whether any field
     * has been filled.
     */
    class HomeState {
        var userProfile: UserProfile? = null
        var userSummary: UserSummary? = null
        var listenStatistics: ListenStatistics? = null
        var advBanner: AdvBanner? = null
        var mainGoals: List<MainGoal>? = null
        var studyPlans: List<StudyPlan>? = null
        var planLevels: List<PlanLevel>? = null
        var recommendedStudyPlans: List<StudyPlan>? = null
        var courseDetails: List<MemberAlbumPages.CourseDetail>? = null
        var planSettings: HomeModelPage<JsonElement>? = null
        var planSettingsExtra: HomeModelPage<JsonElement>? = null
        var bigMemberUpgradeHint: HomeBigMemberUpgradeHint? = null
        var memberOrders: List<HomeMemberOrderBean>? = null
        var ready: Boolean = true
    }
}
