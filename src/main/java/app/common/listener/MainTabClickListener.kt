/*
 * Drives the bottom tabs: a click on home, news or mine logs an analytics event and shows that
 * tab's fragment, then hides the keyboard, marks only the clicked image as selected and releases
 * video playback unless news was chosen.
 */
package app.common.listener

import android.view.View
import android.widget.ImageView
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.common.MainActivity
import com.sensetime.aicity.utils.Utility
import com.umeng.analytics.MobclickAgent
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer

class MainTabClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Ids other than the three tabs skip the switch but still run the steps below.
        when (v.getId()) {
            R.id.iv_home -> {
                MobclickAgent.onEvent(activity, "Homepage-tab")
                activity.switchFragment(activity.homeFragment)
            }
            R.id.iv_news -> {
                MobclickAgent.onEvent(activity, "News-tab")
                // Only news may also show today's notice.
                activity.showTodayNoticeIfNeeded()
                activity.switchFragment(activity.newsFragment);
            }
            R.id.iv_mine -> {
                MobclickAgent.onEvent(activity, "Mine-tab")
                activity.switchFragment(activity.mineFragment)
            }
        }
        Utility.hideSoftInput(activity);
        // 底部按钮
        activity.findViewById<ImageView>(R.id.iv_home)!!.setSelected(v === activity.findViewById<ImageView>(R.id.iv_home));
        activity.findViewById<ImageView>(R.id.iv_news)!!.setSelected(v === activity.findViewById<ImageView>(R.id.iv_news));
        activity.findViewById<ImageView>(R.id.iv_mine)!!.setSelected(v === activity.findViewById<ImageView>(R.id.iv_mine));
        // For example, tapping iv_mine logs Mine-tab, shows mineFragment, selects only iv_mine and
        // releases all videos.
        if (v.getId() != R.id.iv_news) {
            // 不在消息页面的时候释放播放器
            JCVideoPlayer.releaseAllVideos();
        }
    }
}
