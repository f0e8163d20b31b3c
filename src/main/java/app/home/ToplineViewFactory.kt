/*
 * Supplies the child views for the topline switcher; each inflates recommend_textview using
 * tv_toplines as layout parent without attaching it, leaving the switcher to add it.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.widget.ViewSwitcher
import com.sensetime.aicity.R
import kotlinx.android.synthetic.main.fragment_home.*

class ToplineViewFactory(val fragment: HomeFragment) : ViewSwitcher.ViewFactory {
    override fun makeView(): View {
        val context = fragment.context
        val view = LayoutInflater.from(context).inflate(
                R.layout.recommend_textview, fragment.tv_toplines, false)
        return view
    }
}
