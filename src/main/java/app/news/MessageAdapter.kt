/*
 * Binds each push message's title, content and formatted time into one list row.
 */
package app.news

import app.push.entity.PushMessage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.R
import com.sensetime.aicity.utils.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter

class MessageAdapter : BaseQuickAdapter<PushMessage, BaseViewHolder>(R.layout.fragment_item_ai_order, null){
    override fun convert(holder: BaseViewHolder, item: PushMessage) {
        // The time field goes through TimeUtils.millis2String, so it is treated as milliseconds.
        holder.setText(R.id.mes_title, item.title)
            .setText(R.id.mes_content, item.content)
            .setText(R.id.mes_date, TimeUtils.millis2String(item.time))
    }
}
