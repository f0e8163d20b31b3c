/*
 * Shows the about screen. initView sets the title, a white status bar with dark icons, and the app
 * version text. initListener binds the two agreement rows of SettingItemView and gives each click
 * listener this activity. The companion object holds the two agreement addresses and getters for
 * them. No presenter is created, so all the work runs in the lifecycle hooks inherited from
 * BaseActivity.
 */
package com.sensetime.aicity.ui.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.mine.view.SettingItemView
import app.base.fragment.Tagged
import com.sensetime.base_module.base.BaseActivity
import com.sensetime.base_module.base.BasePresenter
import app.mine.profile.AboutUsDetailClickListener
import app.mine.profile.AboutUsPrivacyClickListener
import app.mine.profile.VersionTokenClickListener
import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar

/**
 * Screen without a presenter: createPresenter returns null.
 */
class AboutUsActivity : BaseActivity<BasePresenter<Tagged>>() {
    override fun provideContentViewId(): Int {
        return R.layout.activity_about_us
    }

    override fun createPresenter(): BasePresenter<Tagged>? {
        return null
    }

    override fun initListener() {
        super.initListener()
        // Passing 0 as the left icon makes bindData hide the left icon, and the empty description
        // leaves the row's description text blank.
        findViewById<SettingItemView>(R.id.software_license_view).bindData(0, R.string.user_protocol, "", R.drawable.arrow_grey)
        findViewById<SettingItemView>(R.id.software_license_view).setOnClickListener(AboutUsDetailClickListener(this))
        findViewById<SettingItemView>(R.id.privacy_protect_view).bindData(0, R.string.privacy_agreement, "", R.drawable.arrow_grey)
        findViewById<SettingItemView>(R.id.privacy_protect_view).setOnClickListener(AboutUsPrivacyClickListener(this))
        // The logo's listener is built with this activity and the values 10 and 1000; what it does
        // with them lives in VersionTokenClickListener.
        findViewById<ImageView>(R.id.logo_imageView).setOnClickListener(
            VersionTokenClickListener(this, 10, 1000)
        )
        // The token text is hidden each time listeners are set up, whatever the layout declares.
        findViewById<TextView>(R.id.tvToken).visibility = View.GONE
    }

    override fun initView() {
        super.initView()
        setTitle("关于我们")
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            init()
        }
        // The version name gets a "V" prefix, so version name "2.3.1" shows as "V2.3.1".
        findViewById<TextView>(R.id.app_verison_view).text = "V${AppUtils.getAppVersionName()}"
    }

    companion object {
        const val USER_PROTOCAL_URL: String = "https://legal.portal.example:8000/agreement/65d1d97539174c8c9ec4cdd9ef525668.html" //用户服务协议
        const val PRIVACY_URL: String = "https://legal.portal.example:8000/agreement/44416956e09c45bc8a5bfa41e98c8abc.html" //隐私政策

        /**
         * Getters of the agreement addresses (the constants are also read directly).
         */
        fun getPrivacyUrl(): String {
            return PRIVACY_URL
        }

        fun getUserProtocolUrl(): String {
            return USER_PROTOCAL_URL
        }
    }
}
