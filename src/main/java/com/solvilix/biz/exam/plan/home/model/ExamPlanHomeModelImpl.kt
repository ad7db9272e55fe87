/*
 * Supplies the data behind the exam plan home screen. Each method returns an Rx Observable from a
 * singleton API or repository built from the application context in AppContextHolder, not from the
 * constructor's context. Word stats are the only combined source: if the router provides an
 * AppWordLauncher, the server stats are zipped with two locally recorded counts, merged by
 * WordStatsZipper and then checked by WordStatsResolver. Otherwise the server stats are returned
 * as they are. Plan progress is sent as two boolean flags for a plan id.
 */
package com.solvilix.biz.exam.plan.home.model

import android.content.Context
import com.google.gson.JsonElement
import checkinv3.CheckinV3Repository
import com.solvilix.api.checkinv3.model.CheckinStatus
import com.solvilix.biz.elevator.common.api.ElevatorApi3
import com.solvilix.api.elevator.model.ElevatorStage
import com.solvilix.api.examplan.ExamPlanApi
import com.solvilix.api.examplan.model.ExamPreparePlan
import com.solvilix.api.examplan.model.NoticeWrapper
import com.solvilix.api.examplan.model.TodayTask
import com.solvilix.api.mobile.model.App
import com.solvilix.api.todayword.TodayWordApi
import com.solvilix.api.todayword.model.WordStats
import com.solvilix.base.android.AppContextHolder
import com.solvilix.biz.common.api.service.MiscApi
import com.solvilix.biz.common.mvp3.SBMvpModel
import com.solvilix.router.Router
import com.solvilix.router.word.AppWordLauncher
import org.apache.commons.lang.StringUtils
import rx.Observable
import rx.functions.Func1
import rx.functions.Func3

class ExamPlanHomeModelImpl(context: Context?) : SBMvpModel(context), ExamPlanHomeModel {

    companion object {
        private const val todayTaskFinishNumKey = "today_task_finish_num"
    }

    override fun getCheckinStatus(): Observable<CheckinStatus> {
        return CheckinV3Repository.getInstance(AppContextHolder.get()).getCheckinStatus()
    }

    override fun getAndroidApps(): Observable<List<App>> {
        return MiscApi.getInstance(AppContextHolder.get()).fetchAllAndroidApps()
    }

    override fun getElevatorStage(trainingId: String): Observable<ElevatorStage> {
        return ElevatorApi3.getInstance(AppContextHolder.get()).fetchTrainingStage(trainingId)
    }

    override fun getWordStats(): Observable<WordStats> {
        // If no AppWordLauncher service is registered, run is skipped and the elvis branch returns
        // the plain server fetch.
        return Router.getService(AppWordLauncher::class.java)?.run {
            // The two local counts are read eagerly, once, when getWordStats is called, because
            // Observable.just takes a value rather than deferring the read. Zip then pairs them
            // with the single server result.
            Observable.zip(
                    TodayWordApi.getInstance(AppContextHolder.get()).fetchWordStats(),
                    Observable.just(this.getWordFinishNum(AppContextHolder.get())),
                    Observable.just(this.getWordTodayNum(AppContextHolder.get())),
                    WordStatsZipper
            ).flatMap(WordStatsResolver)
        } ?: TodayWordApi.getInstance(AppContextHolder.get()).fetchWordStats()
    }

    // Combines the server's word stats with the locally recorded counts, keeping the larger values.
    private object WordStatsZipper : Func3<WordStats, Int, Int, WordStats> {
        override fun call(onlineWordStatus: WordStats, finishNum: Int, todayNum: Int): WordStats {
            return mergeWordStats(onlineWordStatus, finishNum, todayNum)
        }

        private fun mergeWordStats(
                onlineWordStatus: WordStats,
                finishNum: Int,
                todayNum: Int
        ): WordStats {
            // Each field takes the larger of the local and server values. For example, server
            // (passed 30, today 5) and local (finish 40, today 3) give WordStats(40, 5).
            val tmpPassedNum = if (finishNum <= onlineWordStatus.numPassed) {
                onlineWordStatus.numPassed
            } else {
                finishNum
            }
            val tmpTodayNum = if (todayNum <= onlineWordStatus.numToday) {
                onlineWordStatus.numToday
            } else {
                todayNum
            }
            return WordStats(tmpPassedNum, tmpTodayNum)
        }
    }

    // Falls back to fetching the server stats again when the merged counts are not both positive.
    private object WordStatsResolver : Func1<WordStats, Observable<WordStats>> {
        override fun call(stats: WordStats): Observable<WordStats> {
            return resolveWordStats(stats)
        }

        private fun resolveWordStats(stats: WordStats): Observable<WordStats> {
            // Both merged counts must be strictly positive. For example, a merge of (40, 0) fails
            // this check and triggers a new server fetch, which discards the local counts.
            return if (stats.numToday > 0 && stats.numPassed > 0) {
                Observable.just(stats)
            } else {
                // The refetched stats are emitted without another merge, so they can still contain
                // zeros.
                TodayWordApi.getInstance(AppContextHolder.get()).fetchWordStats()
            }
        }
    }

    override fun getExamPlan(planId: String): Observable<ExamPreparePlan> {
        return ExamPlanApi.getInstance(AppContextHolder.get()).fetchExamUserPlan(planId)
    }

    override fun getTodayTask(planId: String, date: String): Observable<TodayTask> {
        return ExamPlanApi.getInstance(AppContextHolder.get()).fetchTodayTask(planId, date)
    }

    override fun getNoticeWrapper(): Observable<NoticeWrapper> {
        return ExamPlanApi.getInstance(AppContextHolder.get()).fetchNoticeWrapper()
    }

    override fun isWordsApp(): Boolean {
        // Compares the running app's package name with a fixed package string; StringUtils.equals
        // also handles null without throwing.
        return StringUtils.equals(AppContextHolder.get().packageName, "com.solvilix.words")
    }

    override fun updatePlanProgress(planId: String, wordsFinished: Boolean, elevatorFinished: Boolean): Observable<JsonElement> {
        // The request body is a two-entry map whose keys "words_finished" and "elevator_finished"
        // carry the two flags for the given plan.
        return ExamPlanApi.getInstance(AppContextHolder.get())
                .updateUserLearning(
                    planId,
                    mapOf("words_finished" to wordsFinished, "elevator_finished" to elevatorFinished)
                )
    }
}
