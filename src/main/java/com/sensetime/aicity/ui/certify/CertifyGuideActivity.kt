/*
 * Guides the user through two certification steps on one screen. Each step sets the image and
 * button text, and the final state opens RecordActivity and closes this screen. initData chooses
 * the first step from the session's certified flag. After that, main-thread EventBus events move
 * it forward, and button clicks go to a CertifyGuideClickListener built with this activity.
 */
package com.sensetime.aicity.ui.certify

import android.content.Intent
import app.prefs.delegate.UserSession
import app.certify.guide.CertifyGuideClickListener
import app.certify.event.ParentCertifiedEvent
import app.certify.event.StudentCertifiedEvent
import app.home.feed.action.CertifyHandler
import com.gyf.immersionbar.ImmersionBar
import com.sensetime.aicity.R
import com.sensetime.aicity.model.Student
import com.sensetime.aicity.ui.school.RecordActivity
import com.sensetime.base_module.base.BaseActivity
import com.sensetime.base_module.base.BasePresenter
import app.base.fragment.Tagged
import kotlinx.android.synthetic.main.activity_certify_guide.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CertifyGuideActivity : BaseActivity<BasePresenter<Tagged>>() {
    /**
     * These are per-instance vals rather than compile-time constants. showStep compares against
     * them with ==.
     */
    val STATE_STEP_ONE = 1
    val STATE_STEP_TWO = 2
    val STATE_DONE = 3

    var mState: Int = STATE_STEP_ONE

    override fun provideContentViewId(): Int = R.layout.activity_certify_guide

    // The last step leaves the guide and opens the record screen
    fun showStep(step: Int) {
        // This is set before the branch, so any other value (say 4) is still stored but changes no
        // view.
        mState = step
        if (step == STATE_STEP_ONE) {
            iv_parent.setBackgroundResource(R.mipmap.img_certify_guide_step_one)
            btn_next_step.text = "开始第一步"
        } else if (step == STATE_STEP_TWO) {
            iv_parent.setBackgroundResource(R.mipmap.img_certify_guide_step_two)
            btn_next_step.text = "开始第二步"
        } else if (step == STATE_DONE) {
            Intent().let {
                it.setClass(this, RecordActivity::class.java)
                startActivity(it)
            }
            // This runs after startActivity, so going back from RecordActivity does not return to
            // the guide.
            finish()
        }
    }

    override fun initData() {
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            // Call init() last so the settings above are applied.
            init()
        }
        setTitle("具体步骤")
        btn_next_step.setOnClickListener(CertifyGuideClickListener(this))
        // A user who is already certified skips straight to step two.
        if (UserSession.current().isCertified()) {
            showStep(STATE_STEP_TWO)
        } else {
            showStep(STATE_STEP_ONE)
        }
    }

    override fun createPresenter(): BasePresenter<Tagged>? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParentCertifyEvent(event: ParentCertifiedEvent) {
        // An event reporting failed certification is ignored, and the current step stays.
        if (!event.isCertified) return

        var studentSize = 0
        val students: List<Student>? = CertifyHandler.repository.getStudents()
        // A null list counts as zero students. For example, two students lead to the done state,
        // while null or empty leads to step two.
        if (null != students) {
            studentSize = students.size
        }
        if (studentSize > 0) {
            showStep(STATE_DONE)
        } else {
            showStep(STATE_STEP_TWO)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStudentCertifyEvent(event: StudentCertifiedEvent) {
        if (!event.isCertified) return
        // This finishes the guide whatever step is showing.
        showStep(STATE_DONE)
    }
}
