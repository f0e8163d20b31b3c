/*
 * Lets the user bind another parent to a student by choosing a relation, entering a phone number,
 * requesting a verification code and submitting. The activity does little work itself. It attaches
 * listeners, each built with this activity, to its views and keeps the student id, phone and role
 * fields next to them. AddParentsPresenter does the bind request, and bindSuccess then replaces
 * the form with the success panel.
 */
package com.sensetime.aicity.ui.school

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sensetime.aicity.R
import com.sensetime.aicity.utils.CountDownTimerCopyFromAPI26
import com.sensetime.base_module.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import app.login.request.AccountRequests
import app.prefs.delegate.UserSession
import app.parent.bind.AddParentsView
import app.parent.bind.CodeCountDownTimer
import app.parent.bind.CodeTextWatcher
import app.parent.bind.PhoneTextWatcher
import app.parent.bind.RelationSelectedListener
import app.parent.bind.SendCodeClickListener
import app.parent.bind.SubmitClickListener
import app.login.identifying.EmptyResponseObserver

/**
 * 添加家长，选择角色并通过手机号验证码绑定
 */
class AddParentsActivity : BaseActivity<AddParentsPresenter>(), AddParentsView {

    companion object {

        const val TAG = "AddParentsActivity"

        const val EXTRA_STU_ID = "extra_stu_id"

        fun start(activity: Activity, stuId: String) {
            val intent = Intent()
            intent.putExtra(EXTRA_STU_ID, stuId)
            intent.setClass(activity, AddParentsActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Comes from EXTRA_STU_ID in the launching intent and is null if that extra is missing.
     */
    var mStuId: String? = null

    /**
     * Code in this class never assigns it. sendVerifyCode and updateSubmitButton both treat null
     * or empty as "no phone entered".
     */
    var phone: String? = null

    /**
     * Holds the selected relation, starting at 1. Code in this class never changes it.
     */
    var role = 1

    //验证码倒计时
    val countDownTimer: CountDownTimerCopyFromAPI26 =
        CodeCountDownTimer(
            this,
            60000,
            1000
        )

    override fun provideContentViewId(): Int {
        return R.layout.activity_add_parents
    }

    /**
     * 给指定edit聚焦
     */
    fun focusEditText(text: EditText) {
        // Requests focus first, then allows focus in touch mode and shows the cursor so the field
        // is ready to type in.
        text.requestFocus()
        text.isFocusableInTouchMode = true
        text.isCursorVisible = true
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0.0f)
        }.init()
        setTitle("")
        // The student id is read here on every initView. The title is cleared just before.
        mStuId = intent.getStringExtra(EXTRA_STU_ID)
        findViewById<TextView>(R.id.tv_code).setOnClickListener(SendCodeClickListener(this))
        val inputPhoneView = findViewById<EditText>(R.id.et_input_phone)
        inputPhoneView.addTextChangedListener(PhoneTextWatcher(this))

        //选择角色
        val relationSpinner = findViewById<Spinner>(R.id.sp_select_role)
        relationSpinner.onItemSelectedListener = RelationSelectedListener(this)

        //确定按钮
        findViewById<Button>(R.id.btnOk).setOnClickListener(SubmitClickListener(this))
        //验证码输入监听
        findViewById<EditText>(R.id.identifying_code_input_view).addTextChangedListener(CodeTextWatcher(this))
    }

    /**
     * 显示绑定成功界面
     */
    override fun bindSuccess() {
        // INVISIBLE hides the form but keeps its layout space, while the success panel is shown
        // over the same screen.
        findViewById<ConstraintLayout>(R.id.clSuccess).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clCommon).visibility = View.INVISIBLE
    }

    fun sendVerifyCode() {
        //未输入手机号时使用当前登录用户的手机号
        val phone = if (!TextUtils.isEmpty(this.phone)) {
            this.phone!!
        } else {
            UserSession.getInstance().getPhone()
        }
        //发送验证码
        AccountRequests.sendVerifyCode(this, phone, "", EmptyResponseObserver())
    }

    fun updateSubmitButton() {
        // Enabled only when both values are non-empty. The phone comes from the field and the code
        // is read from its view on each call. Phone set with code empty gives disabled, and both
        // set gives enabled.
        findViewById<Button>(R.id.btnOk).isEnabled = //按钮状态
            if (!TextUtils.isEmpty(phone)) {//如果电话号码不是空。
                val code = findViewById<EditText>(R.id.identifying_code_input_view)
                //如果验证码也不是空
                !TextUtils.isEmpty(code.text)
            } else false
    }

    override fun createPresenter(): AddParentsPresenter {
        return AddParentsPresenter(this)
    }
}
