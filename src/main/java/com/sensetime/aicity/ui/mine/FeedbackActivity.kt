/*
 * Collects user feedback. initView styles the status bar and attaches a spinner listener built
 * with this activity, and initListener adds a text watcher to the content field. onClick checks
 * the content length, then sends the content, the contact field and the category through
 * AccountRequests.submitSuggestion. The category is held in mSpinnerPosition, which the submit
 * path reads.
 */
package com.sensetime.aicity.ui.mine

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import com.sensetime.aicity.R
import app.base.fragment.Tagged
import com.sensetime.base_module.base.BaseActivity
import com.sensetime.base_module.base.BasePresenter
import app.login.request.AccountRequests
import app.mine.profile.EmptyTextWatcher
import app.mine.profile.FeedbackSpinnerListener
import app.mine.profile.FeedbackSubmitObserver
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar

class FeedbackActivity : BaseActivity<BasePresenter<Tagged>>() {
    /**
     * Zero-based spinner index that this class only reads, so it stays 0 unless code outside this
     * class writes it; it is sent as a one-based value.
     */
    var mSpinnerPosition = 0

    override fun provideContentViewId(): Int {
        return R.layout.activity_feedback
    }

    override fun createPresenter(): BasePresenter<Tagged>? {
        return null
    }
    override fun initListener() {
        super.initListener()
        val textWatcher = EmptyTextWatcher()
        findViewById<EditText>(R.id.et_content).addTextChangedListener(textWatcher)
    }
    override fun initView() {
        super.initView()

        setTitle("意见反馈")
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            init()
        }

        // The first entry is selected before the listener is attached.
        findViewById<Spinner>(R.id.spinner1).setSelection(0)
        findViewById<Spinner>(R.id.spinner1).onItemSelectedListener =
            FeedbackSpinnerListener(this)
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> {
                // Content shorter than 5 characters, empty included, only shows a toast; for
                // example "good" (4) is rejected and "great!" (6) is sent.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString()) || findViewById<EditText>(
                        R.id.et_content
                    ).text.toString().length < 5
                ) ToastUtils.showShort("输入字数太少，请多输入一些吧")
                else {
                    // The category goes out as mSpinnerPosition + 1, so the first spinner entry is
                    // sent as 1; the reply is handled by FeedbackSubmitObserver.
                    AccountRequests.submitSuggestion(
                        this, findViewById<EditText>(R.id.et_content).text.toString(),
                        findViewById<EditText>(R.id.contact_type_input_view).text.toString(),
                        mSpinnerPosition + 1,
                        FeedbackSubmitObserver(this)
                    )
                }
            }
        }
    }
}
