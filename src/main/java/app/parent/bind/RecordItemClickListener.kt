package app.parent.bind

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.model.FaceBindRecordJ
import com.sensetime.aicity.ui.school.ActivityTransitionToActivity

class RecordItemClickListener(
  private val fragment: FaceBindRecordFragment
) : OnItemClickListener {

  override fun onItemClick(
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
  ) {
    // Only a Detail row opens its photo; a tap on a date row does nothing.
    val data = adapter.data[position] as? FaceBindRecordJ.Detail ?: return
    // Nothing opens once the fragment has no activity.
    fragment.activity?.let {
      ActivityTransitionToActivity.start(it, data.scene_url)
    }
  }

}
