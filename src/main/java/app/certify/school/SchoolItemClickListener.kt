/*
 * Turns a tap in the school list into a School built from the tapped item's code and name. It
 * posts that School as a SchoolSelectedEvent on the default EventBus, then closes the selection
 * screen.
 */
package app.certify.school

import android.view.View
import android.widget.AdapterView
import com.sensetime.aicity.model.School
import com.sensetime.aicity.ui.certify.school.SelectSchoolActivity
import org.greenrobot.eventbus.EventBus
import app.certify.event.SchoolSelectedEvent

class SchoolItemClickListener(val activity: SelectSchoolActivity) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position indexes adapter.items directly, so the adapter must be set.
        val name = activity.adapter.items[position].name
        val code = activity.adapter.items[position].code
        // Only code and name are carried over; any other fields of the list item are dropped.
        val school = School(code, name)
        EventBus.getDefault().post(SchoolSelectedEvent(school))
        activity.finish()
    }
}
