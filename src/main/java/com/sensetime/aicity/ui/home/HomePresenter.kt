/*
 * Starts the home screen's network loads. Each method enqueues one asynchronous call on a shared
 * Retrofit ApiService built for Constants.BaseUrl, and hands this presenter to a callback object
 * that receives the reply. Calls return at once, and nothing here tracks or cancels them, so
 * repeating a load issues a new request.
 */
package com.sensetime.aicity.ui.home

import app.api2.ApiService
import app.home.EpidemicDataCallback
import app.home.GovernAffairsCallback
import app.home.HomeView
import app.home.ToplinesCallback
import com.sensetime.aicity.utils.Constants
import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import com.sensetime.base_module.base.BasePresenter

class HomePresenter(view: HomeView) : BasePresenter<HomeView>(view) {
    companion object {
        private val TAG = javaClass.simpleName
    }

    private val apiService =
        RetrofitUtils.mInstance.getRetrofitWithBaseUrl(
            ApiService::class.java, Constants.BaseUrl
        )

    fun loadEpidemicData() {
        apiService.getCovid19().enqueue(EpidemicDataCallback(this))
    }

    fun loadToplines(limit: Int = 5) {
        apiService.getToplines(limit).enqueue(ToplinesCallback(this))
    }

    fun loadSellers(page: Int, lng: Double, lat: Double, size: Int) {
        // Parameters arrive as page, lng, lat, size but reach getSellers as page, size, lng, lat.
        // One ListCallback class serves both sellers and scenic spots, told apart by the constant
        // passed in.
        apiService.getSellers(page, size, lng, lat).enqueue(ListCallback(this, ListCallback.SELLERS))
    }

    fun loadScenicSpots(page: Int, size: Int = 10) {
        apiService.getScenicSpots(page, size).enqueue(ListCallback(this, ListCallback.SCENIC_SPOTS))
    }

    fun loadGovernAffairs(count: Int = 50, offset: Int = 0) {
        apiService.getModules(count, offset).enqueue(GovernAffairsCallback(this))
    }
}
