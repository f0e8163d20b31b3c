/*
 * Runnable that moves the splash screen on to its next page.
 */
package app.common.listener

import com.sensetime.aicity.ui.common.SplashActivity

class SplashDelayRunnable(private val activity: SplashActivity) : Runnable {
    public override fun run() {
        activity.openNextPage()
    }
}
