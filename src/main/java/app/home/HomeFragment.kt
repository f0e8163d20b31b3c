/*
 * Drives the home screen. loadData starts a weather request and asks the presenters for toplines,
 * local services, epidemic figures and the first news page, and each result comes back through a
 * callback here that fills a view or adapter. Toplines rotate every eight seconds through a
 * Handler whose queued posts are cleared before each step and when the view is destroyed. A
 * service held in pendingService is opened by onSDLoginEvent once a login succeeds.
 */
package app.home

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api2.WeatherService
import app.base.fragment.BaseFragment
import app.home.feed.action.CertifyHandler
import app.login.sdk.event.SDLoginEvent
import app.news.NewsView
import app.prefs.delegate.sessionUserInfo
import com.scwang.smart.refresh.header.MaterialHeader
import com.sensetime.aicity.R
import com.sensetime.aicity.model.Banner
import com.sensetime.aicity.model.EpidemicData
import com.sensetime.aicity.model.LocalService
import com.sensetime.aicity.model.News
import com.sensetime.aicity.model.ResBean
import com.sensetime.aicity.model.Topline
import com.sensetime.aicity.ui.common.WebViewActivity
import com.sensetime.aicity.ui.common.WebViewStyle
import com.sensetime.aicity.ui.home.HomePresenter
import com.sensetime.aicity.ui.news.NewsPresenter
import com.sensetime.aicity.utils.WeatherUtil
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import unnamed.ItemClickHandler

class HomeFragment : BaseFragment<HomePresenter>(),
    HomeView, View.OnClickListener, NewsView {

    /**
     * Used as the log tag by WeatherCallback.
     */
    val TAG = HomeFragment::class.java.simpleName
    val localServicesAdapter = LocalServiceAdapter()
    val newsAdapter = NewsVideoAdapter()
    /**
     * Bound to the looper of the thread that builds the fragment; only the topline ticker posts to
     * it.
     */
    private val handler = Handler()
    /**
     * Set only by showEpidemicData. Null before that, so a tap on the epidemic card does nothing.
     */
    var mEpidemicInfoUrl: String? = null
    /**
     * Service waiting for a login; onSDLoginEvent opens it and then clears it.
     */
    var pendingService: LocalService? = null
    /**
     * Second presenter beside the base class's HomePresenter; its pages arrive through
     * onNewsLoaded.
     */
    val newsPresenter = NewsPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_toplines -> {
                // Nothing happens before the first topline has been shown, because
                // getCurrentTopline returns null while toplineIndex is -1.
                getCurrentTopline()?.let { topline ->
                    MobclickAgent.onEvent(activity, "Homepage_topline")
                    openActivity(WebViewActivity::class.java, Bundle().apply {
                        putString("title", "资讯")
                        putString("url", topline.topline_url)
                    })
                }
            }

            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the queued toplineTicker so the rotation stops with the view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Night image before 6:00 or from 19:00, since hour 18 still counts as day: 18:45 gives
        // day, 19:05 night.
        if (6 > hour || 18 < hour)
            iv_head.setImageResource(R.drawable.home_bg_night)
        else
            iv_head.setImageResource(R.drawable.home_bg_day)
        // Rebinds every news row each time the screen comes back.
        newsAdapter.notifyDataSetChanged()
        CertifyHandler.repository.loadStudents()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSDLoginEvent(loginEvent: SDLoginEvent) {
        // A failed login keeps the service waiting for the next one.
        if (!loginEvent.success) return
        if (pendingService != null) {
            // The URL gets the ID card number from the session user info.
            openLocalService(pendingService!!, sessionUserInfo().user_id_card)
        }
        // Cleared after any successful login, whether or not a service was waiting.
        pendingService = null
    }

    override fun loadData() {
        // The response is applied asynchronously by WeatherCallback.
        WeatherUtil.weatherRetrofit.create(WeatherService::class.java)
            .getWeather("泰安", "v61", "YOUR_APP_ID", "YOUR_APP_SECRET").enqueue(WeatherCallback(this))
        presenter?.loadToplines()
        presenter?.loadGovernAffairs()
        presenter?.loadEpidemicData()
        // First page of ten items, delivered to onNewsLoaded.
        newsPresenter.loadPage(0, 10)
    }

    override fun onBannersLoaded(banners: List<Banner>) {
        //do nothing
    }

    var toplines: List<Topline> = emptyList()
    /**
     * -1 means nothing shown yet; showCurrentTopline increments before indexing, so the first
     * title shown is index 0.
     */
    private var toplineIndex = -1
    override fun showToplines(toplines: List<Topline>) {
        this.toplines = toplines
        // A new list restarts the eight-second cycle from the next index.
        showCurrentTopline()
    }

    override fun onNewsLoaded(newsList: List<News>, timestamp: Long) {
        // Keeps items with null or empty res and items whose first res has type 0; an item whose
        // res[0].type is 2 is dropped.
        val filtered = newsList.filter { !(it.res?.isNotEmpty() == true && (it.res?.get(0) as ResBean).type != 0) }
        newsAdapter.setNewData(filtered.toMutableList<Any>())
    }

    override fun showGovernAffairs(localServices: List<LocalService>) {
        // An empty list also takes the GONE branch.
        if (localServices.any { it.vendor_status == 1 }) {
            (cl_local_services).visibility = View.VISIBLE
            val activeServices = mutableListOf<LocalService>()
            localServices.forEach { if (it.vendor_status == 1) activeServices.add(it) }
            localServicesAdapter.setNewData(activeServices.toMutableList<Any>())
        } else {
            (cl_local_services).visibility = View.GONE
        }
    }

    override fun showEpidemicData(data: EpidemicData) {
        tv_epidemic_date.text = data.date
        tv_city_new_count.text = data.new.toString()
        tv_city_current_confirmed_count.text = data.currentConfirmed.toString()
        tv_city_add_up_count.text = data.add_up.toString()
        tv_city_cured_count.text = data.cured.toString()
        tv_country_confirmed_count.text = data.countryConfirmed.toString()
        tv_country_asymptomatic_count.text = data.countryAsymptomatic.toString()
        tv_country_overseas_input_count.text = data.countryOverseasInput.toString()
        tv_country_current_confirmed_count.text =
            data.countryCurrentConfirmed.toString()
        // From here on, a tap on the epidemic card opens this URL.
        mEpidemicInfoUrl = data.info_url
    }

    override fun createPresenter(): HomePresenter {
        return HomePresenter(this)
    }

    override fun initView() {
        tv_toplines.setFactory(ToplineViewFactory(this))
        rv_local_services.adapter = localServicesAdapter
        with(rv_local_services) {
            // Four columns of local services.
            layoutManager = GridLayoutManager(this@HomeFragment.context, 4, GridLayoutManager.VERTICAL, false)
        }

        rv_local_news.adapter = newsAdapter
        with(rv_local_news) {
            layoutManager =
                LinearLayoutManager(this@HomeFragment.context, LinearLayoutManager.VERTICAL, false)
        }

        cl_epidemic_situation.setOnClickListener(EpidemicClickListener(this@HomeFragment))
        // Starts hidden until showGovernAffairs receives a service with vendor_status 1.
        showGovernAffairs(emptyList())

        senseu_refreshLayout.setRefreshHeader(MaterialHeader(activity))
        // A pull reloads every section through loadData.
        senseu_refreshLayout.setOnRefreshListener(
            HomeRefreshListener(this@HomeFragment)
        )
    }

    override fun registerEventBus() {
        super.registerEventBus()
        HandlerRegistry.registerHandlers()
        // Both lists share ItemClickHandler, told apart by the first argument, 0 here and 1 for
        // news.
        localServicesAdapter.setOnItemClickListener(ItemClickHandler(0, this))
        tv_more_news.setOnClickListener(MoreNewsClickListener(this))

        newsAdapter.setOnItemClickListener(ItemClickHandler(1, this))
        tv_toplines.setOnClickListener(this)
    }

    private fun showCurrentTopline() {
        // An empty list leaves the last title in place, and the next tick returns here too, so the
        // rotation stops.
        if (toplines.isNullOrEmpty()) return
        // Clears any queued tick so only one ticker runs even when showToplines arrives mid-cycle.
        handler.removeCallbacksAndMessages(null)
        // Wraps around: with 3 toplines, toplineIndex runs 0,1,2,0. If it is 4 and a 3-item list
        // arrives, it becomes 5 % 3 = 2.
        toplineIndex++
        toplineIndex %= toplines.size
        val topline = toplines[toplineIndex]
        tv_toplines?.setText(topline.topline_title)
        handler.postDelayed(toplineTicker, 8 * 1000)
    }

    private val toplineTicker = {
        showCurrentTopline()
    }

    /**
     * Null for the initial -1 or for an index past the end of a list.
     */
    private fun getCurrentTopline() = toplines.getOrNull(toplineIndex)

    fun openLocalService(service: LocalService, idCard: String) {
        // Only the HandlerRegistry.RESERVED_KEY mark gets the provident style.
        val activityStyle = when (service.affair_mark) {
            HandlerRegistry.RESERVED_KEY -> WebViewStyle.PROVIDENT_STYLE
            else -> WebViewStyle.DEFAULT
        }
        // An affair_url ending in /svc becomes /svc?zjhm= followed by the ID card number.
        val url = "${service.affair_url}?zjhm=${idCard}"
        // requireActivity throws if the fragment is not attached.
        WebViewActivity.start(requireActivity(), service.affair_title, url, activityStyle)
    }
}
