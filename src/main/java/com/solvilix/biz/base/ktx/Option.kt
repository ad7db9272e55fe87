/*
 * None means no value and Some wraps one. Because the type is covariant, None fits any Option.
 */
package com.solvilix.biz.base.ktx

/**
 * 有或没有一个值
 */
sealed class Option<out T>

object None : Option<Nothing>()

data class Some<out T>(val value: T) : Option<T>()
