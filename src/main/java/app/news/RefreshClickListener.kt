/*
 * Click handler that only shows a short toast in the message list activity.
 */
package app.news

import android.view.View
import android.widget.Toast
import com.sensetime.aicity.ui.news.MessageListActivity

class RefreshClickListener(private val activity: MessageListActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        Toast.makeText(activity, "刷新了", Toast.LENGTH_SHORT).show()
    }

}
