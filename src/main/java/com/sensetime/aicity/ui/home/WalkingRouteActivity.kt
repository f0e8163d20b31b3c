/*
 * Shows a map that locates the device once and plans a walking route from there to a destination
 * passed in the launching intent. launch packs the destination into extras, and onCreate reads
 * them back and adds a toolbar. initMap sets up the map, the route search and a location client.
 * The first fix from LocationReceiver centres the map, stops the client and starts the walking
 * search, whose result goes to RouteResultListener. stopLocation is shared by the receiver and
 * onDestroy.
 */
package com.sensetime.aicity.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.sensetime.aicity.R
import kotlinx.android.synthetic.main.activity_walking_route.*

class WalkingRouteActivity : AppCompatActivity() {

    // Assigned only in initMap; reading it earlier throws, because the lateinit property is still
    // uninitialised.
    lateinit var mBaiduMap: BaiduMap
    private var locationClient : LocationClient? = null
    private var locationListener : LocationReceiver? = null

    // Destination coordinates read from the intent extras; each is 0.0 when its extra is missing.
    private var latitude = 0.0
    private var longitude = 0.0

    // 初始化路线规划模块
    private var routeSearch: RoutePlanSearch? = null
    private val routeResultListener = RouteResultListener(this)

    companion object {
        // Takes longitude before latitude but stores each under its own key, and onCreate reads
        // them back by name. For example, launch(a, 116.4, 39.9) puts extra_lat=39.9 and
        // extra_lng=116.4.
        fun launch(activity: Activity, lng: Double, lat: Double) {
            val intent = Intent()
            intent.setClass(activity, WalkingRouteActivity::class.java)
            intent.putExtra("extra_lat", lat)
            intent.putExtra("extra_lng", lng)

            Log.i("WalkingRouteActivity", "lng:" + lng + ",lat:" + lat)

            activity.startActivity(intent)
        }

        fun stopLocation(activity: WalkingRouteActivity) {
            // Only a client that exists and is running gets stopped, so a call before initMap does
            // nothing.
            if (activity.locationClient != null && activity.locationClient!!.isStarted) {
                activity.locationClient?.stop()
                activity.locationClient?.unRegisterLocationListener(activity.locationListener)
            }
        }
    }

    fun showLocationPermissionTip() {
        ToastUtils.showShort("请打开定位权限!")
    }

    // Reads the map from mMapView, so it needs the layout that onCreate sets.
    fun initMap() {
        mBaiduMap = mMapView.map
        mBaiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        mBaiduMap.isMyLocationEnabled = true

        val builder = MapStatus.Builder()
        // Keeps a close zoom until a fix arrives; the receiver then zooms out to 15 around the
        // device position.
        builder.zoom(18.0f)
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

        // 初始化路线规划模块
        routeSearch = RoutePlanSearch.newInstance()
        // The listener is registered before any search is sent, so the search started by the first
        // fix has somewhere to report.
        routeSearch?.setOnGetRoutePlanResultListener(routeResultListener)

        // 开启定位
        locationClient = LocationClient(this@WalkingRouteActivity)

        val option = LocationClientOption()
        option.isOpenGps = true // 打开gps
        // Fixes come in bd09ll coordinates, and the receiver passes them straight to the map and
        // the route plan.
        option.coorType = "bd09ll" // 设置坐标类型
        option.setScanSpan(0)
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving)
        locationClient?.setLocOption(option)

        locationListener = LocationReceiver()
        locationClient?.registerLocationListener(locationListener)
        locationClient?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_walking_route)

        latitude = intent.getDoubleExtra("extra_lat", 0.0)
        longitude = intent.getDoubleExtra("extra_lng", 0.0)

        // The toolbar is inflated into the first child of the content view. If that child is not a
        // ViewGroup, the cast fails, the trace is printed and the screen carries on without the
        // toolbar or its title.
        try {
            val rootView : ViewGroup = (this
                .findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup

            layoutInflater.inflate(R.layout.layout_toolbar, rootView, true)

            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                title = "地图"
            }
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_black)
            toolbar?.setNavigationOnClickListener(BackClickListener(this@WalkingRouteActivity))
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

        PermissionHelper.requestPermission(this)

        ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).statusBarAlpha(0f).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the client and drops its listener before the map view and the route search are
        // freed.
        stopLocation(this)
        mMapView.onDestroy()
        routeSearch?.destroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the permission result to PermissionHelper together with this activity.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        // The map view resumes before the activity's own onResume runs.
        mMapView.onResume()
        super.onResume()
    }

    inner class LocationReceiver : BDAbstractLocationListener() {
        override fun onReceiveLocation(bdLocation: BDLocation) {
            if (mMapView == null) {
                return
            }
            val locData = MyLocationData.Builder()
                .accuracy(bdLocation.radius)
                .direction(bdLocation.direction)
                .latitude(bdLocation.latitude)
                .longitude(bdLocation.longitude).build()

            // Marks the device on the map, using the fix's accuracy radius and direction.
            mBaiduMap.setMyLocationData(locData)
            val newLatLng = LatLng(bdLocation.latitude, bdLocation.longitude)
            // Stopping after the first fix makes location one-shot, so the map centres and the
            // route is planned only once.
            stopLocation(this@WalkingRouteActivity)

            val builder = MapStatus.Builder()
            builder.target(newLatLng).zoom(15f)
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

            val sNode = PlanNode.withLocation(newLatLng)
            // The fix is the start node and the destination from the intent is the end node.
            val eNode = PlanNode.withLocation(LatLng(latitude, longitude))

            routeSearch?.walkingSearch(WalkingRoutePlanOption().from(sNode).to(eNode))
        }
    }
}
