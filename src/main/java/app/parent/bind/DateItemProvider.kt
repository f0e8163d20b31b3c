/*
 * Renders the day-header nodes of the face-record list; the node adapter registers it under view
 * type 1.
 */
package app.parent.bind

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.R
import com.sensetime.aicity.model.FaceBindRecordJ

/** The date row of a day of records (type 1). */
class DateItemProvider : BaseNodeProvider() {
    override val itemViewType: Int = 1
    override val layoutId: Int = R.layout.item_record_date

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws for a node of any other class, so the adapter's type mapping must send
        // only day records to type 1.
        val day = item as FaceBindRecordJ
        // The date and the weekday are joined with a single space.
        helper.setText(R.id.tv_date, day.record_date + " " + day.day_in_week)
    }
}
