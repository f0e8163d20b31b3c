/*
 * Gathers device, app and session details into one value object; every field has a default, so a
 * bare constructor call fills them all.
 */
package com.sensetime.aicity.model

import android.os.Build
import com.sensetime.aicity.AiCityApplication
import com.sensetime.aicity.utils.Utility
import com.sensetime.base_module.base.BaseApplication
import app.prefs.delegate.UserSession

/**
 * Defaults are read anew at each construction, so they reflect the session at that moment;
 * deviceToken alone may be null, and resolution puts height first, so a 1080-wide, 2340-tall
 * screen gives "2340x1080".
 */
data class PublicKeys(
    val os: String = "Android",
    val aid: String = Utility.getAndroidId(),
    val vName: String = Utility.getAppVersionName(),
    val pcId: String = "xiaomi_market",
    val deviceToken: String? = AiCityApplication.getDeviceToken(),
    val vApp: String = Utility.getAppVersionCode().toString(),
    val userId: String = UserSession.instance.userId,
    val mac: String = Utility.getLocalMacAddress(BaseApplication.getInstance()),
    val installTime: String = UserSession.instance.installTime.toString(),
    val pName: String = Utility.getPackageName(BaseApplication.getInstance()),
    val vOs: String = Build.VERSION.RELEASE,
    val model: String = Build.MODEL,
    val brand: String = Build.BRAND,
    val resolution: String = BaseApplication.getInstance().resources.displayMetrics
        .run { heightPixels.toString() + "x" + widthPixels.toString() }
)
