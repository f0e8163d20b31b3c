/*
 * Fragment properties for the mine screen's login area, user icon and name, auth status, settings
 * container and each settings row, resolved through v on every access.
 */
package kotlinx.android.synthetic.main.fragment_mine

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.mine.view.SettingItemView

// What kotlin-android-extensions generates for layout fragment_mine (views MineFragment binds).
private fun <T : View> Fragment.v(id: Int): T = requireView().findViewById<T>(id)!!

/**
 * Reading any of these before the fragment's view is created, or after it is destroyed, throws
 * IllegalStateException from requireView; a missing id throws NullPointerException.
 */
val Fragment.login_btn: TextView get() = v(R.id.login_btn)
val Fragment.tv_login_hint: TextView get() = v(R.id.tv_login_hint)
val Fragment.user_icon_view: ImageView get() = v(R.id.user_icon_view)
val Fragment.nick_name_view: TextView get() = v(R.id.nick_name_view)
val Fragment.tvAuthStatus: TextView get() = v(R.id.tvAuthStatus)
val Fragment.ll_user_configure_container: LinearLayout get() = v(R.id.ll_user_configure_container)
/**
 * The rows from bind_phone_item to clear_cache_item are SettingItemView, while logout_item is a
 * plain TextView.
 */
val Fragment.bind_phone_item: SettingItemView get() = v(R.id.bind_phone_item)
val Fragment.face_set_item: SettingItemView get() = v(R.id.face_set_item)
val Fragment.change_password_item: SettingItemView get() = v(R.id.change_password_item)
val Fragment.suggestion_feedback_item: SettingItemView get() = v(R.id.suggestion_feedback_item)
val Fragment.about_us_item: SettingItemView get() = v(R.id.about_us_item)
val Fragment.check_version_item: SettingItemView get() = v(R.id.check_version_item)
val Fragment.clear_cache_item: SettingItemView get() = v(R.id.clear_cache_item)
val Fragment.logout_item: TextView get() = v(R.id.logout_item)
