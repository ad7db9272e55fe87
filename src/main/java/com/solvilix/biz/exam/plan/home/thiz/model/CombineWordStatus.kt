/*
 * Merges the server's today-word status with local passed and assigned counts, keeping the larger
 * of each pair. It serves as the Func3 combiner for an Observable.zip.
 */
package com.solvilix.biz.exam.plan.home.thiz.model

import com.solvilix.biz.exam.plan.common.api.model.TodayWordStatus
import rx.functions.Func3

/**
 * 结合词单接口状态和本地缓存状态, 各取较大值
 */
internal object CombineWordStatus : Func3<TodayWordStatus, Int, Int, TodayWordStatus> {

    override fun call(onlineWordStatus: TodayWordStatus, localPassed: Int, localAssigned: Int)
            : TodayWordStatus = combine(onlineWordStatus, localPassed, localAssigned)

    fun combine(onlineWordStatus: TodayWordStatus, localPassed: Int, localAssigned: Int)
            : TodayWordStatus {
        // For example, localPassed 12 against numPassed 10 gives 12, and a tie keeps the online
        // value.
        val newFinished = if (localPassed > onlineWordStatus.numPassed) localPassed else onlineWordStatus.numPassed
        val newAssigned = if (localAssigned > onlineWordStatus.numToday) localAssigned else onlineWordStatus.numToday
        return TodayWordStatus(newFinished, newAssigned)
    }
}
