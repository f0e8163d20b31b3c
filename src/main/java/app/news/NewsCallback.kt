/*
 * Turns the news list response into News items and hands them to the presenter's view. The
 * timestamp comes from the response's "server_time", or from the device clock when that is absent.
 * The items come from the "infoes" array, which Gson parses with NewsListToken. A failed call
 * opens DataLoadFailedActivity instead.
 */
package app.news

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sensetime.aicity.model.News
import com.sensetime.aicity.ui.news.NewsPresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsCallback(
  private val presenter: NewsPresenter
) : Callback<BaseResponse<JsonObject>> {

  override fun onFailure(
    call: Call<BaseResponse<JsonObject>>,
    t: Throwable
  ) {
    DataLoadFailedActivity.startDataLoadFailedActivity()
  }

  override fun onResponse(
    call: Call<BaseResponse<JsonObject>>,
    response: Response<BaseResponse<JsonObject>>
  ) {
    // Falls back to the device clock when the body, data or "server_time" is absent or null.
    val createdAt = response.body()?.data?.get("server_time")?.takeUnless { it.isJsonNull }?.asLong
        ?: System.currentTimeMillis()
    // Calls onNewsLoaded even when "infoes" is missing, with an empty list, so the screen's paging
    // state still moves on. A JSON null there parses to null and also becomes an empty list.
    response.body()?.data?.get("infoes")?.let {
      val newses: List<News> = Gson().fromJson(it.toString(),NewsListToken().type) ?: emptyList()
      presenter.view.onNewsLoaded(newses, createdAt)
    } ?: presenter.view.onNewsLoaded(emptyList(), createdAt)
  }

}
