/*
 * Drives paged loading for a playback control from one LiveData. attach starts a refresh from page
 * 1, and addListener asks for the next page. Each observed result finishes the control, then goes
 * to replaceData after a refresh or showData after a load-more. A result that isValid marks as
 * complete pauses the control and calls onFinished. A Loading value is ignored, and an Error or
 * null value resumes the control.
 */
package com.solvilix.listen.misc.cview

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import listen.list.PlaybackControl
import listen.list.PlaybackHost
import app.viewmodel.Result

abstract class ExtensiveLoadingListenerForKt<T>(data: LiveData<T>, lifecycleOwner: LifecycleOwner) : PlaybackHost {

    private var isRefreshing = false
    private var isWaiting = false
    private var isCompleted = false
    private var loadingEvent: PlaybackControl? = null

    /**
     * Page number passed to startLoading, raised by each success. For example, attach loads page
     * 1, success makes it 2, and the next addListener loads page 2.
     */
    private var loadCount: Int = 1

    override fun addListener(event: PlaybackControl) {
        loadingEvent = event
        // While a refresh is pending, a load-more request is dropped and the control is only
        // stored.
        if (isRefreshing) return
        if (isCompleted) {
            event.pause()
            onFinished()
        } else {
            isWaiting = true
            event.start()
            startLoading(loadCount, false)
        }
    }
    override fun removeListener(event: PlaybackControl) {
        // Removing restarts a full refresh through attach with this control.
        loadingEvent = event
        attach(event)
    }

    fun onFinished() {}

    init {
        data.observe(lifecycleOwner) {
            val isSuccess = when (it) {
                is Result.Success<*> -> true
                is Result.Error -> false
                is Result.Loading -> return@observe
                else -> it != null
            }
            if (isSuccess) {
                loadCount++
                isCompleted = isValid(it)
                loadingEvent?.finish()

                if (isRefreshing) {
                    replaceData(it)
                    isRefreshing = false
                } else if (isWaiting) {
                    showData(it)
                    isWaiting = false
                }
                // Once the data says there is no more, pause the control and report that loading
                // has finished.
                if (isCompleted) {
                    loadingEvent?.pause()
                    onFinished()
                }
            } else {
                loadingEvent?.resume()
            }
        }
    }

    override fun attach(event: PlaybackControl) {
        loadingEvent = event
        loadCount = 1
        isRefreshing = true
        isCompleted = false
        isWaiting = false


        event.start()
        startLoading(loadCount, true)
    }

    abstract fun replaceData(it: T)

    abstract fun showData(it: T)

    abstract fun startLoading(loadCount: Int, refresh: Boolean)

    abstract fun isValid(it: T): Boolean
}
