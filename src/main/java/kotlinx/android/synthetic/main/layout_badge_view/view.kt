/*
 * Like the badge text layout, but with an icon instead of a title; tvBadge finds that id in
 * whichever view it is called on.
 */
package kotlinx.android.synthetic.main.layout_badge_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout layout_badge_view (views the code binds).
private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

val View.ivIcon: ImageView get() = v(R.id.ivIcon)
val View.tvBadge: TextView get() = v(R.id.tvBadge)
