/*
 * The helper v does one findViewById per read and turns a missing id into NullPointerException;
 * its type T comes from each property's declared type.
 */
package kotlinx.android.synthetic.main.activity_news_msg

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout activity_news_msg (views the code binds).
private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

val Activity.clMessage: View get() = v(R.id.clMessage)
val Activity.tvBadge: TextView get() = v(R.id.tvBadge)
