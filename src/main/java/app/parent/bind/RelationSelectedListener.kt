/*
 * A spinner selection handler that stores the chosen relation code on the invite activity.
 */
package app.parent.bind

import android.view.View
import android.widget.AdapterView
import com.sensetime.aicity.ui.school.AddParentsActivity

/** Relation codes start at one: position 0 gives relation 1. */
class RelationSelectedListener(private val activity: AddParentsActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The third item (position 2) stores 3, which matches the 1-based lookup into
        // certify_relation used by the family list.
        activity.role = position + 1
    }

    /**
     * Clearing the selection keeps the last role.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
