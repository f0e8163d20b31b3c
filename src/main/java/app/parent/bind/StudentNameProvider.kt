package app.parent.bind

import android.view.View
import app.log.LogBuilder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.R
import com.sensetime.aicity.model.ManagerFirstNode
import f.f.a.a.a.b.a.b_2

/**
 * Binds the student-name row; the layout type it returns is 1.
 */
class StudentNameProvider : f.f.a.a.a.f.d_2() {

    // 布局类型
    override fun a(): Int {
        return 1
    }

    // item_class_student_name.xml 布局文件
    override fun b(): Int {
        return R.layout.item_class_student_name
    }

    // 这里就是控件的赋值了,通过 BaseViewHolder 拿到控件id 。 进行赋值
    override fun a(helper: BaseViewHolder, item: b_2) {
        // The cast throws unless the item is a ManagerFirstNode.
        val firstNode = item as ManagerFirstNode
        // With a school name, it follows the student name in full-width parentheses; otherwise
        // only the name is shown.
        if (firstNode.school_name != null) {
            helper.setText(R.id.student_name, firstNode.stu_name + "（" + firstNode.school_name + "）")
                ?: helper.setText(R.id.student_name, firstNode.stu_name)
        } else {
            helper.setText(R.id.student_name, firstNode.stu_name)
        }
    }

    // item 被点击
    override fun c(helper: BaseViewHolder, view: View, data: b_2, position: Int) {
        super.c(helper, view, data, position)
        LogBuilder.b("点击了" ,position)
    }
}
