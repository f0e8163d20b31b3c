package app.news

import android.content.Intent
import android.view.View
import com.sensetime.aicity.ui.news.MessageActivity
import com.sensetime.aicity.ui.news.MessageListActivity
import f.d.a.a.o

/**
 * Each click opens the message list and clears the stored unread count, however often it is
 * tapped.
 */
class MessageListOpener(private val activity: MessageActivity) : View.OnClickListener{
    override fun onClick(view: View?) {
        activity.startActivity(Intent(activity, MessageListActivity::class.java))
        // 未读消息数重置
        o.a().b.edit().putInt("unread_num", 0).apply()

    }

}
