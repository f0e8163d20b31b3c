/*
 * Turns the spinner's selected label into a number of days and passes it to the activity's current
 * fragment, if there is one.
 */
package app.parent.bind

import android.view.View
import android.widget.AdapterView
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.school.RecordActivity

/**
 * TimeRangeSelectedListener
 */
class TimeRangeSelectedListener(private val activity: RecordActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Get value.
        val label = activity.resources.getStringArray(R.array.record_spinner)[position]
        // Any label other than the three below leaves the default of 7 days.
        var range = 7
        when (label) {
            "近一周" -> range = 7
            "近一月" -> range = 30
            "近一年" -> range = 365
        }

        activity.currentFragment?.applyDateRange(range)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
