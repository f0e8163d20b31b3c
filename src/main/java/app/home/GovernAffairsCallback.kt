package app.home

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sensetime.aicity.model.LocalService
import com.sensetime.aicity.ui.home.HomePresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reads the "affairs" array out of data for the view.
 */
internal class GovernAffairsCallback(private val presenter: HomePresenter) : Callback<BaseResponse<JsonObject>> {
    override fun onResponse(
        call: Call<BaseResponse<JsonObject>>,
        response: Response<BaseResponse<JsonObject>>
    ) {
        response.body()?.data ?.let {
            // A missing "affairs" field gives null, and a JSON null becomes "null". Gson parses
            // either to null, and orEmpty then passes an empty list.
            val list= Gson().fromJson<List<LocalService>?>(it.get("affairs")?.toString(), LocalServiceListToken().type)
            presenter.view.showGovernAffairs(list.orEmpty())
        }
    }

    override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
        // The failure message is built but not emitted
        "onFailure: getGovernAffairs failed: ${t.message}"
        // A null body goes through onResponse and does nothing.
        DataLoadFailedActivity.startDataLoadFailedActivity()
    }

}
