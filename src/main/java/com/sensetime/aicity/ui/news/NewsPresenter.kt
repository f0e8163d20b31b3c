package com.sensetime.aicity.ui.news

import app.api2.ApiService
import app.news.BannerCallback
import app.news.NewsCallback
import app.news.NewsView
import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import com.sensetime.base_module.base.BasePresenter

class NewsPresenter(newsView: NewsView) : BasePresenter<NewsView>(newsView) {

    val api: ApiService = RetrofitUtils.mInstance.getRetrofit(ApiService::class.java)

    fun loadLatest() {
        api.getBanners(5).enqueue(BannerCallback(this))
    }

    fun loadPage(page: Int, pageSize: Int = 5) {
        // The first argument is page * pageSize, so pages are zero-based: page 2 with the default
        // size 5 gives 10, and page 0 gives 0.
        api.getInformations(page * pageSize, pageSize).enqueue(NewsCallback(this))
    }
}
