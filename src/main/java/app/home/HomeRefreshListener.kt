/*
 * Reruns the fragment's loadData on pull-to-refresh and closes the header after 2000 ms, whether
 * or not the loads have finished.
 */
package app.home

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_home.*

class HomeRefreshListener(val fragment: HomeFragment) : OnRefreshListener {
    override fun onRefresh(refreshlayout: RefreshLayout) {
        fragment.apply {
            loadData()
            senseu_refreshLayout.finishRefresh(2000)
        }
    }
}
