/*
 * Pairs a check-in status with its share data; fetchCheckinStatus in CheckinShareActivity uses it
 * as the zip function to combine both results.
 */
package com.solvilix.biz.exam.plan.checkin.share

import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import com.solvilix.biz.exam.plan.checkin.share.data.CheckinShareData
import rx.functions.Func2

internal object CombineStatusData : Func2<CheckinStatus, CheckinShareData, Pair<CheckinStatus, CheckinShareData>> {
    override fun call(status: CheckinStatus, data: CheckinShareData): Pair<CheckinStatus, CheckinShareData> {
        return status to data
    }
}
