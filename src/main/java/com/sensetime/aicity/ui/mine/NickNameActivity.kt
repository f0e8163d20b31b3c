/*
 * Edits the user's nickname. initView styles the status bar, fills the field from UserSession,
 * places the cursor at the end and focuses the field. onClick on submit checks the length and
 * sends the name through AccountRequests.updateUserInfo for the session's user ID. The reply goes
 * to NickNameUpdateObserver, which gets the activity, the new name and an empty value that matches
 * the empty argument of the request.
 */
package com.sensetime.aicity.ui.mine

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.sensetime.aicity.R
import app.base.fragment.Tagged
import com.sensetime.base_module.base.BaseActivity
import com.sensetime.base_module.base.BasePresenter
import app.login.request.AccountRequests
import app.mine.profile.NickNameUpdateObserver
import app.prefs.delegate.UserSession
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar

class NickNameActivity : BaseActivity<BasePresenter<Tagged>>() {
    override fun provideContentViewId(): Int {
        return R.layout.activity_nick_name
    }

    override fun createPresenter(): BasePresenter<Tagged>? {
        return null
    }

    override fun initView() {
        super.initView()

        setTitle("编辑昵称")
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            init()
        }
        findViewById<EditText>(R.id.et_content).setText(UserSession.instance.nickName)
        // Setting the selection to the text length puts the cursor after the existing name.
        findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).text.length)
        findViewById<EditText>(R.id.et_content).requestFocus()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> {
                val content = findViewById<EditText>(R.id.et_content).text.toString()
                // Leading and trailing whitespace does not count here, so " ab " fails while "abc"
                // passes; the return skips the request.
                if (content.trim().length < 3) {
                    ToastUtils.showShort("昵称不能少于3个字符")
                    return
                }
                // The text is read again without trimming, so any surrounding spaces are sent as
                // typed.
                val nickName = findViewById<EditText>(R.id.et_content).text.toString()
                AccountRequests.updateUserInfo(
                    this, UserSession.instance
                        .userId, nickName, "",
                    NickNameUpdateObserver(this, nickName, "")
                )
            }
        }
    }
}
