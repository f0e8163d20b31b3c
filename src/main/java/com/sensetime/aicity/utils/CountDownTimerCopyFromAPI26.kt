/*
 * Runs a countdown on the main looper. start records an end time on the elapsed-realtime clock and
 * posts tick. tick reports the milliseconds left through onTick and reschedules itself until the
 * end passes, then calls onFinish. cancel removes every pending callback and sets a flag, so no
 * further tick runs until start is called again.
 */
package com.sensetime.aicity.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/** Counts down to a time in the future, calling onTick every interval and onFinish at the end (main thread). */
abstract class CountDownTimerCopyFromAPI26(private val millisInFuture: Long, private val countDownInterval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var stopTimeInFuture = 0L
    private var cancelled = false

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    @Synchronized
    fun cancel() {
        cancelled = true
        handler.removeCallbacksAndMessages(null)
    }

    @Synchronized
    fun start(): CountDownTimerCopyFromAPI26 {
        // Clears any earlier run first, so two tick chains never run at once.
        cancel()
        cancelled = false
        if (millisInFuture <= 0) {
            onFinish()
            return this
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture
        handler.post(::tick)
        return this
    }

    private fun tick() {
        if (cancelled) return
        val left = stopTimeInFuture - SystemClock.elapsedRealtime()
        if (left <= 0) {
            onFinish()
            return
        }
        onTick(left)
        // Waits the shorter of the interval and the time left: with 300 ms left and a 1000 ms
        // interval, the next tick comes after 300 ms and finishes.
        handler.postDelayed(::tick, minOf(left, countDownInterval))
    }
}
