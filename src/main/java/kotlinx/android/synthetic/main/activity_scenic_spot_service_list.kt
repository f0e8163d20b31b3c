/*
 * Both views are fetched through v on every read. senseu_refreshLayout is declared under the same
 * id in other layout packages, so the import, not the name, picks the declaration.
 */
package kotlinx.android.synthetic.main.activity_scenic_spot_service_list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout activity_scenic_spot_service_list (views the code binds).
private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

val Activity.senseu_refreshLayout: SmartRefreshLayout get() = v(R.id.senseu_refreshLayout)
val Activity.rv_scenic_spot_service: RecyclerView get() = v(R.id.rv_scenic_spot_service)
