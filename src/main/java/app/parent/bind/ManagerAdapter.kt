/*
 * A list in three levels: each child node (type 1), then that child's family members (type 2),
 * then a footer row (type 3). getItemType maps node classes to these numbers, which must match
 * each provider's itemViewType. Member rows ask the fragment's presenter to unbind, and footer
 * rows open the invite screen for their child.
 */
package app.parent.bind

import android.view.View
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensetime.aicity.R
import com.sensetime.aicity.model.ManagerFirstNode
import com.sensetime.aicity.ui.school.AddParentsActivity

/** Children (StudentNameProvider), their family members (unbind) and an invite row per child. */
class ManagerAdapter(private val fragment: ManagerFragment) : BaseNodeAdapter() {

    init {
        addNodeProvider(StudentNameProvider())
        addNodeProvider(MemberProvider())
        addFooterNodeProvider(FooterProvider())
    }

    /**
     * Any node that is neither a child nor a member maps to 3, so only FooterNode objects may
     * appear next to those two classes.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = when (data[position]) {
        is ManagerFirstNode -> 1
        is ManagerFirstNode.SecondeNodeJ -> 2
        else -> 3
    }

    inner class MemberProvider : BaseNodeProvider() {
        override val itemViewType = 2
        override val layoutId = R.layout.item_family_member

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val member = item as ManagerFirstNode.SecondeNodeJ
            // relacation is a 1-based code into the certify_relation array, so "2" shows the
            // second entry in full-width brackets after the name. A value that is not a number, or
            // that falls outside the array, throws.
            helper.setText(R.id.tvTitle, member.user_name + "（" + context.resources.getStringArray(R.array.certify_relation)[member.relacation.toInt() - 1] + "）")
            // The master member gets no unbind action.
            helper.setGone(R.id.tvUnbind, member.is_master)
            helper.getView<View>(R.id.tvUnbind).setOnClickListener {
                // "2" is the operation argument sent for an unbind. The holder's adapter position
                // at tap time goes along, so the callback can report which row changed.
                fragment.presenter.bindStudent(member.stu_id, member.relacation, "2",
                    helper.adapterPosition, member.user_id)
            }
        }
    }

    inner class FooterProvider : BaseNodeProvider() {
        override val itemViewType = 3
        override val layoutId = R.layout.item_add_member

        override fun convert(helper: BaseViewHolder, item: BaseNode) {
            val footer = item as ManagerFirstNode.FooterNode
            helper.itemView.setOnClickListener {
                // Skipped once the fragment is detached.
                fragment.activity?.let { AddParentsActivity.start(it, footer.stu_id) }
            }
        }
    }
}
