/*
 * A shared, stateless item-click handler that shows a short toast naming the tapped position and
 * that item's text.
 */
package app.news

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter

object PositionToastClickListener : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The adapter's items must be Strings here; any other item type throws ClassCastException.
        val msg = adapter.data[position].toString()
        // For position 3 holding "abc", the toast reads "position3--abc", with no separator after
        // the word.
        ToastUtils.showShort("position" + position + "--" + msg)

    }

}
