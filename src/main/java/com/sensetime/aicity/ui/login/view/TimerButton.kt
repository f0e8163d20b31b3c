/*
 * Provides a button that counts down once per second with a java.util.Timer. The Timer runs
 * TimerButtonTask, which is given this button and can reach remainingSeconds. The button keeps one
 * text for counting and one for stopped, and the two setters replace them.
 */
package com.sensetime.aicity.ui.login.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import app.camera.TimerButtonTask
import java.util.Timer

@SuppressLint("AppCompatCustomView")
class TimerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Button(context, attrs, defStyleAttr) {
    var mTimer: Timer?=null
    var remainingSeconds: Int = 0
    var mTextInStoppedState = "重新获取验证码"
    var mTextInCountingState = "秒后重新获取验证码"

    public fun setCountingText(text: String) {
        this.mTextInCountingState = text
    }

    fun setStoppedText(text: String) {
        this.mTextInStoppedState = text
    }

    /**
     * Cancels any running countdown first. A cancelled Timer cannot be rescheduled, so a new one
     * is made. For example, startCountDownFrom(60) sets remainingSeconds to 60 and ticks at 0,
     * 1000 and 2000 ms, and so on, on the Timer's own thread rather than the UI thread.
     */
    fun startCountDownFrom(time: Int) {
        mTimer?.cancel()
        remainingSeconds = time
        mTimer = Timer()
        mTimer!!.scheduleAtFixedRate(TimerButtonTask(this), 0, 1000)
    }

    /**
     * The button leaves its window when its screen is destroyed; the countdown stops with it.
     */
    override fun onDetachedFromWindow() {
        mTimer?.cancel()
        super.onDetachedFromWindow()
    }
}
