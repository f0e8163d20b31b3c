/*
 * Handles the Retrofit reply for a list request: kind decides whether the data's infoes array is
 * read as sellers or scenic spots. The result goes to the presenter's view only when that view is
 * a ListPresenterView, and sellers also carry the total. A reply with no body or data does
 * nothing; a failed call opens DataLoadFailedActivity.
 */
package com.sensetime.aicity.ui.home

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sensetime.aicity.model.ScenicSpot
import com.sensetime.aicity.model.Seller
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the "infoes" page of the seller or scenic-spot list to the ListPresenterView.
 */
internal class ListCallback(private val presenter: HomePresenter, private val kind: Int) :
    Callback<BaseResponse<JsonObject>> {
    companion object {
        const val SELLERS = 0
        const val SCENIC_SPOTS = 1
    }

    override fun onResponse(call: Call<BaseResponse<JsonObject>>, response: Response<BaseResponse<JsonObject>>) {
        // The view is read when the reply arrives, so a reply for a missing or different view is
        // dropped.
        val view = presenter.view as? ListPresenterView ?: return
        response.body()?.data?.let {
            // When infoes is absent the text is null, Gson returns null, and an empty list is
            // passed on.
            val infoes = it.get("infoes")?.toString()
            if (kind == SELLERS) {
                val sellers = Gson().fromJson<MutableList<Seller>?>(infoes, object : TypeToken<MutableList<Seller>>() {}.type)
                // A missing total is reported as 0.
                view.onSellers(sellers ?: mutableListOf(), it.get("total")?.asInt ?: 0)
            } else {
                val spots = Gson().fromJson<MutableList<ScenicSpot>?>(infoes, object : TypeToken<MutableList<ScenicSpot>>() {}.type)
                view.onScenicSpots(spots ?: mutableListOf())
            }
        }
    }

    override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
        DataLoadFailedActivity.startDataLoadFailedActivity()
    }
}
