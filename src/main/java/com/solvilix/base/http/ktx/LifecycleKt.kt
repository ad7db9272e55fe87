package com.solvilix.base.http.ktx

import com.solvilix.biz.common.BizActivity
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable

/**
 * 页面销毁时结束订阅
 */
fun <T> Observable<T>.bindLifecycleKt(activity: BizActivity): Observable<T> =
    compose(activity.bindUntilEvent<T>(ActivityEvent.DESTROY))
