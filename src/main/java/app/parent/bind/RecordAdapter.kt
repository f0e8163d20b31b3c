/*
 * Node adapter for face-bind records, with load-more support. Records appear as date rows via
 * DateItemProvider and their Detail entries via RecordItemProvider. Both providers are registered
 * in init. getItemType maps each node's class to the view type number a provider answers to.
 */
package app.parent.bind

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.sensetime.aicity.model.FaceBindRecordJ
import com.chad.library.adapter.base.module.LoadMoreModule

class RecordAdapter : BaseNodeAdapter(), LoadMoreModule {

  val recordProvider = DateItemProvider()

  val detailProvider = RecordItemProvider()

  init {
    addNodeProvider(recordProvider)
    addNodeProvider(detailProvider)
  }

  override fun getItemType(
    data: List<BaseNode>,
    position: Int
  ): Int {
    when (data[position]) {

      is FaceBindRecordJ -> {
        return 1
      }

      is FaceBindRecordJ.Detail -> {
        return 2
      }

      else -> {
        return -1
      }
    }
  }

  /**
   * Appends nodes after the existing ones and does not replace them.
   */
  fun addItems(data: List<BaseNode>) {
    addData(data)
  }

}
