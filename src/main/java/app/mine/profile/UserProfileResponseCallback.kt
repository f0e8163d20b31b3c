/*
 * Delivers a fetched user profile to the MinePresenter's view. A response whose body or data is
 * null is dropped without notifying the view. A transport failure opens DataLoadFailedActivity
 * instead.
 */
package app.mine.profile

import com.sensetime.aicity.model.User
import com.sensetime.aicity.ui.mine.MinePresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UserProfileResponseCallback(private val presenter: MinePresenter) : Callback<BaseResponse<User>> {
    override fun onResponse(call: Call<BaseResponse<User>>, response: Response<BaseResponse<User>>) {
        // Retrofit also calls onResponse for HTTP error codes, with a null body, so those
        // responses end here without any view callback.
        response.body()?.data?.let {
            presenter.view.onGetUserProfile(it)
        }
    }

    override fun onFailure(call: Call<BaseResponse<User>>, t: Throwable) {
        DataLoadFailedActivity.startDataLoadFailedActivity()
    }
}
