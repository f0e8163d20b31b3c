/*
 * Exposes the home fragment's header image, topline switcher, service and news lists, epidemic and
 * weather texts and refresh layout as properties on Fragment.
 */
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import androidx.fragment.app.Fragment
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout fragment_home (views the code binds).
private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

/**
 * v goes through requireView, which throws IllegalStateException before the fragment's view exists
 * or after it is destroyed, so these properties work only while the view is alive; a missing id
 * then fails on !!.
 */
val Fragment.iv_head: ImageView get() = v(R.id.iv_head)
/**
 * A TextSwitcher whose current child is the TextView showing the topline, which is how the home
 * tests read it.
 */
val Fragment.tv_toplines: TextSwitcher get() = v(R.id.tv_toplines)
val Fragment.rv_local_services: RecyclerView get() = v(R.id.rv_local_services)
val Fragment.rv_local_news: RecyclerView get() = v(R.id.rv_local_news)
/**
 * The two cards are typed only as View, enough for visibility and click handling.
 */
val Fragment.cl_local_services: View get() = v(R.id.cl_local_services)
val Fragment.cl_epidemic_situation: View get() = v(R.id.cl_epidemic_situation)
val Fragment.senseu_refreshLayout: SmartRefreshLayout get() = v(R.id.senseu_refreshLayout)
val Fragment.tv_more_news: TextView get() = v(R.id.tv_more_news)
val Fragment.tv_epidemic_date: TextView get() = v(R.id.tv_epidemic_date)
val Fragment.tv_city_new_count: TextView get() = v(R.id.tv_city_new_count)
val Fragment.tv_city_current_confirmed_count: TextView get() = v(R.id.tv_city_current_confirmed_count)
val Fragment.tv_city_add_up_count: TextView get() = v(R.id.tv_city_add_up_count)
val Fragment.tv_city_cured_count: TextView get() = v(R.id.tv_city_cured_count)
val Fragment.tv_country_confirmed_count: TextView get() = v(R.id.tv_country_confirmed_count)
val Fragment.tv_country_asymptomatic_count: TextView get() = v(R.id.tv_country_asymptomatic_count)
val Fragment.tv_country_overseas_input_count: TextView get() = v(R.id.tv_country_overseas_input_count)
val Fragment.tv_country_current_confirmed_count: TextView get() = v(R.id.tv_country_current_confirmed_count)
val Fragment.tv_current_temperature: TextView get() = v(R.id.tv_current_temperature)
val Fragment.tv_temperature_range: TextView get() = v(R.id.tv_temperature_range)
