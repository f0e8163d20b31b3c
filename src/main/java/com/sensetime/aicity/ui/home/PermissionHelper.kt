/*
 * Both steps end in the same WalkingRouteActivity methods. requestPermission opens the map at once
 * when fine location is already granted, and otherwise asks for fine and coarse location under
 * code 1001. The activity must pass its permission result here. Other request codes are ignored,
 * the map opens only when every requested permission is granted, and the empty result of an
 * interrupted request counts as refused.
 */
package com.sensetime.aicity.ui.home

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Location permission for the walking route: granted opens the map, refused shows the tip.
 */
object PermissionHelper {
    private const val REQUEST_LOCATION = 1001
    private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun requestPermission(activity: WalkingRouteActivity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            activity.initMap()
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_LOCATION)
        }
    }

    fun onRequestPermissionsResult(activity: WalkingRouteActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_LOCATION) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            activity.initMap()
        } else {
            activity.showLocationPermissionTip()
        }
    }
}
