/*
 * Login entry screen that greets the stored user and routes to one of three login methods.
 * initView styles the status bar, wires the close button and the three login buttons to listener
 * objects that receive this activity, and fills in the avatar and nickname from UserSession. The
 * handle methods start face, code or password login. onLoginEvent closes the screen once a
 * successful ResultEvent arrives on the main thread.
 */
package com.sensetime.aicity.ui.login

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import app.base.fragment.Tagged
import app.login.CloseClickListener
import app.login.FaceLoginClickListener
import app.login.IdentifyingCodeClickListener
import app.login.LivenessCallback
import app.login.PasswordLoginClickListener
import app.login.ResultEvent

import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.identity.IdentifyingCodeLoginActivity
import com.sensetime.aicity.ui.login.password.PasswordLoginActivity
import com.sensetime.aicity.ui.permission.PermissionAcquireActivity
import com.sensetime.base_module.base.BaseActivity
import com.sensetime.base_module.base.BasePresenter
import com.dallelix.base_module.widget.CircleImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.gyf.immersionbar.ImmersionBar
import app.prefs.delegate.UserSession

import android.Manifest

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainLoginActivity : BaseActivity<BasePresenter<Tagged>>() {
    override fun provideContentViewId(): Int {
        return R.layout.activity_main_login
    }

    override fun createPresenter(): BasePresenter<Tagged>? {
        // No presenter is used; the screen only navigates.
        return null
    }

    override fun initView() {
        super.initView()
        showToolBar(false)

        // Transparent status bar with dark icons, while the layout still fits the system windows.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(android.R.color.transparent)
            .statusBarDarkFont(true, 0.2f)
            .statusBarAlpha(0.0f)
            .init()


        findViewById<ImageView>(R.id.back_btn).setOnClickListener(CloseClickListener(this))
        findViewById<TextView>(R.id.login_with_face_btn).setOnClickListener(FaceLoginClickListener(this))
        findViewById<TextView>(R.id.login_with_identifying_code_btn).setOnClickListener(IdentifyingCodeClickListener(this))
        findViewById<TextView>(R.id.login_with_password_btn).setOnClickListener(PasswordLoginClickListener(this))

        // The avatar is cropped to a circle, and the default icon shows until it loads.
        Glide.with(this)
            .load(UserSession.getInstance().getAvatarUrl())
            .placeholder(R.drawable.oval_defaulticon)
            .transform(CircleCrop())
            .into(findViewById<CircleImageView>(R.id.user_icon_view))
        findViewById<TextView>(R.id.user_nick_name_view).text =
            UserSession.getInstance().getNickName()
    }

    fun handleFaceLogin() {
        // Face login first asks for the camera permission, and LivenessCallback receives the
        // outcome.
        PermissionAcquireActivity.start(this, arrayListOf(Manifest.permission.CAMERA), LivenessCallback(this))
    }

    fun handleIdentifyingCodeLogin() {
        startActivity(Intent(this, IdentifyingCodeLoginActivity::class.java))
    }

    fun handlePasswordLogin() {
        startActivity(Intent(this, PasswordLoginActivity::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: ResultEvent) {
        // A failed result leaves the screen open so another method can be tried.
        if (loginEvent.value) {
            finish()
        }
    }
}
