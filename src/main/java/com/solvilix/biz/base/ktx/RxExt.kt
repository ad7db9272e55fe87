/*
 * Lifecycle and subscription helpers for RxJava 1 observables. bindActivity and its aliases run
 * work on the IO scheduler, deliver results on the main thread and stop at DESTROY.
 * subscribeResult, and the variants that forward to it, route results through an SBRespHandler and
 * fall back to ErrorHandler when no failure callback is given. subscribeApiOf instead subscribes
 * directly and calls ErrorHandler after failed.
 */
@file:JvmName("RxExtKt")

package com.solvilix.biz.base.ktx

import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.error.ErrorHandler
import com.trello.rxlifecycle.ActivityEvent
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 请求在后台线程发出, 结果回到主线程; 页面销毁后不再收结果
 */
fun <T> Observable<T>.bindActivity(activity: BizActivity): Observable<T> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(activity.bindUntilEvent<T>(ActivityEvent.DESTROY))

/**
 * Alias of bindActivity with identical behaviour.
 */
fun <T> Observable<T>.bindToActivity(activity: BizActivity): Observable<T> = bindActivity(activity)

fun <T> Observable<T>.bindLifecycle(activity: BizActivity): Observable<T> = bindActivity(activity)

fun <T> Observable<T>.bindToLifecycle(activity: BizActivity): Observable<T> = bindActivity(activity)

/**
 * JvmName gives the top-level forms JVM names that differ from the extensions, which compile to
 * the same parameter list.
 */
@JvmName("bindActivityOf")
fun <T> bindActivity(observable: Observable<T>, activity: BizActivity): Observable<T> = observable.bindActivity(activity)

@JvmName("bindToLifecycleOf")
fun <T> bindToLifecycle(observable: Observable<T>, activity: BizActivity): Observable<T> = observable.bindActivity(activity)

/**
 * 成功交给 onSuccess; 失败交给 onError, 没给 onError 时由应用的错误处理提示
 */
fun <T> Observable<T>.subscribeResult(
    onSuccess: (T) -> Unit,
    onFailure: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription {
    // The copies are needed because inside the object, onSuccess and onFailure name the overriding
    // methods. Calling those names would recurse instead of reaching the lambdas.
    val success = onSuccess
    val failure = onFailure
    return subscribe(object : SBRespHandler<T>() {
        override fun onSuccess(t: T) = success(t)
        override fun onFailure(err: RespException) = failure(err)
    })
}

fun <T> Observable<T>.subscribe(onSuccess: (T) -> Unit, onError: (RespException) -> Unit): Subscription =
    subscribeResult(onSuccess, onError)

fun <T> Observable<T>.subscribeSafely(
    onSuccess: (T) -> Unit,
    onError: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription = subscribeResult(onSuccess, onError)

@JvmName("subscribeSafelyOf")
fun <T> subscribeSafely(
    observable: Observable<T>,
    onSuccess: (T) -> Unit,
    onError: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription = observable.subscribeResult(onSuccess, onError)

@JvmName("subscribeByOf")
fun <T> subscribeBy(
    observable: Observable<T>,
    onSuccess: (T) -> Unit,
    onError: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription = observable.subscribeResult(onSuccess, onError)

fun <T> Observable<T>.subscribeBy(
    onSuccess: (T) -> Unit,
    onError: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription = subscribeResult(onSuccess, onError)

fun <T> Observable<T>.subscribeWith(
    success: (T) -> Unit,
    failure: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription = subscribeResult(success, failure)

fun <T> Observable<T>.subscribeApi(
    onSuccess: (T) -> Unit,
    onError: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription = subscribeResult(onSuccess, onError)

fun <T> Observable<T>.subscribeResponse(
    onSuccess: (T) -> Unit,
    onError: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription = subscribeResult(onSuccess, onError)

fun <T> Observable<T>.subscribeWithHandler(
    onSuccess: (T) -> Unit,
    onError: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription = subscribeResult(onSuccess, onError)

fun <T> Observable<T>.request(
    onSuccess: (T) -> Unit,
    onError: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription = subscribeResult(onSuccess, onError)

@JvmName("subscribeWithOf")
fun <T> subscribeWith(
    observable: Observable<T>,
    success: (T) -> Unit,
    failure: (RespException) -> Unit = { ErrorHandler.handle(it) }
): Subscription = observable.subscribeResult(success, failure)

/**
 * 成功交给 success; 失败先交给 failed, 再由 ErrorHandler 提示
 */
@JvmName("subscribeApiOf")
fun <T> subscribeApi(api: Observable<T>, success: (T) -> Unit, failed: (Throwable) -> Unit = {}): Subscription =
    api.subscribe({ success(it) }, {
        // failed runs first and ErrorHandler.handle runs after it, so a caller's failed cannot
        // suppress the default handling.
        failed(it)
        ErrorHandler.handle(it)
    })

/**
 * Calls the top-level subscribeApi with failed left empty, so errors go only to ErrorHandler.
 */
fun <T> Observable<T>.subscribeApi(success: (T) -> Unit): Subscription = subscribeApi(this, success)
