package com.sensetime.aicity.ui.school

import com.sensetime.base_module.base.BaseActivity
import com.sensetime.base_module.base.BasePresenter
import f.k.a.k_2
import app.base.fragment.Tagged

class AddStudentActivity : BaseActivity<BasePresenter<Tagged?>?>() {

    override fun initView() {
        setTitle("")
        k_2.b(this).apply {
            a(true)
            a(android.R.color.transparent)
            a(true, 0.2f)
            a(0.0f)
        }.c()
    }

    override fun createPresenter(): BasePresenter<Tagged?>? {
        return null
    }

    override fun provideContentViewId(): Int {
        return 2131492896
    }

}
