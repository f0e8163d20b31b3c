/*
 * The callbacks the family-list presenter uses: one delivers the whole list, which may be null,
 * and the other reports a bind change at a row position.
 */
package app.parent.bind

import app.base.fragment.Tagged
import com.sensetime.aicity.model.ManagerFirstNode

/** The children-and-family list as its presenter sees it. */
interface ManagerFragmentView : Tagged {
    fun showNodes(nodes: List<ManagerFirstNode>?)
    fun onBindChanged(position: Int)
}
