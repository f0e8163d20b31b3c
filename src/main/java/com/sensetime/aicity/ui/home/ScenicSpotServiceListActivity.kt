/*
 * Shows a paged, pull-to-refresh list of scenic spots fetched through HomePresenter. Both refresh
 * and load-more call loadScenicSpots with the current page. onScenicSpots ends the refresh
 * layout's animation, appends the results to the adapter and advances the page. A refresh first
 * resets page to zero and empties the adapter, so the next response is handled as the first page.
 */
package com.sensetime.aicity.ui.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.dallelix.base_module.base.BaseMvpActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.sensetime.aicity.R
import com.sensetime.aicity.model.ScenicSpot
import com.sensetime.aicity.model.Seller
import com.sensetime.aicity.model.Topline
import kotlinx.android.synthetic.main.activity_scenic_spot_service_list.*

class ScenicSpotServiceListActivity : BaseMvpActivity<HomePresenter>(),ListPresenterView,
    OnLoadMoreListener, OnRefreshListener {

    // Index of the next page to request. It starts at 0 and rises by one after every response,
    // empty or not.
    private var page = 0
    private val adapter = ScenicSpotAdapter()

    override fun layoutId(): Int {
        return R.layout.activity_scenic_spot_service_list
    }

    override fun createPresenter(): HomePresenter? {
        return HomePresenter(this)
    }

    override fun onRetry() {
        // Asks again for the current page, whose response has not yet advanced page.
        presenter?.loadScenicSpots(page)
    }

    override fun initView() {
        super.initView()
        senseu_refreshLayout.setOnLoadMoreListener(this)
        senseu_refreshLayout.setOnRefreshListener(this)
    }

    override fun initData() {
        super.initData()
        ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).statusBarAlpha(0f).init()
        supportActionBar?.apply {
            title = "景区发现"
        }
        rv_scenic_spot_service.adapter = adapter
        rv_scenic_spot_service.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter.addChildClickViewIds(R.id.cl_container)
        adapter.setOnItemChildClickListener(ScenicSpotClickListener(this))
        // The first page loads on opening, as a pull to refresh.
        onRefresh(senseu_refreshLayout)
    }

    override fun onScenicSpots(scenicSpots: MutableList<ScenicSpot>) {
        // When page is still 0, the response answers a refresh. An empty first page ends paging at
        // once and shows a no-data toast, while a non-empty one only ends the load-more state. For
        // example, a first response of 10 spots sets page to 1, so the next pull-up asks for page
        // 1.
        if (page == 0) {
            senseu_refreshLayout.finishRefresh()
            if (scenicSpots.isEmpty()) {
                ToastUtils.showShort("暂无数据")
                senseu_refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                senseu_refreshLayout.finishLoadMore()
            }
        } else {
            if (scenicSpots.isEmpty()) {
                senseu_refreshLayout.finishLoadMoreWithNoMoreData()
                ToastUtils.showShort("没有更多数据了")
            } else {
                senseu_refreshLayout.finishLoadMore()
            }
        }
        page++
        adapter.addData(scenicSpots)
    }

    override fun onToplines(toplines: MutableList<Topline>) {
    }

    override fun onSellers(sellers: MutableList<Seller>, total: Int) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        presenter?.loadScenicSpots(page)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clears the no-more-data flag, so pulling up works again after an earlier empty page.
        senseu_refreshLayout.resetNoMoreData()
        page = 0
        adapter.setList(null)
        presenter?.loadScenicSpots(page)
    }
}
