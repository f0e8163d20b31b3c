/*
 * Collects a parent's name and ID number, then hands them to a camera liveness check that performs
 * parent certification. Each input, the privacy control and the submit button get a listener
 * object built around this activity; those listeners are the intended callers of updateNextButton,
 * checkPermission and startLiveness. The camera permission screen reports back through
 * ParentCertifyCallback. The screen closes itself only when a ParentCertifiedEvent arrives on the
 * EventBus with isCertified true, after recording the result in UserSession.
 */
package com.sensetime.aicity.ui.certify.parent

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.prefs.delegate.UserSession
import app.certify.event.ParentCertifiedEvent
import app.certify.parent.ParentCertifyCallback
import app.certify.parent.ParentCertifyListener
import app.certify.parent.ParentIdInputListener
import app.certify.parent.ParentNameInputListener
import app.certify.parent.ParentPrivacyListener
import app.certify.parent.ParentSubmitClickListener
import com.sensetime.aicity.R
import com.sensetime.aicity.ui.login.face.SilentLivenessActivity
import com.sensetime.aicity.ui.permission.PermissionAcquireActivity
import com.sensetime.base_module.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_parent_certify.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ParentCertifyActivity : BaseActivity<ParentCertifyPresenter>(), ParentCertifyListener {

    /**
     * onActivityResult compares request codes against this value; an OK result carrying it runs
     * checkPermission again.
     */
    val permissionRequestCode = 0x01

    var userName: String? = null   //用户名字
    var userIdentityCode: String? = null    //用户身份证号

    var isAgreed: Boolean? = false

    override fun provideContentViewId(): Int = R.layout.activity_parent_certify
    override fun createPresenter(): ParentCertifyPresenter = ParentCertifyPresenter(this)

    override fun initData() {

        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            init()
        }

        title = ""

        //姓名输入框
        et_input_name.apply {

            setHint("请输入姓名") //输入框内容

            // Input stops accepting characters past 15.
            setMaxLength(15)   //设置输入最长位数

            setTextListener(ParentNameInputListener(this@ParentCertifyActivity))
        }

        //身份证输入框
        et_input_identity.apply {

            setHint("请输入身份证号")

            // 18 is the length of a resident ID number in mainland China.
            setMaxLength(18)   //设置输入最长位数

            setTextListener(ParentIdInputListener(this@ParentCertifyActivity))
        }

        //点击同意按钮
        identify_privacy_view.setAcceptListener(ParentPrivacyListener(this))

        //提交按钮
        btn_next_step.setOnClickListener(ParentSubmitClickListener(this))
    }

    fun updateNextButton() {
        // TextUtils.isEmpty is true for both null and "", so the button is enabled only when both
        // fields hold text; name "A" with a null ID gives false.
        btn_next_step.isEnabled = !TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(userIdentityCode)
    }

    /**
     * Opens the permission screen for CAMERA alone; ParentCertifyCallback receives the outcome.
     */
    fun checkPermission() = PermissionAcquireActivity.start(
        this,
        arrayListOf(Manifest.permission.CAMERA),
        ParentCertifyCallback(this)
    )

    /**
     * Whatever userName and userIdentityCode hold at call time are passed as extras, and null
     * values are passed through unchanged.
     */
    fun startLiveness() {
        startActivity(
            Intent(this, SilentLivenessActivity::class.java)
                .putExtra("key_mode", SilentLivenessActivity.MODE_AUTH)
                .putExtra("KEY_AUTH_TYPE", SilentLivenessActivity.AUTH_TYPE_PARENT)
                .putExtra("key_name", userName)
                .putExtra("key_identify_code", userIdentityCode)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results return here before the request code is checked, so super
        // never receives them.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            permissionRequestCode -> checkPermission()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 家长认证成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParentCertifyEvent(event: ParentCertifiedEvent?) {

        // Comparing to true covers a null event and a false flag together, and either one leaves
        // the screen open.
        if (event?.isCertified == true) {
            // The session flag is set before finish so it is already updated when the previous
            // screen resumes.
            UserSession.getInstance().isParentCertified = true
            finish()
        }
    }

}
