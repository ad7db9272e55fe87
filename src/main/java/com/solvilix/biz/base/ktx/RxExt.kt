package com.solvilix.biz.base.ktx

import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.error.ErrorHandler
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 在 io 线程请求, 主线程回调, 页面销毁时结束
 */
fun <T> Observable<T>.bindToLifecycle(activity: BizActivity): Observable<T> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent<T>(ActivityEvent.DESTROY))

fun <T> Observable<T>.bindToActivity(activity: BizActivity): Observable<T> = bindToLifecycle(activity)

fun <T> Observable<T>.bindLifecycle(activity: BizActivity): Observable<T> = bindToLifecycle(activity)

/**
 * 成功交给 success; 失败先交给 failed, 再由 ErrorHandler 提示
 */
fun <T> subscribeApi(api: Observable<T>, success: (T) -> Unit, failed: (Throwable) -> Unit = {}): Subscription =
    api.subscribe({ success(it) }, {
        failed(it)
        ErrorHandler.handle(it)
    })

fun <T> Observable<T>.subscribeApi(success: (T) -> Unit): Subscription = subscribeApi(this, success)

fun <T> Observable<T>.subscribeWith(success: (T) -> Unit, failure: (Throwable) -> Unit): Subscription =
    subscribe({ success(it) }, { failure(it) })
