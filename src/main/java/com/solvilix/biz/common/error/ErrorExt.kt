/*
 * Kotlin extension forms of ErrorHandler.handle; a null receiver gives false.
 */
package com.solvilix.biz.common.error

/** 把请求错误的信息提示给用户 */
fun Throwable?.handleError(): Boolean = ErrorHandler.handle(this)

fun Throwable?.handleNotifyError(): Boolean = ErrorHandler.handle(this)
