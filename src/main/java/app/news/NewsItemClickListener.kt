/*
 * Handles child-view clicks on news items: an item with no resources, or whose first resource is
 * type 0, opens in the web view, gets a read record stored and is redrawn.
 */
package app.news

import android.content.Intent
import android.view.View
import app.push.PushRepository
import app.push.entity.NewsRecord
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.ui.common.WebViewActivity
import com.umeng.analytics.MobclickAgent
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewsItemClickListener(private val fragment: NewsFragment) : OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val news = fragment.newsAdapter.data[position]
        // Other first-resource types do nothing here; for example, res = [type 1] skips the whole
        // block.
        if (news.res == null || news.res?.isEmpty() == true || news.res?.get(0)?.type == 0) {
            //跳转webView
            MobclickAgent.onEvent(fragment.activity, "News-detail")
            val intent = Intent(fragment.activity, WebViewActivity::class.java)
            intent.putExtra("title", "资讯")
            intent.putExtra("url", news.info_url)
            fragment.startActivity(intent)
            // The read record is written on the IO dispatcher so the click handler does not wait
            // on storage.
            GlobalScope.launch(Dispatchers.IO) {
                PushRepository.insertNewsRecord(NewsRecord(news.info_id))
            }

            fragment.newsAdapter.notifyItemChanged(position)
        }
    }
}
