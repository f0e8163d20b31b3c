/*
 * On every click, opens ConfirmActivity from the fragment to ask for logout confirmation, with
 * request code 101 so the fragment can match the returned result.
 */
package app.mine.profile

import android.view.View
import com.sensetime.base_module.ui.ConfirmActivity

internal class LogoutConfirmClickListener(private val fragment: MineFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        ConfirmActivity.startActivity(fragment, "", "确定退出登录？", "确定", "取消", true, 101)
    }
}
