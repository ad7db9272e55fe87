package callback

/**
 * 回调: 收到一个值, 返回结果 (多为 Unit)
 */
typealias ValueCallback<T, R> = (T) -> R
