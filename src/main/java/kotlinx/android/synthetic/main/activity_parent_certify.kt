/*
 * The same property names and ids also exist in the student certification package, so the import a
 * screen uses decides which declarations it gets. These lookups carry no !! null assertion.
 */
package kotlinx.android.synthetic.main.activity_parent_certify

import android.app.Activity
import android.widget.Button
import com.sensetime.aicity.ui.certify.view.CertifyAndPrivacyView
import com.sensetime.aicity.ui.certify.view.IdentifyInputView
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout activity_parent_certify (views its activity binds).
val Activity.et_input_name: IdentifyInputView get() = findViewById(R.id.et_input_name)
val Activity.et_input_identity: IdentifyInputView get() = findViewById(R.id.et_input_identity)
val Activity.identify_privacy_view: CertifyAndPrivacyView get() = findViewById(R.id.identify_privacy_view)
val Activity.btn_next_step: Button get() = findViewById(R.id.btn_next_step)
