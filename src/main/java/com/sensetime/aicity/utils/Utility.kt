/*
 * Assorted helpers for activities and device details. They hide the soft keyboard, build relative
 * time labels, fill a banner with images loaded by Glide, and read the Android ID, the MAC
 * address, the app version and the package name.
 */
package com.sensetime.aicity.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.AppUtils
import com.sensetime.base_module.base.BaseApplication
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Utility {
    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** "刚刚", "n分钟前", "n小时前", "n天前", then the date; times in milliseconds. */
    @JvmStatic
    fun getTimeByMilliseconds(now: Long, time: Long): String {
        // Integer division floors each tier: a difference of 90 minutes lies in the hour tier and
        // shows 1 hour; a time in the future makes minutes negative and falls in the first tier.
        val minutes = (now - time) / 60_000L
        return when {
            minutes < 1 -> "刚刚"
            minutes < 60 -> "${minutes}分钟前"
            minutes < 24 * 60 -> "${minutes / 60}小时前"
            // Seven days or more shows the date of time itself, formatted in the China locale.
            minutes < 7 * 24 * 60 -> "${minutes / (24 * 60)}天前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(time))
        }
    }

    @JvmStatic
    fun updateBanner(imageUrls: List<String>, imageTitles: List<String>, banner: Banner<*, *>) {
        // The cast lets a String image adapter be set on a banner whose type arguments are unknown
        // here; it is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        (banner as Banner<String, BannerImageAdapter<String>>).setAdapter(object : BannerImageAdapter<String>(imageUrls) {
            override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                // getOrNull leaves the description null when there are fewer titles than urls.
                holder.imageView.contentDescription = imageTitles.getOrNull(position)
                Glide.with(holder.itemView).load(data).into(holder.imageView)
            }
        })
    }

    /**
     * Reads ANDROID_ID through the application instance's content resolver and gives "" when the
     * setting is null.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(): String =
        Settings.Secure.getString(BaseApplication.getInstance().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getAppVersionName(): String = AppUtils.getAppVersionName()

    @JvmStatic
    fun getAppVersionCode(): Int = AppUtils.getAppVersionCode()

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getLocalMacAddress(context: Context): String {
        // Gives "" when the service is not a WifiManager or the connection info or address is
        // null.
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifi?.connectionInfo?.macAddress ?: ""
    }

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName
}
