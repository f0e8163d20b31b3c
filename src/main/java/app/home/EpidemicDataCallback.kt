/*
 * Receives the epidemic data response, parses its data object into EpidemicData and hands it to
 * the presenter's view. A missing body or data shows nothing, and a failed call opens
 * DataLoadFailedActivity.
 */
package app.home

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sensetime.aicity.model.EpidemicData
import com.sensetime.aicity.ui.home.HomePresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class EpidemicDataCallback(private val presenter: HomePresenter) : Callback<BaseResponse<JsonObject>> {
    override fun onResponse(
        call: Call<BaseResponse<JsonObject>>,
        response: Response<BaseResponse<JsonObject>>
    ) {
        response.body() ?.data ?.let {
            // The JsonObject is written back to JSON text, which Gson then parses again.
            val epidemicData = Gson().fromJson(it.toString(), EpidemicData::class.java)
            presenter.view.showEpidemicData(epidemicData)
        }
    }

    override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
        // The failure message is built but not emitted
        "onFailure: getEpidemicData failed: ${t.message}"
        DataLoadFailedActivity.startDataLoadFailedActivity()
    }

}
