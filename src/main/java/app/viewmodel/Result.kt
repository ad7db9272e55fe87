/*
 * Wraps the state of an async request as success with nullable data, error with its cause, or
 * loading.
 */
package app.viewmodel

/**
 * 异步请求结果包装类
 * @see Success[data]
 * @see Success[init]
 * @see Error[exception]
 */
sealed class Result<out R> {
    /**
     * Returns null for Error and Loading, and also for a Success whose data is null.
     */
    fun dataOrNull(): R? {
        return if (this is Success) {
            data
        } else {
            null
        }
    }


    data class Success<out T>(val data: T?, val init: Boolean = false) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }

}
