/*
 * Renders one capture below its day header in the face-record list; its type 2 matches the
 * adapter's mapping.
 */
package app.parent.bind

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.R
import com.sensetime.aicity.model.FaceBindRecordJ

/** One capture row (type 2): face photo, time, place and kind. */
class RecordItemProvider : BaseNodeProvider() {
    override val itemViewType: Int = 2
    override val layoutId: Int = R.layout.item_record_detail

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws for a node of any other class that is routed to type 2.
        val detail = item as FaceBindRecordJ.Detail
        helper.setText(R.id.tvTime, detail.record_time)
        helper.setText(R.id.tvTitle, detail.location + " " + detail.record_type)
        // Glide loads the photo asynchronously. A recycled row's new request replaces the earlier
        // one for that ImageView, so an old photo does not land in a reused row.
        Glide.with(context).load(detail.portrait_url).into(helper.getView<ImageView>(R.id.iv_student))
    }
}
