/*
 * Loads the plan screen's user data as RxJava Observables, fetching each item from the
 * ExtensiveService or ListenService2 instance for this model's context. The summary, daily
 * summary, profile, week summary and course-page calls replace any error with one
 * default-constructed value, so subscribers get a result instead of onError. The WeChat remind
 * setting, study-plan and last limited-plan calls pass errors through unchanged. No state is kept
 * between calls.
 */
package com.solvilix.listen.home.plan.model

import android.content.Context
import com.solvilix.biz.common.mvp3.SBMvpModel
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.ListenV3Api
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserCourse
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.UserStudyPlan
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.common.model.WeChatRemindSetting
import listen.usermodel.ListenUserModel
import rx.Observable

class PlanModelImpl(context: Context) : SBMvpModel(context), ListenUserModel {

    override fun fetchDailySummary(): Observable<UserDailySummary> {
        // On any upstream error, emits a blank UserDailySummary so the stream ends normally.
        return ExtensiveService.getInstance(context).getUserDailySummary().onErrorResumeNext {
            returnDefaultDailySummary(
                it
            )
        }
    }

    override fun fetchWeChatRemindSetting(): Observable<WeChatRemindSetting?> {
        // Queries the setting for the fixed key "wechat_listenspeak"; failures reach the
        // subscriber as errors.
        return ListenService2.getInstance(this.context).getWeChatRemindSetting("wechat_listenspeak")
    }

    /**
     * Always sends the fixed arguments 1, 10, 1; errors are not caught here.
     */
    override fun fetchUserStudyPlans(): Observable<Page<UserStudyPlan?>?> {
        return ListenService2
            .getInstance(this.context)
            .getUserStudyPlan(1, 10, 1)
    }

    /**
     * Any failure propagates to the subscriber unchanged.
     */
    override fun fetchLastUserLimitedStudyPlan(): Observable<ListenV3Api.UserLimitedStudyPlan?> {
        return ListenService2.getInstance(this.context).getLastUserLimitedStudyPlan()
    }

    override fun fetchSummary(): Observable<UserSummary?> {
        return ExtensiveService
            .getInstance(this.context)
            .getUserSummary()
            .onErrorResumeNext { returnDefaultSummary(it) }
    }

    override fun fetchUserProfile(): Observable<UserProfile?> {
        return ListenService2.getInstance(this.context).getUserProfile().onErrorResumeNext {
            returnDefaultUserProfile(
                it
            )
        }
    }

    override fun fetchUserWeekSummary(): Observable<ExtensiveApi.UserWeekSummary?> {
        return ExtensiveService
            .getInstance(this.context)
            .getUserWeekSummary()
            .onErrorResumeNext { returnDefaultWeekSummary(it) }
    }

    override fun fetchUserCourses(): Observable<Page<UserCourse?>?> {
        // Always requests with the fixed arguments 1 and 20; on failure an empty Page is emitted
        // instead.
        return ExtensiveService
            .getInstance(this.context)
            .getUserCourses(1, 20)
            .onErrorResumeNext { returnDefaultCoursePage(it) }
    }

    /**
     * The fallback helpers ignore the throwable, emit exactly one fresh default object, then
     * complete.
     */
    private fun returnDefaultSummary(e: Throwable): Observable<UserSummary> {
        return Observable.just(UserSummary())
    }

    private fun returnDefaultUserProfile(e: Throwable): Observable<UserProfile> {
        return Observable.just(UserProfile())
    }

    private fun returnDefaultDailySummary(e: Throwable): Observable<UserDailySummary> {
        return Observable.just(UserDailySummary())
    }

    private fun returnDefaultCoursePage(e: Throwable): Observable<Page<UserCourse>> {
        return Observable.just(Page())
    }

    private fun returnDefaultWeekSummary(e: Throwable): Observable<ExtensiveApi.UserWeekSummary> {
        return Observable.just(ExtensiveApi.UserWeekSummary())
    }
}
