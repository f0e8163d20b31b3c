package com.sensetime.aicity.ui.news

import android.view.View
import app.news.MessageActionListener
import app.news.MessageListOpener
import com.sensetime.aicity.R
import com.sensetime.base_module.base.BaseActivity
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_news_msg.*

class MessageActivity : BaseActivity<MessagePresenter>(), MessageActionListener {
    override fun provideContentViewId(): Int = R.layout.activity_news_msg

    override fun initView() {
        super.initView()
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            init()
        }
        setTitle("消息")
        clMessage.setOnClickListener(MessageListOpener(this))
    }

    override fun onResume() {
        super.onResume()
        // A missing count reads as 0. Re-reading it on every resume keeps the badge current when
        // the user returns here; 0 hides the badge entirely.
        val unreadNumber = SPUtils.getInstance().getInt("unread_num", 0)
        if (unreadNumber == 0) {
            tvBadge.visibility = View.GONE
        } else {
            tvBadge.text = "$unreadNumber"
            tvBadge.visibility = View.VISIBLE
        }
    }

    override fun createPresenter(): MessagePresenter? {
        return MessagePresenter(this)
    }
}
