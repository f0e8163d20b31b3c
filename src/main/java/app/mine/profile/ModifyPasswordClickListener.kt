/*
 * Opens ModifyPasswordActivity through the fragment's openActivity helper on every click.
 */
package app.mine.profile

import android.view.View
import com.sensetime.aicity.ui.login.password.ModifyPasswordActivity

internal class ModifyPasswordClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.openActivity(ModifyPasswordActivity::class.java)
    }
}
