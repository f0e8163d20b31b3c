/*
 * Tagged view contract that receives a list of students to show as titles.
 */
package app.parent.bind

import app.base.fragment.Tagged
import com.sensetime.aicity.model.Student

interface RecordTitlesView : Tagged {
    fun showTitles(students: List<Student>)
}
