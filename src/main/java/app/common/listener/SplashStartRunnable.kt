/*
 * Runnable that calls the splash activity's openNextPage when run.
 */
package app.common.listener

import com.sensetime.aicity.ui.common.SplashActivity

class SplashStartRunnable(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.openNextPage()
    }
}
