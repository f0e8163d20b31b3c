/*
 * Opens the web view activity for a tapped banner, passing a fixed title and that banner's info
 * URL.
 */
package app.news

import android.os.Bundle
import com.sensetime.aicity.model.Banner
import com.sensetime.aicity.ui.common.WebViewActivity
import com.youth.banner.listener.OnBannerListener

class BannerClickListener(private val fragment: NewsFragment, private val banners: List<Banner>) : OnBannerListener<Any>{
    override fun OnBannerClick(data: Any?, position: Int) {
        val bundle = Bundle()
        bundle.putString("title", "资讯")
        // The click position indexes the banners list, so that list must line up with the banner's
        // items.
        bundle.putString("url", banners[position].banner_info_url)
        fragment.openActivity(WebViewActivity::class.java, bundle)
    }

}
