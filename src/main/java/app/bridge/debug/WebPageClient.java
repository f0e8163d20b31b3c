/*
 * Keeps a WebView's navigation inside the same view and updates the hosting activity's chrome
 * after each page loads. The close button is shown only when there is history to go back to, and
 * the title bar copies the page title.
 */
package app.bridge.debug;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.weexlib.intent.WebviewActivity;

public class WebPageClient extends WebViewClient {

    public final WebviewActivity activity;

    public WebPageClient(WebviewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 是否可以后退
        if (view.canGoBack()) {
            // When the view has history, the close button is shown so the user can leave with one
            // tap instead of stepping back through each page.
            activity.closeButton.setVisibility(View.VISIBLE);
        } else {
            activity.closeButton.setVisibility(View.GONE);
        }
        // 设置 title
        String title = view.getTitle();
        activity.titleView.setText(title);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the load was handled here, so links never open in an
        // outside browser.
        return true;
    }
}
