/*
 * Keeps a merged word status only when both counts are positive. Otherwise it falls back to a
 * fresh server request, so its result may differ from the merged one.
 */
package com.solvilix.biz.exam.plan.home.thiz.model

import com.solvilix.base.android.AppContextHolder
import com.solvilix.biz.exam.plan.common.api.WordStatusApi
import com.solvilix.biz.exam.plan.common.api.model.TodayWordStatus
import rx.Observable
import rx.functions.Func1

/**
 * 判断合并后的单词状态是否可用
 *
 * 如果 numToday 和 numPassed 有任一数不大于0, 则重新请求接口的单词状态
 */
internal object ResolveWordStatus : Func1<TodayWordStatus, Observable<TodayWordStatus>> {

    override fun call(status: TodayWordStatus): Observable<TodayWordStatus> = resolve(status)

    fun resolve(status: TodayWordStatus): Observable<TodayWordStatus> {
        // For example, 0 passed of 20 today triggers the refetch.
        return if (status.numToday > 0 && status.numPassed > 0) {
            Observable.just(status)
        } else {
            // 状态不可用, 改用接口返回的结果
            WordStatusApi.getInstance(AppContextHolder.get()).requestTodayWordStatus()
        }
    }
}
