package app.news

import android.view.View
import f.d.a.a.u
import f.f.a.a.a.c.e_2
import f.f.a.a.a.k_2

object PositionLogClickListener : e_2 {
    override fun a(
        adapter: k_2<*, *>,
        view: View?,
        position: Int
    ) {
        // The adapter's items must be Strings here; any other item type throws ClassCastException.
        val msg = adapter.a[position] as String
        u.a("position" + position + "--" + msg, 0)

    }

}
