/*
 * Hosts a WebView that loads the url from the intent, with JavaScript and DOM storage enabled and
 * WebViewClientImpl handling its events. Pressing back first asks the page's window.onBackPressed,
 * and BackPressedCallback receives the script's result. superOnBackPressed lets that callback fall
 * back to the default back behaviour. showRefreshDialog offers a reload through
 * ReloadDialogClickListener. start builds the intent and adds FLAG_ACTIVITY_NEW_TASK when the
 * context is not an activity, which Android requires when starting an activity from such a
 * context.
 */
package com.sensetime.aicity.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import app.common.listener.BackClickListener
import app.common.listener.BackPressedCallback
import app.common.listener.CloseClickListener
import app.common.listener.DismissDialogListener
import app.common.listener.RefreshClickListener
import app.common.listener.ReloadDialogClickListener
import app.common.listener.TitleUpdater
import app.common.listener.WebViewClientImpl
import com.sensetime.aicity.R
import com.sensetime.base_module.base.BaseActivity
import lib.dialog.CustomDialog

/**
 * In-app web page: extras "title", "url" and "style" (WebViewStyle); back asks the page first, close finishes.
 */
class WebViewActivity : BaseActivity<Void>() {
    /**
     * Assigned in initView; any use before that throws.
     */
    lateinit var webView: WebView

    override var useCommonToolbar = false

    override fun createPresenter(): Void? = null

    override fun provideContentViewId(): Int = R.layout.activity_web_view

    override fun initView() {
        webView = findViewById(R.id.webView)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClientImpl(this)
        findViewById<View>(R.id.btn_backpress)!!.setOnClickListener(BackClickListener(this))
        findViewById<View>(R.id.btn_close)!!.setOnClickListener(CloseClickListener(this))
        val refresh = findViewById<View>(R.id.tv_refresh)!!
        refresh.setOnClickListener(RefreshClickListener(this))
        // A missing style extra means DEFAULT, which hides the refresh button.
        refresh.visibility = if (intent.getIntExtra("style", WebViewStyle.DEFAULT) == WebViewStyle.PROVIDENT_STYLE) View.VISIBLE else View.GONE
        // Missing extras become an empty title and url rather than null.
        runOnUiThread(TitleUpdater(this, intent.getStringExtra("title") ?: ""))
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    fun showRefreshDialog() {
        val dialog = CustomDialog(this)
        dialog.setTitle(getString(R.string.web_reload_title))
            .setMessage(getString(R.string.web_reload_msg))
            .setOkButton(getString(R.string.start_ok), ReloadDialogClickListener(dialog, this))
            .setCancelButton(getString(R.string.start_cancel), DismissDialogListener(dialog))
            .show()
    }

    override fun onBackPressed() {
        // The page may refuse ("deny"); BackPressedCallback decides.
        webView.evaluateJavascript("window.onBackPressed && window.onBackPressed()", BackPressedCallback<String>(this))
    }

    /**
     * Skips the override above, so the page is not asked again.
     */
    fun superOnBackPressed() {
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, title: String?, url: String?, style: Int) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra("title", title).putExtra("url", url).putExtra("style", style)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
