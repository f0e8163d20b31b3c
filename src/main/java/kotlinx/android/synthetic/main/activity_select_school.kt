/*
 * Gives the activity its school list and searchable text field by id; each read repeats
 * findViewById and adds no null assertion.
 */
package kotlinx.android.synthetic.main.activity_select_school

import android.app.Activity
import android.widget.ListView
import com.sensetime.aicity.ui.certify.school.EditTextWithDel
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout activity_select_school (views its activity binds).
val Activity.lv_contact: ListView get() = findViewById(R.id.lv_contact)
val Activity.et_search: EditTextWithDel get() = findViewById(R.id.et_search)
