/*
 * Shows a paged news feed with a banner, backed by NewsPresenter. The presenter's callbacks come
 * back through onNewsLoaded and onBannersLoaded. The page field is the index of the next page to
 * request: each result advances it, and pull-to-refresh resets it to 0 and clears the list. Loaded
 * items are appended to the adapter, which also receives the latest createdAt. Video playback is
 * released whenever the fragment pauses.
 */
package app.news

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.sensetime.aicity.R
import com.sensetime.aicity.model.Banner
import com.sensetime.aicity.model.News
import com.sensetime.aicity.ui.news.NewsPresenter
import com.sensetime.aicity.utils.Utility
import com.umeng.analytics.MobclickAgent
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer
import app.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_news.*

/**
 * 新闻资讯
 */
class NewsFragment : BaseFragment<NewsPresenter>(), NewsView, OnRefreshListener, OnLoadMoreListener {

  override fun getLayoutId() = R.layout.fragment_news

  // Index of the next page to fetch. It starts at 0, is incremented once per delivered result and
  // goes back to 0 on refresh.
  private var page = 0

  override fun createPresenter() = NewsPresenter(this)

  val newsAdapter = NewsVideoAdapter()

  // Wires the list's adapter, divider, layout and video scroll listener. It then requests the
  // banner and the first page, with 5 items.
  override fun loadData() {

    rv_news?.run {
      this.adapter = newsAdapter
      val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
      dividerItemDecoration.setDrawable(
          ContextCompat.getDrawable(requireActivity(), R.drawable.divider)!!
      ) //添加分割线
      this.addItemDecoration(dividerItemDecoration)
      this.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
      this.addOnScrollListener(VideoAutoPlayScrollListener())
      try {
        presenter?.loadLatest()
        presenter?.loadPage(page, 5)
      } catch (e: Exception) {
      }
    }
  }

  override fun registerEventBus() {
    super.registerEventBus()
    newsAdapter.addChildClickViewIds(R.id.cl_container)
    newsAdapter.setOnItemChildClickListener(NewsItemClickListener(this))
    senseu_refreshLayout.setOnRefreshListener(this)
    senseu_refreshLayout.setOnLoadMoreListener(this)
    senseu_refreshLayout.setRefreshHeader(MaterialHeader(activity))
  }

  // Rebinds every visible row, so views reflect any change made while the fragment was in the
  // background.
  override fun onResume() {
    super.onResume()
    newsAdapter.notifyDataSetChanged()
  }

  override fun onPause() {
    super.onPause()
    MobclickAgent.onPause(activity)
    JCVideoPlayer.releaseAllVideos()
  }

  override fun onNewsLoaded(
    newsList: List<News>,
    createdAt: Long
  ) {
    // Page 0 means a first load or a refresh. Only then is the refresh indicator finished, and an
    // empty first page shows "no data" rather than "no more data".
    if (page == 0) {
      senseu_refreshLayout?.finishRefresh()
      if (newsList.isEmpty()) {
        ToastUtils.showShort("暂无数据")
        senseu_refreshLayout.finishLoadMoreWithNoMoreData()
      } else {
        senseu_refreshLayout.finishLoadMore()
      }
    } else {
      if (newsList.isEmpty()) {
        senseu_refreshLayout.finishLoadMoreWithNoMoreData()
        ToastUtils.showShort("没有更多数据了")
      } else {
        senseu_refreshLayout.finishLoadMore()
      }

    }

    // Advances after every result, empty or not. For example, after page 0 arrives, page becomes 1
    // and the next onLoadMore requests page 1.
    page++

    //更新创建时间
    newsAdapter.createdAt = createdAt
    newsAdapter.addData(newsList)
  }

  override fun onBannersLoaded(banners: List<Banner>) {
    val imageUrls: MutableList<String> = ArrayList()
    val imageTitles: MutableList<String> = ArrayList()
    for (banner in banners) {
      imageUrls.add(banner.banner_url)
      imageTitles.add(banner.banner_title)
    }
    Utility.updateBanner(imageUrls,imageTitles,banner)
    // The listener gets the same banners list, so click positions map onto it; set after
    // updateBanner, as the banner hands it only to an adapter it already has.
    banner.setOnBannerListener(BannerClickListener(this, banners))
  }

  /**
   * 上拉加载下一页
   */
  override fun onLoadMore(refreshlayout: RefreshLayout) {
    presenter.loadPage(page)
  }

  /**
   * 下拉刷新，重新加载数据
   */
  override fun onRefresh(refreshlayout: RefreshLayout) {
    // The refresh indicator is closed and the no-more-data flag cleared before the reload. This
    // lets load-more work again after a previous end-of-list.
    senseu_refreshLayout.finishRefresh()
    senseu_refreshLayout.resetNoMoreData()
    page = 0
    if (this.newsAdapter.data != null){
      this.newsAdapter.setNewData(null)
    }
    presenter.loadPage(page)
  }

}
