/*
 * A refresh layout and a RecyclerView, each looked up afresh through v on every read and forced
 * non-null.
 */
package kotlinx.android.synthetic.main.activity_seller_list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout activity_seller_list (views the code binds).
private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

val Activity.senseu_refreshLayout: SmartRefreshLayout get() = v(R.id.senseu_refreshLayout)
val Activity.rv_sellers: RecyclerView get() = v(R.id.rv_sellers)
