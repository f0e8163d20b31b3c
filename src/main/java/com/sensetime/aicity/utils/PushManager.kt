/*
 * Handles tapped pushes and notification settings. customAction picks the screen a push opens.
 * checkPush reports whether notifications are enabled, and goActionSetting opens the settings
 * page. getTodayTime gives the day key, and isMore4Hour tests whether four hours have passed since
 * a time.
 */
package com.sensetime.aicity.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.sensetime.aicity.model.Push
import com.sensetime.aicity.ui.common.MainActivity
import com.sensetime.aicity.ui.common.WebViewActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Push notifications: what a tapped message opens, whether notifications are on, and the daily reminder times.
 */
object PushManager {
    /**
     * Four hours in milliseconds: 4 × 60 × 60 × 1000 = 14,400,000.
     */
    private const val FOUR_HOURS = 4 * 60 * 60 * 1000L

    /** Opens the message's url in the web page ("go_url" or any url given), otherwise the app. */
    @JvmStatic
    fun customAction(push: Push?, context: Context) {
        // Fields inside body take precedence over the same fields on the push itself; a null push
        // gives nulls throughout and so opens MainActivity.
        val afterOpen = push?.body?.after_open ?: push?.after_open
        // Blank urls are skipped in turn: body.url, then url, then extra.url.
        val url = push?.body?.url?.takeIf { it.isNotBlank() } ?: push?.url?.takeIf { it.isNotBlank() }
            ?: push?.extra?.url?.takeIf { it.isNotBlank() }
        // A url opens the web page when after_open is absent, "go_url" or "go_custom"; any other
        // after_open value, or no url at all, opens MainActivity.
        val intent = if (url != null && (afterOpen == null || afterOpen == "go_url" || afterOpen == "go_custom")) {
            Intent(context, WebViewActivity::class.java).putExtra("title", "资讯").putExtra("url", url)
        } else {
            Intent(context, MainActivity::class.java)
        }
        // NEW_TASK lets this start an activity from a context that is not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** True when the app's notifications are switched on. */
    @JvmStatic
    fun checkPush(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Today's date, the key of the day's reminder times. */
    @JvmStatic
    fun getTodayTime(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    /** True when more than four hours have passed since [time] (ms). */
    @JvmStatic
    fun isMore4Hour(time: Long): Boolean = System.currentTimeMillis() - time > FOUR_HOURS

    /** Opens the system page of the app's notification settings. */
    @JvmStatic
    fun goActionSetting(context: Context) {
        // Sets the standard package extra as well as the "app_package" and "app_uid" extras for
        // the same settings action.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .putExtra("app_package", context.packageName)
            .putExtra("app_uid", context.applicationInfo.uid)
        // If starting the notification-settings page throws, the app's details page in system
        // settings opens instead.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
        }
    }
}
