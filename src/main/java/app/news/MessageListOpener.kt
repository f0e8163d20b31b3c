/*
 * Click handler that opens the message list screen and clears the stored unread message count.
 */
package app.news

import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.news.MessageActivity
import com.sensetime.aicity.ui.news.MessageListActivity
import com.blankj.utilcode.util.SPUtils

class MessageListOpener(private val activity: MessageActivity) : View.OnClickListener{
    override fun onClick(view: View?) {
        activity.startActivity(Intent(activity, MessageListActivity::class.java))
        // 未读消息数重置
        SPUtils.getInstance().put("unread_num", 0)

    }

}
