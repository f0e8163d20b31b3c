/*
 * Binds the name and identity inputs, the school text, the role spinner and the next button.
 * Nothing is cached, so a read before the content view is set finds nothing, and unlike the
 * packages using v there is no !!.
 */
package kotlinx.android.synthetic.main.activity_student_certify

import android.app.Activity
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import com.sensetime.aicity.ui.certify.view.IdentifyInputView
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout activity_student_certify (views its activity binds).
val Activity.et_input_name: IdentifyInputView get() = findViewById(R.id.et_input_name)
val Activity.et_input_identity: IdentifyInputView get() = findViewById(R.id.et_input_identity)
val Activity.tv_select_school: TextView get() = findViewById(R.id.tv_select_school)
val Activity.sp_select_role: Spinner get() = findViewById(R.id.sp_select_role)
val Activity.btn_next_step: Button get() = findViewById(R.id.btn_next_step)
