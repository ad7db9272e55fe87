/*
 * Loads the members-only home tab. On attach it installs a listener on the view that forwards
 * scroll and loading changes to an optional callback, logs each newly shown list position once,
 * and reloads plan pages on request. The first full load fires nine repository requests in
 * parallel on the IO scheduler and zips their results into one shared HomeState. A second stage
 * then resolves the goal-based and level-based plan lists, and the state is handed to the view on
 * the main thread. After that load succeeds, refreshData only re-fetches the user profile and
 * upgrade hint and rebinds the same state object.
 */
package com.solvilix.listen.home.main.membership.presenter

import app.analytics.ListenEventTracker
import android.text.TextUtils
import com.solvilix.base.android.AppContextHolder
import com.google.gson.JsonElement
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.listen.R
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
import com.solvilix.listen.home.main.membership.view.MembershipPresenter
import com.solvilix.listen.home.main.membership.view.MembershipView
import com.solvilix.listen.home.main.membership.view.adapter.BundlePlanHolder
import com.solvilix.listen.home.main.membership.view.adapter.CategoryHolder
import com.solvilix.listen.home.main.membership.view.adapter.CoursePlanHolder
import com.solvilix.listen.home.main.membership.view.adapter.FooterHolder
import contract.MembershipContract
import listen.list.TypedItem
import privacy.mvp.PrivacyPresenter
import app.listen.home.HomeModelRepository
import rx.Observable
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

/**
 * Presenter over a HomeModelRepository model and a MembershipView; model, getView and
 * addSubscription come from PrivacyPresenter.
 */
class MembershipPresenterImpl : PrivacyPresenter<HomeModelRepository, MembershipView>(), MembershipContract {

    /**
     * Set in onAttached and cleared in onDetached; every view call goes through ?. so it does
     * nothing while this is null.
     */
    private var view: MembershipView? = null
    /**
     * Receives scroll position and visibility changes from the view listener; while null those
     * changes are dropped.
     */
    private var callback: MembershipPresenterCallback? = null
    /**
     * Becomes true only after the full fetchData chain succeeds; refresh uses it to skip a second
     * full load, and refreshData uses it to allow the lighter profile reload.
     */
    private var dataLoaded = false
    /**
     * Single state object shared by every load: the zip stages and loadUserProfile write into it
     * in place, and the same instance is passed to the view and returned by getData.
     */
    private val data = HomeModelRepository.HomeState()

    // Positions already reported, so each one is tracked only once
    private val shownPositions = HashSet<Int>()

    /**
     * The listener closes over this presenter's fields, so it always reads the current callback,
     * view and state rather than values captured at attach time.
     */
    override fun onAttached() {
        this.view = getView(MembershipView::class.java)
        this.view?.setEventListener(object : MembershipPresenter {
            override fun setProgress(progress: Int) {
                callback?.onPositionChanged(progress)
            }

            override fun setLoadingState(visible: Boolean) {
                callback?.onVisibilityChanged(visible)
            }

            // Keys of the map built by buildTrackingParams and read back in onDataLoaded.
            private val groupKey = "groupName"
            private val contentKey = "content"
            // Builds a group title and a semicolon-joined sample of titles for one list item; an
            // item of any other type yields an empty title and empty content.
            private fun buildTrackingParams(item: TypedItem?): Map<String, String> {
                var count = 0
                val sb = StringBuilder()
                var groupTitle: String? = null
                if (item is CategoryHolder.CategoryItem) {
                    groupTitle = item.courseDetail?.title
                    // Takes at most six course titles: once count reaches 6 the remaining albums
                    // are skipped, so ten albums give six titles, each followed by a semicolon.
                    item.courseDetail?.courseList?.forEach { album ->
                        if (count >= 6) return@forEach
                        sb.append(album.courseTitle).append(";")
                        count++
                    }
                } else if (item is FooterHolder.FooterItem) {
                    // Footer rows use a fixed group title and no content.
                    groupTitle = "页面底部"
                } else if (item is CoursePlanHolder.CoursePlanModel) {
                    groupTitle = item.pageModel.title
                    // Only the first plan group is sampled, and the check runs before the
                    // increment, so counts 0 to 3 pass and at most four titles are appended.
                    item.planGroups[0].forEach {
                        if (count > 3) return@forEach
                        count++
                        sb.append(it.title).append(";")
                    }
                } else if (item is BundlePlanHolder.BundlePlanModel) {
                    groupTitle = item.pageModel.title
                    // Same pattern with a limit of 4 in the check, so at most five plan titles are
                    // appended.
                    item.plans.forEach {
                        if (count > 4) return@forEach
                        count++
                        sb.append(it.title).append(";")
                    }
                }

                // A null title becomes an empty string, which onDataLoaded treats as nothing to
                // log.
                return hashMapOf(groupKey to groupTitle.orEmpty(), contentKey to sb.toString())
            }
            // Logs a scroll-down event for the item at progress at most once per presenter; the
            // position is recorded before the null and empty-title checks, so a position that
            // yields nothing is not retried later either.
            override fun onDataLoaded(item: TypedItem?, progress: Int, total: Int) {
                if (shownPositions.contains(progress)) return
                shownPositions.add(progress)
                item?.let {
                    val params = buildTrackingParams(it)
                    val categoryTitle = params.getValue(groupKey)
                    val content = params.getValue(contentKey)
                    if (TextUtils.isEmpty(categoryTitle)) return
                    // The event carries the members-only tab name from resources plus the group
                    // title and the sampled content.
                    ListenEventTracker.getInstance().logScrollDown(
                        AppContextHolder.getContext().getString(R.string.home_tab_members_only),
                        categoryTitle,
                        content
                    )
                }
            }

            // An empty goalId reloads the default study plans; otherwise plans for that goal are
            // requested. Both paths hand the result to the view's onPlansLoaded with the given
            // page.
            override fun onLoadFailed(goalId: String, page: Int) {
                if (TextUtils.isEmpty(goalId)) {
                    showStudyPlans(page)
                } else {
                    showGoalPlansPage(goalId, page)
                }
            }

            // Runs the full load even when data is already loaded, unlike refresh.
            override fun onRefresh() {
                fetchData()
            }

            // Loads plans for a level and hands them to the view through onPlansAppended.
            override fun showMessage(levelId: String, page: Int) {
                showLevelPlansPage(levelId, page)
            }

            // Before the first full load succeeds this does nothing, since there is no bound state
            // to update yet.
            override fun refreshData() {
                if (dataLoaded) {
                    loadUserProfile()
                }
            }
        })
    }

    /**
     * Subscriptions are not touched here; a result that arrives later finds a null view, so
     * nothing is shown.
     */
    override fun onDetached() {
        callback = null
        view = null
    }

    /**
     * Copies only the profile and upgrade hint into the shared state, keeping the other sections
     * from the last full load, then rebinds the view; a null result leaves the state unchanged.
     */
    private fun loadUserProfile() {
        addSubscription(getUserProfileAndUpgradeHint()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<HomeModelRepository.HomeState>() {
                    override fun onSuccess(data: HomeModelRepository.HomeState?) {
                        data ?: return
                        this@MembershipPresenterImpl.data.userProfile = data.userProfile
                        this@MembershipPresenterImpl.data.bigMemberUpgradeHint = data.bigMemberUpgradeHint
                        view?.bindData(this@MembershipPresenterImpl.data)
                    }
                })
        )
    }

    /**
     * Once dataLoaded is true this returns without loading; the listener's onRefresh forces a full
     * reload instead.
     */
    override fun refresh() {
        if (dataLoaded) return
        fetchData()
    }

    /**
     * Two-stage load: stage one zips nine independent requests, and stage two, built only after
     * stage one has filled data, resolves the two plan lists. A failure in any request fails the
     * whole chain, so only the loading indicator is turned off and dataLoaded stays false.
     */
    private fun fetchData() {
        val userProfileState = getUserProfileAndUpgradeHint()
        val userSummary = getUserSummary()
        val listenStatistics = getListenStatistics()
        val advBanner = getListenPromotion()
        val defaultStudyPlans = getStudyPlans()
        val courseDetails = getMemberAlbums()
        val planSettings = getPrimaryPlanSettings()
        val planSettingsExtra = getSecondaryPlanSettings()
        val memberOrderPage = getMemberOrders()

        // zip waits for one item from each source and passes them in argument order, so t1 to t9
        // match the nine requests above; the combiner writes each into data and emits that same
        // object.
        val zipped = Observable.zip(
                userProfileState,
                userSummary,
                listenStatistics,
                advBanner,
                defaultStudyPlans,
                courseDetails,
                planSettings,
                planSettingsExtra,
                memberOrderPage
        ) { t1, t2, t3, t4, t5, t6, t7, t8, t9 ->
            data.bigMemberUpgradeHint = t1.bigMemberUpgradeHint
            data.userProfile = t1.userProfile
            data.userSummary = t2
            data.listenStatistics = t3
            data.advBanner = t4
            // Page results contribute only their objects list; a null page leaves the field null.
            data.studyPlans = t5?.objects
            data.courseDetails = t6?.objects
            data.planSettings = t7
            data.planSettingsExtra = t8
            data.memberOrders = t9?.objects
            data
        }

        // Reads data.planSettings when called, which happens only inside the flatMap after the zip
        // combiner has run; a missing or hidden setting yields an empty list.
        fun flatMapStudyPlans(): Observable<List<StudyPlan>> = data.planSettings?.let { planSetting ->
            if (!planSetting.visible) Observable.just(ArrayList()) else
                getMainGoals().flatMap { page ->
                    data.mainGoals = page?.objects
                    // With no main goals the id falls back to an empty string, which is still
                    // passed to the goal-plan request when needed.
                    val goalId = data.mainGoals?.firstOrNull()?.id ?: ""
                    // Goal plans are only requested while the default list is short
                    data.ready = (data.studyPlans?.size ?: 0) > 4
                    // Example: three default plans give ready false, so page 1 of plans for the
                    // first goal replaces them; five default plans give ready true and the default
                    // list is kept.
                    if (!data.ready) {
                        requestGoalPlans(1, goalId).map {
                            it?.objects
                        }
                    } else {
                        Observable.just(data.studyPlans)
                    }
                }
        } ?: Observable.just(ArrayList())

        // Builds the secondary list from page 1 of plans for the first plan level, with the same
        // null and visibility gating as the primary list.
        fun flatMapMoreStudyPlans(): Observable<List<StudyPlan>> = data.planSettingsExtra?.let { planSetting ->
            if (!planSetting.visible) Observable.just(ArrayList()) else
                getPlanLevelList().flatMap { page ->
                    data.planLevels = page?.objects
                    // There is no size check here: when the setting is visible the level request
                    // runs, with an empty id if there are no levels.
                    val levelId = page?.objects?.firstOrNull()?.id ?: ""
                    requestLevelPlans(1, levelId).flatMap { plans ->
                        Observable.just(plans?.objects)
                    }
                }
        } ?: Observable.just(ArrayList())

        // Runs both plan lookups in parallel. The primary result replaces the default studyPlans
        // from stage one, and the secondary result becomes recommendedStudyPlans.
        fun flatMapPlanAndMorePlan() = Observable.zip(flatMapStudyPlans(), flatMapMoreStudyPlans()) { plans, morePlans ->
            data.studyPlans = plans
            data.recommendedStudyPlans = morePlans
            data
        }

        // Work is subscribed on the IO scheduler and results arrive on the main thread, so the
        // handler callbacks can touch the view.
        addSubscription(
                zipped.flatMap { flatMapPlanAndMorePlan() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                object : SBRespHandler<HomeModelRepository.HomeState>() {

                                    override fun onStart() {
                                        view?.onLoadingChanged(true)
                                    }

                                    override fun onSuccess(bean: HomeModelRepository.HomeState) {
                                        // Set before the view is updated; from here on refreshData
                                        // reloads the profile and refresh returns early.
                                        dataLoaded = true
                                        view?.onLoadingChanged(false)
                                        view?.showData(bean)
                                    }

                                    // The view keeps what it showed before; no state is pushed,
                                    // although data may already hold stage-one results written by
                                    // the combiner.
                                    override fun onFailure(error: RespException?) {
                                        view?.onLoadingChanged(false)
                                    }
                                })
        )
    }

    /**
     * Returns the live shared state, not a copy, so later loads change what callers hold.
     */
    fun getData() = data

    /**
     * Each fetch helper subscribes its repository call on the IO scheduler, which lets the zipped
     * requests run concurrently rather than one after another.
     */
    private fun getStudyPlans(): Observable<Page<StudyPlan>> = model.fetchDefaultStudyPlans()
            .subscribeOn(Schedulers.io())

    private fun getMainGoals(): Observable<Page<MainGoal>> = model.fetchMainGoals()
            .subscribeOn(Schedulers.io())

    private fun getListenPromotion(): Observable<AdvBanner> = model.fetchListenPromotion()
            .subscribeOn(Schedulers.io())

    private fun getListenStatistics(): Observable<ListenStatistics> = model.fetchListenStatistics()
            .subscribeOn(Schedulers.io())

    private fun getUserSummary(): Observable<UserSummary> = model.fetchUserSummary()
            .subscribeOn(Schedulers.io())

    private fun getUserProfile(): Observable<UserProfile> = model.fetchUserProfile()
            .subscribeOn(Schedulers.io())

    /**
     * Builds a fresh state holding the profile and, for a VIP who is not a big member, the upgrade
     * hint; other users get a null hint, which overwrites any earlier hint once copied into data.
     */
    private fun getUserProfileAndUpgradeHint(): Observable<HomeModelRepository.HomeState> {
        return getUserProfile().flatMap { profile ->
            val state = HomeModelRepository.HomeState().apply {
                userProfile = profile
            }
            if (!profile.isBigMember && profile.isVip()) {
                getUpgradeHint().map { hint ->
                    state.bigMemberUpgradeHint = hint
                    state
                }
            } else {
                Observable.just(state)
            }
        }
    }

    /**
     * An error while fetching the hint becomes a null hint, so the profile load still succeeds.
     */
    private fun getUpgradeHint(): Observable<HomeBigMemberUpgradeHint> = model.fetchBigMemberUpgradeHint()
            .onErrorReturn {
                null
            }.subscribeOn(Schedulers.io())

    private fun getPlanLevelList(): Observable<Page<PlanLevel>> = model.fetchPlanLevels()
            .subscribeOn(Schedulers.io())

    /**
     * Settings pages 1 and 2 gate the primary and secondary plan lists through their visible flag.
     */
    private fun getPrimaryPlanSettings(): Observable<HomeModelPage<JsonElement>> = model.fetchPlanSettings(1)
            .subscribeOn(Schedulers.io())

    private fun getSecondaryPlanSettings(): Observable<HomeModelPage<JsonElement>> = model.fetchPlanSettings(2)
            .subscribeOn(Schedulers.io())

    private fun getMemberAlbums(): Observable<MemberAlbumPages> = model.fetchMemberAlbums()
            .subscribeOn(Schedulers.io())

    private fun getMemberOrders(): Observable<Page<HomeMemberOrderBean>> = model.fetchHomeMemberModuleOrder()
            .subscribeOn(Schedulers.io())

    /**
     * Plans recommended for a goal, used for the primary list and for onLoadFailed reloads.
     */
    private fun requestGoalPlans(page: Int, goalId: String): Observable<Page<StudyPlan>> = model.fetchRecommendedStudyPlans(page, goalId)
            .subscribeOn(Schedulers.io())

    /**
     * Called with level ids, from the secondary list and from showMessage.
     */
    private fun requestLevelPlans(page: Int, goalId: String): Observable<Page<StudyPlan>> = model.fetchStudyPlans(page, goalId)
            .subscribeOn(Schedulers.io())

    /**
     * Shows progress at start and hides it on success and on failure; on success the plans go to
     * the view's onPlansAppended with the given page.
     */
    private fun showLevelPlansPage(levelId: String, page: Int) {
        addSubscription(
                requestLevelPlans(1, levelId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SBRespHandler<Page<StudyPlan>>() {
                            override fun onSuccess(bean: Page<StudyPlan>?) {
                                view?.hideProgress()
                                view?.onPlansAppended(bean?.objects, page)
                            }

                            override fun onStart() {
                                view?.showProgress(false)
                            }

                            override fun onFailure(error: RespException?) {
                                view?.hideProgress()
                            }
                        })
        )
    }

    /**
     * Same progress handling as showLevelPlansPage, but the view receives the plans through
     * onPlansLoaded.
     */
    private fun showGoalPlansPage(goalId: String, page: Int) {
        addSubscription(
                requestGoalPlans(1, goalId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SBRespHandler<Page<StudyPlan>>() {
                            override fun onSuccess(bean: Page<StudyPlan>?) {
                                view?.hideProgress()
                                view?.onPlansLoaded(bean?.objects, page)
                            }

                            override fun onStart() {
                                view?.showProgress(false)
                            }

                            override fun onFailure(error: RespException?) {
                                view?.hideProgress()
                            }
                        })
        )
    }

    /**
     * Reloads the default plan list with the same progress handling; used when onLoadFailed gets
     * an empty goal id.
     */
    private fun showStudyPlans(page: Int) {
        addSubscription(
                getStudyPlans()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SBRespHandler<Page<StudyPlan>>() {
                            override fun onSuccess(bean: Page<StudyPlan>?) {
                                view?.hideProgress()
                                view?.onPlansLoaded(bean?.objects, page)
                            }

                            override fun onStart() {
                                view?.showProgress(false)
                            }

                            override fun onFailure(error: RespException?) {
                                view?.hideProgress()
                            }
                        })
        )
    }

    /**
     * May be set before or after attach, since the listener reads this field on each event;
     * onDetached clears it.
     */
    override fun setCallback(callback: MembershipPresenterCallback?) {
        this.callback = callback
    }

}
