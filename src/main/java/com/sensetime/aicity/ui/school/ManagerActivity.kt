/*
 * Hosts ManagerFragment, which holds the student list, and an options menu. Selecting any menu
 * item opens StudentCertifyActivity to add a student. First the activity asks the fragment for its
 * current nodes, and once there are ten or more it shows a toast instead.
 */
package com.sensetime.aicity.ui.school

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.sensetime.aicity.R
import com.sensetime.aicity.model.ManagerFirstNode
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity
import com.sensetime.base_module.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import app.parent.bind.ManagerFragment
import app.parent.bind.ManagerView

class ManagerActivity : BaseActivity<ManagerAPresenter>(), ManagerView {

    private lateinit var mManagerFragment: ManagerFragment

    override fun provideContentViewId(): Int {
        return R.layout.activity_managerfragment
    }

    /**
     * Setup happens in initListener. mManagerFragment is lateinit and is assigned here, so
     * onOptionsItemSelected must not run before this.
     */
    override fun initListener() {
        super.initListener()
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0.0f)
        }.init()
        setTitle("")
        mManagerFragment = ManagerFragment()
        addFragment(R.id.fl_student_list, mManagerFragment)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_manager, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //当前总的绑定数，多的不让添加了
        val list: List<ManagerFirstNode>? = mManagerFragment.getNodeList()
        // The limit is ten. With 10 nodes the toast appears, and with 9 nodes or a null list the
        // certify screen opens.
        if (list != null && list.isNotEmpty() && list.size >= 10) {
            ToastUtils.showShort("最多添加10个孩子您已经达到上限")
        } else {
            val intent = Intent(this, StudentCertifyActivity::class.java)
            startActivity(intent)
        }
        // Returns true for every item, so the selection counts as handled in both branches.
        return true
    }

    override fun createPresenter(): ManagerAPresenter {
        return ManagerAPresenter(this)
    }
}
