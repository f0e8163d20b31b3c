/*
 * Forwards every change of the search text to activity.filterSchools as a plain string, so
 * filtering runs on each keystroke. The before- and after-change callbacks do nothing.
 */
package app.certify.school

import android.text.Editable
import android.text.TextWatcher
import com.sensetime.aicity.ui.certify.school.SelectSchoolActivity

class SchoolSearchWatcher(val activity: SelectSchoolActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        activity.filterSchools(s.toString())
    }
}
