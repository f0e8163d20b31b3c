/*
 * Retrofit callback for the home topline request. A body with data hands the parsed list, possibly
 * empty, to HomePresenter's view. A response without a body or data, including an HTTP error
 * status whose body is null, does nothing.
 */
package app.home

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sensetime.aicity.model.Topline
import com.sensetime.aicity.ui.home.HomePresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Delivers the "infoes" array as toplines to the view.
 */
internal class ToplinesCallback(private val presenter: HomePresenter) : Callback<BaseResponse<JsonObject>> {
    override fun onResponse(
        call: Call<BaseResponse<JsonObject>>,
        response: Response<BaseResponse<JsonObject>>
    ) {
        response.body() ?.data?.let {
            // A missing "infoes" field (or a JSON null, "null") parses to null, and orEmpty turns it
            // into an empty list.
            val list = Gson().fromJson<List<Topline>?>(it.get("infoes")?.toString(), ToplineListToken().type) .orEmpty()
            presenter.view.showToplines(list)

        }
    }

    override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
        StringBuilder("getSellers onFailure:").append(t.message).toString()
        // Only transport failures open the failure screen. An empty body does not.
        DataLoadFailedActivity.startDataLoadFailedActivity()
    }

}
