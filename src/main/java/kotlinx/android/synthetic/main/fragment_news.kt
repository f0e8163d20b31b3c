/*
 * Fragment properties for the news list, its refresh layout and the banner.
 */
package kotlinx.android.synthetic.main.fragment_news

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.sensetime.aicity.R

// What kotlin-android-extensions generates for layout fragment_news (views the code binds).
private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

/**
 * Unlike the others, rv_news skips requireView and !!, so it is null when the fragment has no view
 * or the id is absent, and callers must handle that.
 */
val Fragment.rv_news: RecyclerView? get() = view?.findViewById<RecyclerView>(R.id.rv_news)
val Fragment.senseu_refreshLayout: SmartRefreshLayout get() = v(R.id.senseu_refreshLayout)
val Fragment.banner: Banner<Any, *> get() = v(R.id.banner)
