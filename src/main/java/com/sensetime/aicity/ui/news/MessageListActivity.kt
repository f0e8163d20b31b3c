package com.sensetime.aicity.ui.news

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.news.MessageAdapter
import app.news.MessageFeedbackListener
import app.news.MessageLoadTask
import app.news.PositionToastClickListener
import app.news.RefreshClickListener
import com.sensetime.aicity.R
import com.sensetime.base_module.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_news_msg_list.*

class MessageListActivity : BaseActivity<MessageListPresenter>(), MessageFeedbackListener {

    // lateinit: reading mAdapter before initView has run throws
    // UninitializedPropertyAccessException.
    lateinit var mAdapter: MessageAdapter

    override fun provideContentViewId(): Int = R.layout.activity_news_msg_list

    override fun initView() {
        super.initView()
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.white)
            statusBarDarkFont(true, 0.2f)
            statusBarAlpha(0f)
            init()
        }
        setTitle("资讯详情")
        val rvMessage = findViewById<RecyclerView>(R.id.mRecyclerView)!!
        rvMessage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapter = MessageAdapter()
        rvMessage.adapter = mAdapter
        // Loading runs on its own thread, and mAdapter is assigned before it starts. The click
        // listener below may be set before or after the task finishes.
        val thread = Thread(MessageLoadTask(this))
        thread.start()
        mAdapter.setOnItemClickListener(PositionToastClickListener)
    }

    // View shown in the list when there is no data
    fun getEmptyDataView(): View {
        // The list is passed as parent but not attached, so its layout params apply without adding
        // the view to the tree.
        val noDataView = layoutInflater.inflate(R.layout.layout_no_data, mRecyclerView, false)
        noDataView.setOnClickListener(RefreshClickListener(this))
        return noDataView
    }

    override fun createPresenter(): MessageListPresenter? {
        return MessageListPresenter(this)
    }

    companion object {
        const val TAG = "MessageListActivity"
    }
}
