/*
 * Keeps navigation inside the WebView and shows a loading indicator from page start to page
 * finish, but only when the context is a BaseActivity.
 */
package app.common.listener

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sensetime.base_module.base.BaseActivity
import app.common.widget.loading.LoadingUtils

class WebViewClientImpl(private val context: Context) : WebViewClient() {
    /**
     * Loading the URL here and returning true keeps every link in this WebView instead of handing
     * it to another app.
     */
    public override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }

    public override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon);
        // Other contexts get no indicator, and onPageFinished applies the same check, so each show
        // is paired with a dismiss.
        if (context is BaseActivity<*>) {
            LoadingUtils.showLoading(context, "页面加载中, 请稍候...")
        }
    }

    public override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url);
        if (context is BaseActivity<*>) {
            LoadingUtils.dismissLoading()
        }
    }

    public override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
