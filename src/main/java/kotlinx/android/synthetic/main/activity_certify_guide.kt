/*
 * Both properties repeat findViewById on every read, with no caching, so they find their views
 * only after the activity's content view holds these ids.
 */
package kotlinx.android.synthetic.main.activity_certify_guide

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout activity_certify_guide (views its activity binds).
val Activity.iv_parent: ImageView get() = findViewById(R.id.iv_parent)
val Activity.btn_next_step: Button get() = findViewById(R.id.btn_next_step)
