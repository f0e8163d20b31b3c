/*
 * Collects a child's name, ID number, school and role for student certification. Text listeners,
 * the school picker and the role spinner each receive this activity. The school arrives separately
 * as a SchoolSelectedEvent on the EventBus, and updateNextButton enables the submit button only
 * once every value is present. checkParams submits the data through CertifyApi, with
 * StudentCertifyObserver handling the reply. checkPermission and startLiveness lead to the camera
 * liveness check, and a StudentCertifiedEvent with isCertified true reloads the student list in
 * CertifyHandler.repository and closes the screen.
 */
package com.sensetime.aicity.ui.certify.student

import android.Manifest
import android.content.Intent
import android.graphics.Color
import app.certify.request.CertifyApi
import app.certify.event.StudentCertifiedEvent
import app.home.feed.action.CertifyHandler
import app.certify.event.SchoolSelectedEvent
import app.certify.student.listener.CheckParamsClickListener
import app.certify.student.listener.RoleSelectedListener
import app.certify.student.listener.IdentifyCodeChangeListener
import app.certify.student.listener.RealNameChangeListener
import app.certify.student.listener.SelectSchoolClickListener
import app.certify.student.listener.StudentPermissionCallback
import app.certify.student.listener.StudentCertifyCallback
import app.certify.student.listener.StudentCertifyObserver
import com.sensetime.aicity.R
import com.sensetime.aicity.model.School
import com.sensetime.aicity.ui.login.face.SilentLivenessActivity
import com.sensetime.aicity.ui.permission.PermissionAcquireActivity
import com.sensetime.base_module.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_student_certify.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentCertifyActivity : BaseActivity<StudentCertifyPresenter>(), StudentCertifyCallback {

    var userName: String? = null   //用户名字
    var userIdentityCode: String? = null    //用户身份证号

    var school: School? = null //选择的学校

    /**
     * Starts at 1; updateNextButton accepts any value of 0 or more, and startLiveness sends it as
     * key_relation.
     */
    var role: Int = 1

    override fun provideContentViewId() = R.layout.activity_student_certify

    override fun createPresenter(): StudentCertifyPresenter = StudentCertifyPresenter(this)

    override fun initData() {

        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            init()
        }

        title = "添加孩子信息"

        //姓名输入框
        et_input_name.apply {

            setHint("请输入孩子姓名") //输入框内容

            setMaxLength(15)   //设置输入最长位数

            setTextListener(RealNameChangeListener(this@StudentCertifyActivity))
        }

        //身份证输入框
        et_input_identity.apply {

            setHint("请输入孩子身份证号")

            setMaxLength(18)   //设置输入最长位数

            setTextListener(
                IdentifyCodeChangeListener(
                    this@StudentCertifyActivity
                )
            )
        }

        //选择学校
        tv_select_school.setOnClickListener(SelectSchoolClickListener(this))

        //选择角色
        sp_select_role.onItemSelectedListener = RoleSelectedListener(this)

        btn_next_step.setOnClickListener(CheckParamsClickListener(this))
    }

    fun updateNextButton() {

        // All four conditions must hold: with a name, an ID and a school set but role -1, the
        // button stays disabled.
        btn_next_step.isEnabled = !userName.isNullOrEmpty()
                && !userIdentityCode.isNullOrEmpty()
                && school != null
                && role >= 0

    }

    //submit the child's info once school, name and id code are set
    fun checkParams() {
        // Copying the var into a local lets the compiler smart-cast it to non-null inside the if.
        val sch = school
        // Only null is rejected here, so empty strings still pass, unlike the check in
        // updateNextButton.
        if (sch != null && userName != null && userIdentityCode != null) {
            CertifyApi.submitStudentCertify(
                this,
                sch.schoolId,
                userName!!,
                userIdentityCode!!,
                StudentCertifyObserver(this)
            )
        }
    }

    /**
     * Camera-only permission request whose outcome goes to StudentPermissionCallback.
     */
    fun checkPermission() = PermissionAcquireActivity.start(
        this,
        arrayListOf(Manifest.permission.CAMERA),
        StudentPermissionCallback(this)
    )

    /**
     * Runs on the main thread, so touching the views below is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSchoolEvent(event: SchoolSelectedEvent?) {

        event?.let {

            // The field is overwritten even when the event carries no school; the label and button
            // updates below run only for a non-null school.
            school = it.school

            school?.let { sch ->
                tv_select_school.also { tv ->
                    tv.text = sch.schoolName
                    // Switches the label from its placeholder look to the colour used for a chosen
                    // value.
                    tv_select_school.setTextColor(
                        Color.parseColor("#222222")
                    )
                    //refresh the next step button
                    updateNextButton()
                }
            }
        }
    }

    /**
     * The school id extra becomes null when no school is selected.
     */
    fun startLiveness() {

        startActivity(
            Intent(
                this,
                SilentLivenessActivity::class.java
            ).putExtra(
                "key_mode",
                SilentLivenessActivity.MODE_AUTH
            ).putExtra(
                "KEY_AUTH_TYPE",
                SilentLivenessActivity.AUTH_TYPE_STUDENT
            ).putExtra(
                "key_name",
                userName
            ).putExtra(
                "key_identify_code",
                userIdentityCode
            ).putExtra(
                "key_relation",
                role
            ).putExtra(
                "key_school_id",
                school?.schoolId
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStudentCertifyEvent(event: StudentCertifiedEvent?) {

        // Null events and false flags are both ignored.
        if (event?.isCertified == true) {
            // The student list is reloaded before finish, so the screen underneath can show the
            // newly certified child.
            CertifyHandler.repository.loadStudents()
            finish()
        }
    }

}
