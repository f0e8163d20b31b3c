/*
 * Opens AboutUsActivity through the fragment's openActivity helper on every click.
 */
package app.mine.profile

import android.view.View
import com.sensetime.aicity.ui.mine.AboutUsActivity

internal class AboutUsClickListener(private val fragment:MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openActivity(AboutUsActivity::class.java)
    }
}
