/*
 * Presenter for MineView that builds the Retrofit ApiService once per instance and makes two
 * asynchronous calls whose replies go to callbacks given this presenter.
 */
package com.sensetime.aicity.ui.mine

import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import com.sensetime.base_module.base.BasePresenter
import app.api2.ApiService
import app.mine.profile.MineView
import app.mine.profile.UserProfileResponseCallback
import app.mine.profile.VersionResponseCallback

class MinePresenter(view: MineView) : BasePresenter<MineView>(view) {

    val api: ApiService = RetrofitUtils.mInstance.getRetrofit(ApiService::class.java)

    fun loadUserInfo(userId: String) {
        api.getUserDetail(userId).enqueue(UserProfileResponseCallback(this))
    }

    /**
     * clickMode is passed through unchanged together with the fixed platform value "android".
     */
    fun checkUpdate(clickMode: Int) {
        api.getAppVersion(clickMode, "android").enqueue(VersionResponseCallback(this))
    }
}
