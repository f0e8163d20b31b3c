/*
 * Shows a paged, pull-to-refresh list of nearby sellers, requested through HomePresenter with the
 * device position taken from LocationHelper. Every request goes through requestSellers, which
 * sends the current page. onSellers ends the refresh layout's animation, appends the results and
 * advances the page. onRefresh resets the page and empties the list, so the next response counts
 * as the first page.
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
import kotlinx.android.synthetic.main.activity_seller_list.*

class SellerListActivity : BaseMvpActivity<HomePresenter>(),ListPresenterView,
    OnLoadMoreListener, OnRefreshListener {

    // Next page to request. While it is 0, the incoming response answers a refresh.
    private var page = 0
    private val adapter = SellerAdapter(R.layout.adapter_item_list_seller)

    override fun layoutId(): Int {
        return R.layout.activity_seller_list
    }

    override fun createPresenter(): HomePresenter? {
        return HomePresenter(this)
    }

    override fun onRetry() {
        requestSellers()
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
            title = "商家推荐"
        }
        rv_sellers.adapter = adapter
        rv_sellers.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Taps on either the whole item or its distance label reach the same SellerClickListener.
        adapter.addChildClickViewIds(R.id.cl_container, R.id.tv_distance)
        adapter.setOnItemChildClickListener(SellerClickListener(this))
        // The first page loads on opening, as a pull to refresh.
        onRefresh(senseu_refreshLayout)
    }

    override fun onScenicSpots(scenicSpots: MutableList<ScenicSpot>) {
    }


    override fun onToplines(toplines: MutableList<Topline>) {
    }

    /**
     * 请求商家列表
     */
    fun requestSellers() {
        // Sends longitude before latitude and a page size of 10. When no location is known, both
        // coordinates fall back to 0.0.
        presenter?.loadSellers(page, LocationHelper.getLocation()?.longitude?:0.0, LocationHelper.getLocation()?.latitude?:0.0, 10)
    }

    override fun onSellers(sellers: MutableList<Seller>, total: Int) {
        // For example, after a refresh returns 10 sellers, page becomes 1. If page 1 then comes
        // back empty, paging ends with a toast and page becomes 2 until the next refresh.
        if (page == 0) {
            senseu_refreshLayout.finishRefresh()
            if (sellers.isEmpty()) {
                ToastUtils.showShort("暂无数据")
                senseu_refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                senseu_refreshLayout.finishLoadMore()
            }
        } else {
            if (sellers.isEmpty()) {
                senseu_refreshLayout.finishLoadMoreWithNoMoreData()
                ToastUtils.showShort("没有更多数据了")
            } else {
                senseu_refreshLayout.finishLoadMore()
            }
        }
        page++
        adapter.addData(sellers)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestSellers()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Without this reset, an earlier no-more-data state would keep pull-up blocked after
        // refreshing.
        senseu_refreshLayout.resetNoMoreData()
        page = 0
        adapter.setList(null)
        requestSellers()
    }
}
