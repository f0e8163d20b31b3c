/*
 * Interface the news screen implements to receive loaded news pages and banners.
 */
package app.news

import app.base.fragment.Tagged
import com.sensetime.aicity.model.Banner
import com.sensetime.aicity.model.News

interface NewsView : Tagged {

  fun onNewsLoaded(
    newsList: List<News>,
    createdAt: Long
  )

  fun onBannersLoaded(
    banners: List<Banner>
  )

}
