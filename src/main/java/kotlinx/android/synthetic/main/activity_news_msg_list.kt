/*
 * Reading mRecyclerView repeats the lookup through v each time and throws NullPointerException if
 * the current content view has no such id.
 */
package kotlinx.android.synthetic.main.activity_news_msg_list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout activity_news_msg_list (views the code binds).
private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

val Activity.mRecyclerView: RecyclerView get() = v(R.id.mRecyclerView)
