/*
 * A screen with a static layout and no presenter, since createPresenter returns null. initView
 * clears the title, makes the status bar transparent with dark icons and fits content to the
 * system windows.
 */
package com.sensetime.aicity.ui.school

import com.sensetime.aicity.R
import com.sensetime.base_module.base.BaseActivity
import com.sensetime.base_module.base.BasePresenter
import com.gyf.immersionbar.ImmersionBar
import app.base.fragment.Tagged

class AddStudentActivity : BaseActivity<BasePresenter<Tagged?>?>() {

    override fun initView() {
        setTitle("")
        ImmersionBar.with(this).apply {
            fitsSystemWindows(true)
            statusBarColor(android.R.color.transparent)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0.0f)
        }.init()
    }

    override fun createPresenter(): BasePresenter<Tagged?>? {
        return null
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_add_student
    }

}
