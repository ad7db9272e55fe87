/*
 * Requests the exam-plan home needs. Each returns an Rx Observable except isWordsApp, which
 * answers directly.
 */
package com.solvilix.biz.exam.plan.home.model

import com.google.gson.JsonElement
import com.solvilix.api.checkinv3.model.CheckinStatus
import com.solvilix.api.elevator.model.ElevatorStage
import com.solvilix.api.examplan.model.ExamPreparePlan
import com.solvilix.api.examplan.model.NoticeWrapper
import com.solvilix.api.examplan.model.TodayTask
import com.solvilix.api.mobile.model.App
import com.solvilix.api.todayword.model.WordStats
import com.solvilix.tools.mvp.model.IMvpModel
import rx.Observable

/**
 * The exam-plan home's requests, as ExamPlanHomeModelImpl answers them.
 */
interface ExamPlanHomeModel : IMvpModel {
    fun getCheckinStatus(): Observable<CheckinStatus>
    fun getAndroidApps(): Observable<List<App>>
    /**
     * trainingId is the resource id the presenter finds in the plan's level-up resource.
     */
    fun getElevatorStage(trainingId: String): Observable<ElevatorStage>
    fun getWordStats(): Observable<WordStats>
    fun getExamPlan(planId: String): Observable<ExamPreparePlan>
    /**
     * The presenter passes today's date as formatted by formatDate.
     */
    fun getTodayTask(planId: String, date: String): Observable<TodayTask>
    fun getNoticeWrapper(): Observable<NoticeWrapper>
    /**
     * Decides whether a word task opens the words app or the in-app word page.
     */
    fun isWordsApp(): Boolean
    /**
     * Posted after the check-in dialog's button, with the done flags taken from the home view
     * model.
     */
    fun updatePlanProgress(planId: String, wordsFinished: Boolean, elevatorFinished: Boolean): Observable<JsonElement>
}
