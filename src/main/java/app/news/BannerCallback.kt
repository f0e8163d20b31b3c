package app.news

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sensetime.aicity.model.Banner
import com.sensetime.aicity.ui.news.NewsPresenter
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.base_module.ui.DataLoadFailedActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BannerCallback(
  private val presenter: NewsPresenter
) : Callback<BaseResponse<JsonObject>> {

  override fun onFailure(
    call: Call<BaseResponse<JsonObject>>,
    t: Throwable
  ) {
    // On failure the load-failed screen opens and the view gets no banner callback.
    DataLoadFailedActivity.startDataLoadFailedActivity()
  }

  override fun onResponse(
    call: Call<BaseResponse<JsonObject>>,
    response: Response<BaseResponse<JsonObject>>
  ) {
    // A null body or data leaves the banner as it was. "infoes" holds the banner array; without it
    // the banner is emptied.
    response.body()?.data?.let {
      val banners: List<Banner> = Gson().fromJson(it["infoes"]?.toString(),BannerListToken().type) ?: emptyList()
      presenter.view.onBannersLoaded(banners)
    }

  }

}
