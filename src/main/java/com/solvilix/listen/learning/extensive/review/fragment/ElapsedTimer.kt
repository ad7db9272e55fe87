/*
 * Accumulates wall-clock time: start() stamps the clock, and each elapsedSeconds() adds the time
 * since the last stamp to a running total, then restamps.
 */
package com.solvilix.listen.learning.extensive.review.fragment

/**
 * 耗时计算器, 记录多次start-(elapsedSeconds*)中累计耗时
 */
class ElapsedTimer {
    private var startTimeMillis = 0L
    private var totalElapsedMillis = 0L

    fun elapsedSeconds(): Long {
        if (!isRunning) return 0

        val currentTime = System.currentTimeMillis()
        totalElapsedMillis += (currentTime - startTimeMillis)
        startTimeMillis = currentTime
        // Integer division truncates, so a total of 2999 ms gives 2.
        return (totalElapsedMillis / 1000)
    }

    val isRunning: Boolean
        get() = startTimeMillis != 0L

    /**
     * Calling this again without elapsedSeconds() in between drops the time since the previous
     * stamp.
     */
    fun start() {
        startTimeMillis = System.currentTimeMillis()
    }
}
