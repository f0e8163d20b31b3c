/*
 * Reads only cached fixes and requests no updates, so the position may be old; it is null when
 * neither provider has a fix, and also when missing permission raises SecurityException.
 */
package com.sensetime.aicity.ui.home

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.blankj.utilcode.util.Utils

/**
 * The device's last known position (GPS, then network), or null without one or without permission.
 */
object LocationHelper {
    fun getLocation(): Location? {
        val manager = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            null
        }
    }
}
