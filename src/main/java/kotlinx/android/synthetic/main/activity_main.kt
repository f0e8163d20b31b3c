/*
 * Each property looks its view up on every access and asserts non-null with !!, so reading one
 * before setContentView, or with a layout lacking that id, throws NullPointerException.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.sensetime.aicity.R
import com.sensetime.aicity.widget.BadgeView

// What kotlin-android-extensions generates for layout activity_main (views the code binds).
val Activity.iv_home: ImageView get() = findViewById(R.id.iv_home)!!
val Activity.iv_news: ImageView get() = findViewById(R.id.iv_news)!!
val Activity.iv_mine: ImageView get() = findViewById(R.id.iv_mine)!!
val Activity.mBadgeView: BadgeView get() = findViewById(R.id.mBadgeView)!!
val Activity.btnTest: View get() = findViewById(R.id.btnTest)!!
