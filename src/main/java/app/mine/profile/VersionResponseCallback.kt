/*
 * Delivers the app version to the MinePresenter's view, calling onGetAppVersion exactly once per
 * request. It passes the data when present, null when the body or data is null, and null on
 * failure just before DataLoadFailedActivity opens.
 */
package app.mine.profile

import com.sensetime.aicity.model.Version
import com.sensetime.aicity.ui.mine.MinePresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class VersionResponseCallback(private val presenter:MinePresenter) : Callback<BaseResponse<Version>> {
    override fun onResponse(call: Call<BaseResponse<Version>>, response: Response<BaseResponse<Version>>) {
        response.body()?.data?.let {
            presenter.view.onGetAppVersion(it)
        } ?: presenter.view.onGetAppVersion(null)
    }

    override fun onFailure(call: Call<BaseResponse<Version>>, t: Throwable) {
        presenter.view.onGetAppVersion(null)
        DataLoadFailedActivity.startDataLoadFailedActivity()
    }

}
