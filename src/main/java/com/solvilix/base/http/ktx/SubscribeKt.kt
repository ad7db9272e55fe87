/*
 * Kotlin extension that subscribes an Rx Observable with two lambdas, wrapping them in an
 * SBRespHandler for SBRespController, so errors pass through its 401 and 427 routing first.
 */
package com.solvilix.base.http.ktx

import android.content.Context
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 在 io 线程请求, 主线程回调; 出错时经 SBRespController 处理后交给 onFailure
 */
fun <T> Observable<T>.subscribeKt(
    context: Context,
    onSuccess: (T) -> Unit,
    onFailure: (Throwable?) -> Unit = {}
): Subscription =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(SBRespController.create(context, object : SBRespHandler<T>() {
            override fun onSuccess(t: T) {
                onSuccess(t)
            }

            // The default onFailure does nothing, so callers that omit it get no notice of the
            // errors SBRespController passes on.
            override fun onFailure(error: Throwable?) {
                onFailure(error)
            }
        }))
