/*
 * Shows face-capture records with one FaceBindRecordFragment per student in a ViewPager2, with
 * tabs titled by the students' names. initData sets up the tip panel, its close button and the
 * time-range spinner, then asks RecordAPresenter to load. The presenter answers through
 * showTitles, which rebuilds the pages and tabs. selectedTabPosition and currentFragment are reset
 * to the first page on each rebuild. The manager menu item opens ManagerActivity.
 */
package com.sensetime.aicity.ui.school

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.parent.bind.FaceBindRecordFragment
import app.parent.bind.RecordTitlesView
import app.parent.bind.TabSelectListener
import app.parent.bind.TimeRangeSelectedListener
import app.parent.bind.TipCloseListener
import app.prefs.delegate.UserSession
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensetime.aicity.R
import com.sensetime.aicity.model.Student
import com.sensetime.base_module.base.BaseActivity

/**
 * Face-capture records: a tab per child, the time range, and the tip until it is closed.
 */
class RecordActivity : BaseActivity<RecordAPresenter>(), RecordTitlesView {

    var selectedTabPosition = 0
    var currentFragment: FaceBindRecordFragment? = null
    val fragmentList: MutableList<Fragment> = ArrayList()

    override fun provideContentViewId(): Int = R.layout.activity_record

    override fun createPresenter(): RecordAPresenter = RecordAPresenter(this)

    override fun initData() {
        // The tip panel is visible only while isTipShown is set.
        findViewById<ConstraintLayout>(R.id.clTip).visibility =
            if (UserSession.getInstance().isTipShown) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ibClose).setOnClickListener(TipCloseListener(this))
        findViewById<Spinner>(R.id.spSelectTime).onItemSelectedListener = TimeRangeSelectedListener(this)
        // With no presenter, nothing is loaded.
        mPresenter?.loadRecords()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_record, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other menu items are left to the default handling.
        if (item.itemId != R.id.menu_manager) return super.onOptionsItemSelected(item)
        startActivity(Intent(this, ManagerActivity::class.java))
        return true
    }

    override fun showTitles(students: List<Student>) {
        // Clearing first means a repeat load replaces the pages instead of adding to them.
        fragmentList.clear()
        // Each fragment gets the student's id as text.
        students.forEach { fragmentList.add(FaceBindRecordFragment.newInstance(it.stu_id.toString())) }
        val pager = findViewById<ViewPager2>(R.id.mViewPager2)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragmentList.size
            override fun createFragment(position: Int): Fragment = fragmentList[position]
        }
        val tabs = findViewById<TabLayout>(R.id.mTabLayout)
        // Listeners are cleared before attach, so earlier TabSelectListeners don't pile up on
        // repeat loads; clearing after attach would also remove the mediator's own listener, which
        // keeps tabs and pages in step.
        tabs.clearOnTabSelectedListeners()
        // Tab positions match student positions, because the pager has exactly one page per
        // student.
        TabLayoutMediator(tabs, pager) { tab, position -> tab.text = students[position].stu_name }.attach()
        tabs.addOnTabSelectedListener(TabSelectListener(this))
        selectedTabPosition = 0
        // With no students there is no page, and currentFragment becomes null.
        currentFragment = fragmentList.firstOrNull() as FaceBindRecordFragment?
    }
}
