/*
 * Implements the exam-plan home model by forwarding each request to the course, check-in or
 * word-status API singletons. Each singleton is obtained with the context from AppContextHolder,
 * not the constructor's context. Every method returns the API's Observable directly except today's
 * word status. When a WordSdk service is registered, that method zips the server status with local
 * passed and today counts through CombineWordStatus, then passes the result to ResolveWordStatus.
 */
package com.solvilix.biz.exam.plan.home.thiz.model

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.android.AppContextHolder
import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.common.mvp3.SBMvpModel
import com.solvilix.biz.exam.plan.common.api.CheckinApi
import com.solvilix.biz.exam.plan.common.api.CourseApi
import com.solvilix.biz.exam.plan.common.api.WordStatusApi
import com.solvilix.biz.exam.plan.common.api.model.CampDailyTaskWrapper
import com.solvilix.biz.exam.plan.common.api.model.CampUserPlan
import com.solvilix.biz.exam.plan.common.api.model.CheckInUserWrapper
import com.solvilix.biz.exam.plan.common.api.model.CheckinStatus
import com.solvilix.biz.exam.plan.common.api.model.NoticeWrapper
import com.solvilix.biz.exam.plan.common.api.model.TodayWordStatus
import com.solvilix.biz.word.sdk.WordSdk
import rx.Observable

/**
 * 请求数据model实现
 */
internal class ExamPlanHomeModelImpl(context: Context?) : SBMvpModel(context), ExamPlanHomeModel {

    /**
     * The update body holds only the words_finished flag.
     */
    override fun updateWordsFinished(planId: String, wordsFinished: Boolean): Observable<JsonElement> =
            CourseApi.getInstance(AppContextHolder.get()).updateUserPlan(planId, mapOf("words_finished" to wordsFinished))

    override fun fetchCheckInUsers(planId: String): Observable<CheckInUserWrapper> =
            CourseApi.getInstance(AppContextHolder.get()).requestCheckInUsers(planId)

    /**
     * Uses CheckinApi, while the plan, task, notice and check-in-user requests go to CourseApi.
     */
    override fun fetchCheckinStatus(planId: String): Observable<CheckinStatus> {
        return CheckinApi.getInstance(AppContextHolder.get()).requestCheckinStatus(planId)
    }

    /**
     * Without a WordSdk service the server status is returned unchanged. The local counts are read
     * once, when this method builds the Observable, and not again at subscription time.
     */
    override fun fetchTodayWordStatus(): Observable<TodayWordStatus> {
        // 有单词SDK时, 合并接口状态与本地进度
        ServiceManager.getInstance().getService(WordSdk::class.java)?.let { sdk ->
            return Observable.zip(WordStatusApi.getInstance(AppContextHolder.get()).requestTodayWordStatus(),
                    Observable.just(sdk.getPassedWordCount(AppContextHolder.get())),
                    Observable.just(sdk.getTodayWordCount(AppContextHolder.get())),
                    CombineWordStatus).flatMap(ResolveWordStatus)
        } ?: return WordStatusApi.getInstance(AppContextHolder.get()).requestTodayWordStatus()
    }

    override fun fetchUserPlan(planId: String): Observable<CampUserPlan> =
            CourseApi.getInstance(AppContextHolder.get()).requestUserPlan(planId)

    override fun fetchDailyTasks(planId: String, date: String): Observable<CampDailyTaskWrapper> =
            CourseApi.getInstance(AppContextHolder.get()).requestDailyTasks(planId, date)

    override fun fetchNotice(): Observable<NoticeWrapper> =
            CourseApi.getInstance(AppContextHolder.get()).requestNotice()
}
