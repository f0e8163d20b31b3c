/*
 * Binds tree-adapter nodes of view type 1 to the item_class_student_name layout, writing each
 * node's student name into the student_name text view. The adapter calls convert to fill a row and
 * onClick on a tap, which only logs the position after the default handling.
 */
package app.parent.bind

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.R
import com.sensetime.aicity.model.ManagerFirstNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider

class StudentNameProvider : BaseNodeProvider() {

    // 布局类型
    override val itemViewType: Int get() {
        return 1
    }

    // item_class_student_name.xml 布局文件
    override val layoutId: Int get() {
        return R.layout.item_class_student_name
    }

    // 这里就是控件的赋值了,通过 BaseViewHolder 拿到控件id 。 进行赋值
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws if a node of any other class is routed to this provider.
        val firstNode = item as ManagerFirstNode
        if (firstNode.school_name != null) {
            // For example, stu_name "Amy" with school_name "North" shows "Amy（North）", using
            // full-width parentheses.
            helper.setText(R.id.student_name, firstNode.stu_name + "（" + firstNode.school_name + "）")
        } else {
            helper.setText(R.id.student_name, firstNode.stu_name)
        }
    }

    // item 被点击
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        LogUtils.d("点击了" ,position)
    }
}
