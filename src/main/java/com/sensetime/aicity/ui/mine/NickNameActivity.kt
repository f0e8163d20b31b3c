package com.sensetime.aicity.ui.mine

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.sensetime.aicity.R
import com.sensetime.base_module.base.BaseActivity
import app.login.request.AccountRequests
import app.mine.profile.NickNameUpdateObserver
import app.prefs.delegate.UserSession
import lib.util.common.helper.ToastUtils
import lib.statusbar.core.StatusBarBuilder

class NickNameActivity : BaseActivity<Void>() {
    override fun provideContentViewId(): Int {
        return R.layout.activity_nick_name
    }

    override fun createPresenter(): Void? {
        return null
    }

    override fun initView() {
        super.initView()

        setTitle("编辑昵称")
        StatusBarBuilder.of(this).apply {
            statusBarColor(android.R.color.white)
            darkFont(true, 0.2f)
            barAlpha(0f)
            init()
        }
        findViewById<EditText>(R.id.et_content).setText(UserSession.instance.nickName)
        // Puts the cursor at the end of the current nickname, so typing appends to it.
        findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).text.length)
        findViewById<EditText>(R.id.et_content).requestFocus()
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> {
                val content = findViewById<EditText>(R.id.et_content).text.toString()
                // Only the trimmed length is checked: "  ab " has 2 characters once trimmed and is
                // rejected.
                if (content.trim().length < 3) {
                    ToastUtils.show("昵称不能少于3个字符", Toast.LENGTH_SHORT)
                    return
                }
                // The field is read again untrimmed, so " abc " passes the check and is sent with
                // its spaces.
                val content2 = findViewById<EditText>(R.id.et_content).text.toString()
                AccountRequests.updateUserInfo(
                    this, UserSession.instance
                        .userId, content2, "",
                    NickNameUpdateObserver(this, content2, "")
                )
            }
        }
    }
}
