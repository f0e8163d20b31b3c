/*
 * Routes app start-up. Once privacy has been agreed, it waits 1.5 s and runs SplashDelayRunnable.
 * Otherwise it asks PrivacyConfirmActivity for consent and, on RESULT_OK, posts
 * SplashStartRunnable, finishing on any other result. openNextPage picks MainActivity when
 * guideShown is set, else GuidesActivity, then finishes the splash. All delayed work goes through
 * one main-thread handler, and onDestroy clears it, so no runnable fires after the activity is
 * gone.
 */
package com.sensetime.aicity.ui.common

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.common.listener.SplashDelayRunnable
import app.common.listener.SplashStartRunnable
import app.prefs.delegate.UserSession
import com.sensetime.aicity.R

/**
 * Launcher: the privacy consent on the first run, then the guide until it has been shown, else the main screen.
 */
class SplashActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if (UserSession.instance.privacyAgreed) {
            handler.postDelayed(SplashDelayRunnable(this), 1500)
        } else {
            startActivityForResult(Intent(this, PrivacyConfirmActivity::class.java), REQUEST_PRIVACY)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to super.
        if (requestCode != REQUEST_PRIVACY) return
        // Disagreeing quits the app.
        if (resultCode == RESULT_OK) handler.post(SplashStartRunnable(this)) else finish()
    }

    fun openNextPage() {
        val next = if (UserSession.instance.guideShown) MainActivity::class.java else GuidesActivity::class.java
        startActivity(Intent(this, next))
        // Finishing takes the splash off the back stack.
        finish()
    }

    override fun onDestroy() {
        // null removes every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        const val REQUEST_PRIVACY = 1
    }
}
