package com.sensetime.aicity.ui.certify.school

import android.text.TextUtils
import app.base.fragment.Tagged
import app.api2.ApiService
import app.certify.school.ContactItem
import app.certify.school.ContactItemComparator
import app.certify.school.ContactSectionAdapter
import app.certify.school.SchoolItemClickListener
import app.certify.school.SchoolListCallback
import app.certify.school.SchoolSearchWatcher
import app.pinyin.core.util.PinyinUtils
import com.sensetime.aicity.R
import com.sensetime.aicity.model.School
import com.sensetime.aicity.utils.Constants
import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import com.sensetime.base_module.base.BaseActivity
import com.sensetime.base_module.base.BasePresenter
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_select_school.*
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class SelectSchoolActivity : BaseActivity<BasePresenter<Tagged>>() {

    val TAG = "SelectSchoolActivity"
    lateinit var adapter: ContactSectionAdapter
    lateinit var items: MutableList<ContactItem>

    override fun provideContentViewId(): Int = R.layout.activity_select_school

    override fun createPresenter(): BasePresenter<Tagged>? = null

    override fun initData() {

        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            init()
        }

        title = ""
        RetrofitUtils.mInstance.getRetrofitWithBaseUrl(
            ApiService::class.java,
            Constants.BaseUrl
        ).getSchoolList().enqueue(
            SchoolListCallback(this)
        )

        items = toContactItems(emptyList())
        Collections.sort(items, ContactItemComparator())
        adapter = ContactSectionAdapter(this, items)
        lv_contact.adapter = adapter

    }

    override fun initListener() {
        super.initListener()

        //列表点击事件
        lv_contact.setOnItemClickListener(
            SchoolItemClickListener(this)
        )

        //输入框监听，搜索时列表跟着变化
        et_search.addTextChangedListener(
            SchoolSearchWatcher(this)
        )
    }

    fun filterSchools(keyword: String?) {
        val filtered = if (TextUtils.isEmpty(keyword)) {
            items
        } else {
            val matches: MutableList<ContactItem> = ArrayList()
            val key = keyword!!.toUpperCase()

            for (d in items) {
                if (d.name.toUpperCase().indexOf(key) != -1) {
                    matches.add(d)
                } else {

                    if (PinyinUtils.getPingYin(d.name).toUpperCase().contains(keyword.toUpperCase())) {
                        matches.add(d)
                    }
                }
            }

            matches
        }

        Collections.sort(filtered, ContactItemComparator())
        adapter.items = filtered
        adapter.notifyDataSetChanged()
    }

    fun toContactItems(schools: List<School>): MutableList<ContactItem> {
        var d: ContactItem
        val keys: MutableList<String> = mutableListOf()
        val items: MutableList<ContactItem> = mutableListOf()

        for (s in schools) {
            d = ContactItem()
            d.name = s.schoolName
            d.code = s.schoolId
            // first letter of the school name's pinyin
            val firstChar =
                PinyinUtils.getPingYin(s.schoolName).substring(0, 1).toUpperCase(Locale.getDefault())
            d.key = firstChar

            if (!keys.contains(d.key)) {
                keys.add(d.key)
            }
            items.add(d)
        }

        //sort the keys
        Collections.sort(keys)
        return items
    }

}
