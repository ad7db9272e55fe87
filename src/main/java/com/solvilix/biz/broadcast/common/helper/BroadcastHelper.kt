/*
 * Sends a like count for a broadcast as a request passed through bindToLifecycle with the
 * activity.
 */
package com.solvilix.biz.broadcast.common.helper

import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.broadcast.common.api.BroadcastApiHolder
import com.solvilix.biz.common.BizActivity

object BroadcastHelper {

    /**
     * 点赞数交给服务端, 结果不影响页面
     */
    fun postLike(activity: BizActivity, broadcastId: String, num: Int) {
        // The lambda passed to subscribeBy does nothing, so the response is dropped.
        BroadcastApiHolder.api(activity).postLike(broadcastId, num).bindToLifecycle(activity).subscribeBy({})
    }
}
