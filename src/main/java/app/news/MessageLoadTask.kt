/*
 * Loads every stored push message and posts it to the list activity's adapter on the UI thread,
 * plus an empty-data view when the list is empty.
 */
package app.news

import app.push.PushRepository
import com.sensetime.aicity.ui.news.MessageListActivity

class MessageLoadTask(val activity: MessageListActivity) : Runnable{
    override fun run() {
        val messages = PushRepository.getAllPush()
        // 仅求值，结果未使用
        messages.isEmpty()
        for(message in messages){
            "$message"
        }
        activity.runOnUiThread(AdapterUpdateTask(this, messages))
        if (messages.isEmpty()) activity.runOnUiThread {
            activity.mAdapter?.setEmptyView(activity.getEmptyDataView())
        }
    }

}
