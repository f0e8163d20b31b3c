/*
 * Shows a searchable list of schools. The list starts empty, and the school list is requested
 * asynchronously through Retrofit, with SchoolListCallback handling the reply. toContactItems
 * converts School records into ContactItems, each keyed by the first letter of its pinyin form.
 * filterSchools narrows the master items list by name or pinyin, sorts the result and swaps it
 * into the shared ContactSectionAdapter. Taps are handled by SchoolItemClickListener and
 * search-box edits by SchoolSearchWatcher.
 */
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

    /**
     * This screen has no presenter.
     */
    override fun createPresenter(): BasePresenter<Tagged>? = null

    override fun initData() {

        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            init()
        }

        title = ""
        // enqueue returns immediately, so the empty list below is what appears until
        // SchoolListCallback handles the response.
        RetrofitUtils.mInstance.getRetrofitWithBaseUrl(
            ApiService::class.java,
            Constants.BaseUrl
        ).getSchoolList().enqueue(
            SchoolListCallback(this)
        )

        // Initialises the lateinit items and adapter; filterSchools throws
        // UninitializedPropertyAccessException if called before this runs.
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
        // A null or empty keyword restores the full list.
        val filtered = if (TextUtils.isEmpty(keyword)) {
            items
        } else {
            val matches: MutableList<ContactItem> = ArrayList()
            // The !! cannot fail here because isEmpty already rejected null.
            val key = keyword!!.toUpperCase()

            for (item in items) {
                // Case-insensitive substring test on the display name: keyword "ab" matches
                // "xABy".
                if (item.name.toUpperCase().indexOf(key) != -1) {
                    matches.add(item)
                } else {

                    // If the name fails, the keyword is tested against the name's
                    // PinyinUtils.getPingYin form, also uppercased.
                    if (PinyinUtils.getPingYin(item.name).toUpperCase().contains(keyword.toUpperCase())) {
                        matches.add(item)
                    }
                }
            }

            matches
        }

        // With an empty keyword, filtered is the items list itself, so this sort reorders the
        // master list in place and the adapter then shares it.
        Collections.sort(filtered, ContactItemComparator())
        adapter.items = filtered
        adapter.notifyDataSetChanged()
    }

    fun toContactItems(schools: List<School>): MutableList<ContactItem> {
        var item: ContactItem
        val keys: MutableList<String> = mutableListOf()
        val items: MutableList<ContactItem> = mutableListOf()

        for (school in schools) {
            item = ContactItem()
            item.name = school.schoolName
            item.code = school.schoolId
            // first letter of the school name's pinyin
            val firstChar =
                PinyinUtils.getPingYin(school.schoolName).substring(0, 1).toUpperCase(Locale.getDefault())
            item.key = firstChar

            // Each distinct first letter is recorded in keys only once.
            if (!keys.contains(item.key)) {
                keys.add(item.key)
            }
            items.add(item)
        }

        //sort the keys
        Collections.sort(keys)
        // Items come back in input order; callers sort them with ContactItemComparator.
        return items
    }

}
