/*
 * mMapView is resolved through v on every read and throws NullPointerException when the layout
 * lacks that id.
 */
package kotlinx.android.synthetic.main.activity_walking_route

import android.app.Activity
import android.view.View
import com.baidu.mapapi.map.MapView
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout activity_walking_route (views the code binds).
private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

val Activity.mMapView: MapView get() = v(R.id.mMapView)
